/*
 * Ends a meeting session. finishSession sends the lesson and session ids as JSON to the meeting
 * server on an IO thread, then reports the outcome with a message on the main thread.
 */
package com.belvator.techexcel.conference.service

import android.content.Context

import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.tool.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object MeetingSessionService {
    @JvmStatic
    fun finishSession(context: Context, lessonId: String?, sessionId: String?) {
        // A null or empty id of either kind returns at once, with no request and no message.
        if(lessonId.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            return
        }
        Observable.just("Request").observeOn(Schedulers.io())
                .map {
                    val url = AppConfig.URL_MEETING_BASE + "/meeting_session/finish_session"
                    val json = JSONObject()
                    json.put("lessonId", lessonId)
                    json.put("sessionId", sessionId)
                    ConnectService.submitDataByJsonLive(url, json)
                }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    // Only a response code of exactly 200 counts as success, and any other code
                    // shows the failure message.
                    if(it.getInt("code") == 200) {
                        ToastUtils.show(context, "成功")
                    } else {
                        ToastUtils.show(context, "失败")
                    }
                }.subscribe()
    }
}
