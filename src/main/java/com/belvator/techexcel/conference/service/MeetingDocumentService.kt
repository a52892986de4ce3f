/*
 * Renames a meeting attachment. edit checks both ids, then builds a rename URL on an IO thread and
 * posts it with an empty JSON body. Back on the main thread it shows a success message and calls
 * the optional listener.
 */
package com.belvator.techexcel.conference.service

import android.content.Context

import com.belvator.techexcel.conference.support.OnEditListener
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.tool.ToastUtils
import com.ub.techexcel.tools.Base64Coder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.net.URLEncoder

object MeetingDocumentService {
    @JvmStatic
    fun edit(context: Context, lessonId: String?, itemId: String?, title: String, listener: OnEditListener?) {
        // Both ids must be non-empty. Otherwise nothing is sent and the listener is never called.
        if(lessonId.isNullOrEmpty() || itemId.isNullOrEmpty()) {
            return
        }
        // The single placeholder item only starts the chain, and observeOn moves the request in
        // map onto an IO thread.
        Observable.just("Request")
                .observeOn(Schedulers.io()).map {
                    // The title is Base64-encoded, then URL-encoded so a '+' of it stays a '+', before
                    // it goes into the query string, while itemId is appended as given.
                    val url = AppConfig.URL_PUBLIC + "EventAttachment/RenameAttachment?itemID=" + itemId + "&title=" + URLEncoder.encode(Base64Coder.encodeString(title), "UTF-8")
                    ConnectService.submitDataByJson(url, JSONObject())
                }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    ToastUtils.show(context, "成功")
                    listener?.success()
                }.subscribe()

    }
}
