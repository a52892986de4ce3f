/*
 * Builds a live-members panel inside a host RelativeLayout and fills it from the server. The
 * constructor inflates the layout and attaches it hidden, then wires a list adapter, a camera-drag
 * touch listener, a collapse toggle and an item-click popup. loadData fetches a meeting's members
 * on an IO thread and passes the parsed list, on the main thread, to processData, which replaces
 * memberList and refreshes the adapter. The toggle, the popup and the count label all read
 * memberList, so they reflect whatever the last successful load stored.
 */
package com.belvator.techexcel.syncroom

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.syncroom.adapter.LiveMemberAdapter
import com.belvator.techexcel.syncroom.support.OnMenuClickListener
import com.belvator.techexcel.tool.CameraRecyclerViewTouchListener
import com.belvator.techexcel.tool.JSONUtil
import com.belvator.techexcel.tool.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * When rootView is null the panel is still inflated and wired, but it is never attached to any
 * screen.
 */
class RealTimeShareLivePersonsHelper(private val context: Context, val rootView: RelativeLayout?, val listener: OnMenuClickListener) {

    /**
     * Inflated with no parent, so it gets its layout params only when addView attaches it.
     */
    private var liveLayout: View? = LayoutInflater.from(context).inflate(R.layout.layout_realtime_share_live_persons, null)
    var adapter: LiveMemberAdapter? = null
    var memberList = ArrayList<MeetingMember>()
    /**
     * Starts true, so the first toggle click collapses the list.
     */
    var expanded = true

    init {
        rootView?.addView(liveLayout)
        liveLayout?.let {
            it.visibility = View.GONE
            //摄像头可移动设置
            val cameraRecyclerViewTouchListener = CameraRecyclerViewTouchListener()
            cameraRecyclerViewTouchListener?.setCameraLayout(it.findViewById(R.id.layoutCamera), it.context)
            // The drag listener sits on the members RecyclerView and moves whatever layoutCamera
            // it was given.
            it.findViewById<RecyclerView>(R.id.rvMembers).addOnItemTouchListener(cameraRecyclerViewTouchListener)
            if (it.findViewById<RelativeLayout>(R.id.layoutCamera) != null) {
                cameraRecyclerViewTouchListener.setCameraLayout(it.findViewById<RelativeLayout>(R.id.layoutCamera), it.context);
            }
            adapter = LiveMemberAdapter(it.context)
            it.findViewById<RecyclerView>(R.id.rvMembers).adapter = adapter

            // Collapsed state shows only the first member; expanded shows all
            it.findViewById<RelativeLayout>(R.id.rlToggle).setOnClickListener { _ ->
                if (expanded) {
                    // Collapsing shows only the first member, if any is loaded.
                    adapter?.addAllWithClear(memberList.take(1).toSet())
                    it.findViewById<ImageView>(R.id.ivExpanded).visibility = View.GONE
                    it.findViewById<ImageView>(R.id.ivCollopse).visibility = View.VISIBLE
                } else {
                    adapter?.addAllWithClear(memberList)
                    it.findViewById<ImageView>(R.id.ivExpanded).visibility = View.VISIBLE
                    it.findViewById<ImageView>(R.id.ivCollopse).visibility = View.GONE
                }
                // The flag flips only after the list and icons are updated, so it always describes
                // what is now on screen.
                expanded = !expanded
            }

            // The clicked position is ignored: the popup always gets the full memberList, even
            // while collapsed.
            adapter!!.setOnItemClickListener { position ->
                val popMenu = MemberMenuPop(it.context, memberList, listener)
                popMenu.show(it.findViewById<RecyclerView>(R.id.rvMembers))
            }
        }
    }

    fun hideView() {
        liveLayout?.visibility = View.GONE
    }

    fun showView() {
        liveLayout?.visibility = View.VISIBLE
    }

    /**
     * Opens the same popup as an item click, without a click; it returns quietly if rvMembers is
     * not found.
     */
    fun showPop() {
        liveLayout?.let {
            var rv = it.findViewById<RecyclerView>(R.id.rvMembers)
            var context = rv?.context ?: return
            MemberMenuPop(context, memberList, listener).show(rv)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setInSyncroomUserCount(inSyncroomUserCount: Int) {
        liveLayout?.let {
            // With 3 members loaded and 5 in the room this reads "live（3/5）"; the first number is
            // only current after loadData has delivered.
            it.findViewById<TextView>(R.id.tvNum).text = "live（" + memberList.size + "/" + inSyncroomUserCount + "）"
        }
    }

    fun loadData(meetingId: String) {
        // just emits one item, so the blocking GET in map runs once on the IO scheduler. Code 0
        // with data goes to processData, any other code toasts msg, and a response with no code is
        // ignored.
        Observable.just("Request").observeOn(Schedulers.io()).map {
            val response = ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "member/member_in_meeting_list?meetingId=" + meetingId)
            response
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (it.has("code")) {
                val code = it.getInt("code")
                if (code == 0) {
                    if (it.has("data"))
                        processData(JSONUtil.parseArray(it.getString("data"), MeetingMember::class.java))
                } else {
                    if (it.has("msg"))
                        ToastUtils.show(context, it.getString("msg"))
                }

            }
        }.subscribe()
    }

    private fun processData(memberList: List<MeetingMember>) {
        this.memberList.clear()
        // The field now holds the parsed list object itself; the previous list's contents were
        // emptied on the line above.
        this.memberList = memberList as ArrayList<MeetingMember>
        // The adapter is refreshed with the result, even when it is empty.
        if (liveLayout != null) {
            adapter?.addAllWithClear(this.memberList)
        }
    }
}
