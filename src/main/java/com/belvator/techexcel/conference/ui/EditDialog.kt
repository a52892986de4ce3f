/*
 * A dialog that renames a meeting document. onCreate sets the layout, stretches the window and
 * wires the confirm and cancel buttons. Confirm reads the typed name and rejects an empty one with
 * a message. Otherwise it passes the lesson id, the document's item id and the name to
 * MeetingDocumentService.edit, whose listener dismisses the dialog once the request returns.
 */
package com.belvator.techexcel.conference.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingConfig
import com.belvator.techexcel.bean.MeetingDocument
import com.belvator.techexcel.conference.service.MeetingDocumentService
import com.belvator.techexcel.conference.support.OnEditListener
import com.belvator.techexcel.tool.ToastUtils

class EditDialog(context: Context, val meetingConfig: MeetingConfig, val data: MeetingDocument) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit)
        initParams()

        // Confirm does not close the dialog itself, and only the success callback does. If edit
        // returns early on an empty id, the dialog stays open.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val text = findViewById<EditText>(R.id.etName)
            val name = text.text.toString()
            // Only a zero-length name is rejected, so a name made of spaces is sent as typed.
            if(name.isEmpty()) {
                ToastUtils.show(context, context.getString(R.string.title_can_not_empty))
                return@setOnClickListener
            }
            MeetingDocumentService.edit(context, meetingConfig.lessionId.toString(), data.itemID.toString(), name, object : OnEditListener{
                override fun success() {
                    dismiss()
                }
            })
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    private fun initParams() {
        val window = window
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setGravity(Gravity.CENTER)
        }
    }
}
