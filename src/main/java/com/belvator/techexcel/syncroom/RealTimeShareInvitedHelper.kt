package com.belvator.techexcel.syncroom

import android.content.Context
import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingConfig
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.tool.StringUtils
import com.belvator.techexcel.tool.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sends the answer to a real-time share invitation, with both ids in the query string and the JSON
 * body.
 */
object RealTimeShareInvitedHelper {
    @JvmStatic
    fun accept(context: Context, meetingConfig: MeetingConfig) {
        // The emitted value is ignored. It only starts the chain, and the request in map runs on
        // the io scheduler.
        Observable.just("Request")
            .observeOn(Schedulers.io())
            .map {
                val meetingId = meetingConfig.meetingId
                val lessionId = meetingConfig.lessionId
                val url =
                    AppConfig.URL_MEETING_BASE + "syncroom/accept_realtime_share_invitation?meetingId=$meetingId&syncRoomId=$lessionId"
                val jsonObject = JSONObject()
                jsonObject.put("meetingId", meetingId)
                jsonObject.put("syncRoomId", lessionId)
                // A null result ends the stream with an error, so no toast is shown.
                ConnectService.submitDataByJson(url, jsonObject)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // A response without "code" produces no toast and no callback.
                if (it.has("code")) {
                    val code = it.getInt("code")
                    if (code == 0) {
                        // A non-empty server "msg" is preferred over the generic success text.
                        if (it.has("msg") && !StringUtils.isNullOrEmpty(it.getString("msg"))) {
                            val msg = it.getString("msg")
                            ToastUtils.show(context, msg)
                        } else {
                            ToastUtils.show(context, context.getString(R.string.success))
                        }
                    } else {
                        ToastUtils.show(context, "error code:$code")
                    }
                }
            }
            .subscribe()
    }

    /**
     * meetingId comes from the caller, but syncRoomId still comes from meetingConfig.
     */
    @JvmStatic
    fun refuse(
        context: Context,
        meetingId: String,
        meetingConfig: MeetingConfig,
        callback: Callback?
    ) {
        Observable.just("Request")
            .observeOn(Schedulers.io())
            .map {
                val lessionId = meetingConfig.lessionId
                val url =
                    AppConfig.URL_MEETING_BASE + "syncroom/refuse_realtime_share_invitation?meetingId=$meetingId&syncRoomId=$lessionId"
                val jsonObject = JSONObject()
                jsonObject.put("meetingId", meetingId)
                jsonObject.put("syncRoomId", lessionId)
                ConnectService.submitDataByJson(url, jsonObject)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.has("code")) {
                    val code = it.getInt("code")
                    if (code == 0) {
                        // Runs on the main thread before the toast. It is skipped when callback is
                        // null.
                        callback?.success()
                        if (it.has("msg") && !StringUtils.isNullOrEmpty(it.getString("msg"))) {
                            val msg = it.getString("msg")
                            ToastUtils.show(context, msg)
                        } else {
                            ToastUtils.show(context, context.getString(R.string.success))
                        }
                    } else {
                        callback?.error("error code:$code")
                        ToastUtils.show(context, "error code:$code")
                    }
                }
            }
            .subscribe()
    }

    /**
     * Both methods are called on the main thread, and only when the response has "code".
     */
    interface Callback {
        fun success()
        fun error(msg: String)
    }
}
