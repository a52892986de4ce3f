/*
 * Shows a small popup with three actions (set about, edit, delete) for one meeting document,
 * placed beside an anchor view inside a dialog. Each action passes the document to the optional
 * listener and then dismisses the popup, so with a null listener a tap only closes it. The
 * position comes from PopShowDialogLocationHelper, bounded by the dialog window's height.
 */
package com.belvator.techexcel.conference.helper

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingDocument
import com.belvator.techexcel.conference.support.OnDocumenSetSelectListener
import com.belvator.techexcel.help.PopShowDialogLocationHelper

object DocumentMorePopHelper {

    @JvmStatic
    fun showDocumentMorePop(
        context: Context?,
        data: MeetingDocument,
        view: View,
        dialog: Dialog,
        listener: OnDocumenSetSelectListener? = null
    ) {
        val popView = LayoutInflater.from(context)
            .inflate(R.layout.pop_document_more, null)
        val pop = PopupWindow(
            popView,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        val llSetAbout = popView.findViewById<LinearLayout>(R.id.llSetAbout)
        llSetAbout.setOnClickListener {
            listener?.onSetAbout(data)
            pop.dismiss()
        }

        val llSetEdit = popView.findViewById<LinearLayout>(R.id.llSetEdit)
        llSetEdit.setOnClickListener {
            listener?.onEdit(data)
            pop.dismiss()
        }

        val llDelete = popView.findViewById<LinearLayout>(R.id.llDelete)
        llDelete.setOnClickListener {
            listener?.onDelete(data)
            pop.dismiss()
        }

        pop.isOutsideTouchable = true

        // 使用辅助类计算显示位置
        val heightLimit = dialog.window?.attributes?.height ?: 0
        // A dialog without a window or attributes gives a limit of 0, which is passed on as is.
        val location = PopShowDialogLocationHelper.calculateShowLeftPos(view, popView, heightLimit)

        // location holds x then y, measured from the top-left corner because of the TOP or LEFT
        // gravity.
        pop.showAtLocation(
            view,
            Gravity.TOP or Gravity.LEFT,
            location[0],
            location[1]
        )

    }
}
