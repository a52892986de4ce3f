/*
 * Single-method callback that receives a string result on success.
 */
package com.belvator.techexcel.meeting.support

interface CommonHandleCallback {
    fun onSuccess(result: String)
}
