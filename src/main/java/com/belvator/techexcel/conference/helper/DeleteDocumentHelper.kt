/*
 * Shows a full-width confirmation dialog for deleting one meeting document. On "yes" it starts a
 * task that calls the meeting server with the document's item id. When the response code is zero,
 * it posts an EventDeleteDocs carrying that id through EventBus so subscribers can drop the
 * document. The task is started on the application's thread manager, so mContext must be an
 * Activity whose application is App. The dialog closes as soon as the task is started, without
 * waiting for the result.
 */
package com.belvator.techexcel.conference.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.belvator.techexcel.R
import com.belvator.techexcel.app.App
import com.belvator.techexcel.bean.EventDeleteDocs
import com.belvator.techexcel.bean.MeetingDocument
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.help.ApiTask
import com.belvator.techexcel.service.ConnectService
import com.belvator.techexcel.tool.HandlerUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

object DeleteDocumentHelper {

    @JvmStatic
    fun deleteDocument(mContext: Context, meetingDocument: MeetingDocument) {
        val mDialog = Dialog(mContext, R.style.my_dialog)
        val inflater = LayoutInflater.from(mContext)
        var p: WindowManager.LayoutParams? = null

        val windov = inflater.inflate(R.layout.deletedocument_dialog, null)
        val no = windov.findViewById<View>(R.id.no)
        no.setOnClickListener { mDialog.dismiss() }
        val yes = windov.findViewById<View>(R.id.yes)
        yes.setOnClickListener {
            val task = ApiTask {
                // The request URL is built from the document's itemID, for example itemId=42 for a
                // document whose itemID is 42.
                val jsonObject = ConnectService.getIncidentDataattachment(AppConfig.URL_MEETING_BASE_1 + "meeting_topic/document?itemId=" + meetingDocument.itemID)
                try {
                    Log.e("dddddd", AppConfig.URL_MEETING_BASE_1 + "meeting_topic/document?itemId=" + meetingDocument.itemID + jsonObject.toString())
                    // A response without "code" throws JSONException, which is printed and shown
                    // to the user as a short message. No event is posted.
                    val retcode = jsonObject.getInt("code")

                    // A non-zero code is ignored: no event is posted and no message is shown.
                    if (retcode == 0) {
                        // Both the event and the failure toast reach the UI only through
                        // postOnMainThread.
                        HandlerUtils.postOnMainThread {
                            val eventDeleteDocs = EventDeleteDocs()
                            eventDeleteDocs.itemId = meetingDocument.itemID
                            EventBus.getDefault().post(eventDeleteDocs)
                        }
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                    HandlerUtils.postOnMainThread {
                        Toast.makeText(mContext, R.string.operate_failure, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // The cast throws ClassCastException if mContext is not an Activity or its application
            // is not App.
            task.start(((mContext as Activity).application as App).threadMgr)

            mDialog.dismiss()
        }

        mDialog.setContentView(windov)
        mDialog.setCanceledOnTouchOutside(true)
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            // p stays null when the dialog has no window, and the safe call below then skips the
            // width change.
            p = dialogWindow.attributes
        }
        // MATCH_PARENT stretches the dialog across the full screen width.
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        if (dialogWindow != null) {
            dialogWindow.attributes = p
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        mDialog.show()
    }
}
