/*
 * Changes the classroom ID on the server and then reads the current one back. updateClassRoomID
 * sends the new ID from a background ApiTask. On RetCode -1 it shows the occupied-ID toast on the
 * main thread; on any other code it calls getRoomID. getRoomID fetches the current ID, stores it
 * in AppConfig.ClassRoomID on the main thread when RetCode is 0, and passes it to the optional
 * listener.
 */
package com.belvator.techexcel.helper

import android.util.Log

import com.belvator.techexcel.R
import com.belvator.techexcel.app.App
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.help.ApiTask
import com.belvator.techexcel.help.ThreadManager
import com.belvator.techexcel.tool.HandlerUtils
import com.belvator.techexcel.tool.ToastUtils

import org.json.JSONException
import org.json.JSONObject

object ModifyMeetingIdDHelper {


    @JvmStatic
    fun updateClassRoomID(classRoomId: String, listener: OnCreateListener?) {
        ApiTask(Runnable {
            try {
                val js = JSONObject()
                // The ID is sent twice, in the JSON body and in the query string.
                js.put("classroomID", classRoomId)
                val jsonObject =
                    com.ub.techexcel.service.ConnectService.submitDataByJsonMaster(
                        AppConfig.URL_PUBLIC + "Lesson/UpdateClassRoomID?classRoomID=" + classRoomId,
                        js
                    )
                Log.e("getClassRoomLessonID2", jsonObject.toString())
                // getInt throws JSONException when RetCode is absent. The catch only prints the
                // stack trace, so neither the toast nor getRoomID follows.
                val retCode = jsonObject.getInt("RetCode")
                HandlerUtils.runOnMainThread {
                    if (retCode == -1) {
                        ToastUtils.show(
                            App.mApplication,
                            App.mApplication.getResources()
                                .getString(R.string.classroomid_occupied)
                        )
                    } else {
                        // Every RetCode except -1, including other error codes, goes on to re-read
                        // the ID.
                        getRoomID(listener)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }).start(ThreadManager.getManager())
    }


    @JvmStatic
    fun getRoomID(listener: OnCreateListener?) {
        ApiTask(
            Runnable {

                try {
                    val jsonObject =
                        com.ub.techexcel.service.ConnectService.getIncidentbyHttpGetmaster(
                            AppConfig.URL_PUBLIC + "Lesson/GetClassRoomID"
                        )
                    Log.e("getClassRoomLessonID2", jsonObject.toString())
                    val retCode = jsonObject.getInt("RetCode")
                    // Any non-zero code ends without touching AppConfig or calling the listener.
                    if (retCode == 0) {
                        val retdate = jsonObject.getString("RetData")
                        HandlerUtils.runOnMainThread {
                            if (retdate != com.belvator.techexcel.config.AppConfig.ClassRoomID) {
                                com.belvator.techexcel.config.AppConfig.ClassRoomID = retdate
                            }
                            // After the assignment above this value always equals retdate, so the
                            // listener gets the server's ID.
                            listener?.create(com.belvator.techexcel.config.AppConfig.ClassRoomID)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }).start(ThreadManager.getManager())
    }

    /**
     * Receives the ID re-read from the server, always on the main thread.
     */
    interface OnCreateListener {
        fun create(newId: String)
    }

}
