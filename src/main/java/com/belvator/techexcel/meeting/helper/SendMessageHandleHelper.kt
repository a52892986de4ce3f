/*
 * Handles two incoming meeting message actions. Action 33 drives a document video player from a
 * JSON "stat" code; the message gives times in seconds and the player works in milliseconds.
 * Action 34 fetches a replication token on an IO thread. It then builds a conference H5 page URL
 * from the message's pageType and the meeting configuration held by ConferenceMeetingActivity,
 * appends the token, and hands the URL, or an empty string, to the callback on the main thread.
 */
package com.belvator.techexcel.meeting.helper

import android.content.Context
import android.util.Log

import java.net.URLEncoder

import com.belvator.techexcel.bean.DocVideoData
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.help.DocTypeVideoManager
import com.belvator.techexcel.meeting.support.CommonHandleCallback
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.ui.ConferenceMeetingActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

object SendMessageHandleHelper {


    val TAG: String = javaClass.simpleName


    /**
     * 处理type=33的消息,video播放状态回调
     * 0 停止(切到0秒的位置)
     * 1 开始
     * 2 暂停
     * 3 跳转
     * 4 预同步
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleSendMessageActionType33(data: JSONObject, context: Context, videoManager: DocTypeVideoManager, docVideoData: DocVideoData) {
        Log.i(TAG, "videoplay: $data")
        // A message without "stat" is ignored, as is any stat other than 0 to 5.
        if (data.has("stat")) {
            val videoState = data.getInt("stat")
            when (videoState) {
                // Stop only seeks to the start; it does not pause.
                0 -> videoManager.seekVideoTo(0)
                1 -> videoManager.play(context, docVideoData)
                2 -> {
                    var currentDuration: Int
                    // "time" is in seconds, so it is multiplied by 1000 before seeking. Pausing
                    // after the seek leaves the player at the sender's position. Without "time" it
                    // pauses where it is.
                    if (data.has("time")) {
                        currentDuration = data.getInt("time")
                        videoManager.seekVideoTo(currentDuration * 1000)
                    }
                    videoManager.pause()
                }
                3 -> {
                }
                // Pre-sync only corrects drift over 2 seconds. A player at 15500 ms gives 15, and
                // with message time 12 the gap is 3, so it seeks to 12000 ms. An unprepared player
                // ignores the message.
                4 -> if (videoManager.isPrepared) {
                    // A missing "time" throws JSONException here, which the function passes on to
                    // its caller.
                    val currentDuration = data.getInt("time")
                    val currentTime: Long = (videoManager.currentPosition / 1000 - currentDuration).toLong()
                    if (Math.abs(currentTime) > 2) {
                        videoManager.seekVideoTo(currentDuration * 1000)
                    }
                }
                // Seeks to "time" if the player is prepared; otherwise it starts playback and does
                // not apply "time".
                5 -> if (videoManager.isPrepared) {
                    val currentDuration = data.getInt("time")
                    videoManager.seekVideoTo(currentDuration * 1000)
                } else {
                    videoManager.play(context, docVideoData)
                }
            }
        }
    }


    /**
     * 获取token后拼接h5会议页面的url
     */
    @JvmStatic
    fun handleSendMessageActionType34(data: JSONObject, callback: CommonHandleCallback) {
        // just emits one item, so the HTTP GET runs once on an IO thread. A response without
        // RetData yields an empty token.
        Observable.just("request").observeOn(Schedulers.io()).map ({
            val jsonObject = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC+"User/ReplicationToken")
            return@map if (jsonObject.has("RetData")) {
                jsonObject.getString("RetData")
            } else ""
        }).observeOn(Schedulers.io()).map ({
            // pageUrl stays null for a pageType outside 1 to 3, or for type 1 without "id", and
            // the result is then "".
            var url: String? = "https://conference.example/h5/conferencehtml?"

            if (data.has("pageType")) {
                val pageType = data.getInt("pageType")
                var pageUrl: String? = null
                if (pageType == 1) {

                    if (data.has("id")) {
                        val topicId = data.getString("id")
                        val lessionId: Int = ConferenceMeetingActivity.meetingConfig.getLessionId()
                        pageUrl = "${url}pageType=$pageType&topicId=$topicId&lesssonId=$lessionId&companyId=${ConferenceMeetingActivity.meetingConfig.getCompanyId()}"
                    }
                } else if (pageType == 2) {
                    val serviceStartTime: String? = ConferenceMeetingActivity.meetingConfig.getServiceStartTime()
                    val lessionId: Int = ConferenceMeetingActivity.meetingConfig.getLessionId()
                    val companyId: Int = ConferenceMeetingActivity.meetingConfig.getCompanyId()
                    val title: String? = ConferenceMeetingActivity.meetingConfig.getName()
                    // URLEncoder writes spaces as "+", so they are replaced with %20. A null time
                    // or title is encoded as the text "null" through toString.
                    pageUrl = "${url}pageType=$pageType&time=${URLEncoder.encode(serviceStartTime.toString(), "UTF-8").replace("+", "%20")}&lesssonId=$lessionId&companyId=$companyId&title=${URLEncoder.encode(title.toString(), "UTF-8").replace("+", "%20")}"
                } else if (pageType == 3) {
                    val lessionId: Int = ConferenceMeetingActivity.meetingConfig.getLessionId()
                    val companyId: Int = ConferenceMeetingActivity.meetingConfig.getCompanyId()
                    val title: String? = ConferenceMeetingActivity.meetingConfig.getName()
                    pageUrl = "${url}pageType=$pageType&lesssonId=$lessionId&companyId=$companyId&title=${URLEncoder.encode(title.toString(), "UTF-8").replace("+", "%20")}"
                }
                url = pageUrl
                if (url != null) {
                    // For example, pageType 3, lesson 5, company 7, title "My Room" and token abc
                    // give "...?pageType=3&lesssonId=5&companyId=7&title=My%20Room&token=abc". An
                    // empty token still adds "&token=".
                    return@map "$url&token${"="}$it"
                }
            }
            // A message without "pageType" also reaches here and yields "".
            return@map ""
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext ({ callback.onSuccess(it) }).subscribe()
    }
}
