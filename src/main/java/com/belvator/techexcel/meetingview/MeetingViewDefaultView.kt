/*
 * Shows a lesson's title, start day and start time plus two member lists, organizers and everyone
 * else, in a portrait or landscape layout. setData inflates the layout matching the given
 * orientation, swaps it in as the only child and fills it. The bean is kept so that
 * onConfigurationChanged can rerun setData with the new orientation. Each list gets its own
 * MemberAdapter, which is told whether it holds hosts.
 */
package com.belvator.techexcel.meetingview

import android.content.Context
import android.content.res.Configuration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.belvator.techexcel.R
import com.belvator.techexcel.meetingview.bean.LessonItemRetDataBean
import com.belvator.techexcel.meetingview.bean.MemberInfoListBean
import java.text.SimpleDateFormat
import java.util.Date

class MeetingViewDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context,attrs,defStyleAttr) {

    private var data: LessonItemRetDataBean? = null;

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing is rebuilt until setData has run once; after that the stored bean is rendered
        // again into the layout for the new orientation.
        var data = this.data ?: return
        setData(data,newConfig.orientation)
    }

    fun setData(data:LessonItemRetDataBean,orientation:Int){
        val view = if(orientation==Configuration.ORIENTATION_PORTRAIT) {
            LayoutInflater.from(context).inflate(R.layout.layout_meeting_view_default_v,null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_meeting_view_default_h,null)
        }
        // Clearing first keeps exactly one inflated layout as this view's child, so repeated calls
        // and rotations don't stack layouts.
        removeAllViews()
        addView(view)
        this.data = data
        view.findViewById<TextView>(R.id.tvTitle).text = data.title;
        val formatter = SimpleDateFormat("H:mm")
        val formatDate = SimpleDateFormat("yyyy-MM-dd")
        // The start value goes through toLong into Date, which reads it as epoch milliseconds;
        // H:mm in the default time zone gives a 24-hour hour and the minutes, split on the colon.
        val start = formatter.format(Date(data.planedStartDate.toLong())).split(":")
        data.planedEndDate.toLong()
        val time:String
        // Hours after 12 get the afternoon prefix with 12 subtracted, so 14:05 becomes 2:05. Hour
        // 12 keeps 12:15 with the afternoon prefix, and hours 0 to 11 keep the H:mm text with the
        // morning prefix, such as 9:30.
        if (start[0].toInt()>12) {
            time = "下午${start[0].toInt() - 12}:${start[1]}"
        } else {
            time = "${if (start[0].toInt()==12) "下午" else "上午"}${formatter.format(Date(data.planedStartDate.toLong()))}"
        }
        view.findViewById<TextView>(R.id.tvDay).text = formatDate.format(Date(data.planedStartDate.toLong()))
        view.findViewById<TextView>(R.id.tvTime).text = time

        val rVHost = view.findViewById<RecyclerView>(R.id.rVHost)
        // Portrait stacks members vertically and landscape puts them in a horizontal row; the
        // attendee list below follows the same rule.
        rVHost.layoutManager = LinearLayoutManager(view.context,if(orientation==Configuration.ORIENTATION_PORTRAIT) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,false)
        val hostAdapter = MemberAdapter(view.context, orientation,true)
        rVHost.adapter = hostAdapter

        val rvAttendee = view.findViewById<RecyclerView>(R.id.rvAttendee)
        rvAttendee.layoutManager = LinearLayoutManager(view.context,if(orientation==Configuration.ORIENTATION_PORTRAIT) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,false)
        val attendeeAdapter = MemberAdapter(view.context, orientation,false)
        rvAttendee.adapter = attendeeAdapter

        // Every member lands in exactly one of the two lists, in the bean's order.
        val organize = mutableListOf<MemberInfoListBean>()
        val attendees = mutableListOf<MemberInfoListBean>()
        // role 2 marks the organizer
        data.memberInfoList.forEach {
            if (it.role==2) {
                organize.add(it)
            } else {
                attendees.add(it)
            }
        }
        hostAdapter.addAll(organize)
        attendeeAdapter.addAll(attendees)
    }
}
