/*
 * Builds and shows a dialog for one conversation; the Send click turns the typed link into a
 * ShareMessage and hands it to MessageTool with the target id and conversation type. The dialog
 * field is set before show, and both click handlers dismiss through it, so each call to EditCancel
 * replaces the dialog that the buttons close.
 */
package com.belvator.techexcel.help;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.message.ShareMessage;
import com.belvator.techexcel.tool.MessageTool;
import com.belvator.techexcel.tool.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.rong.imlib.model.Conversation;

/**
 * The chat's "Send File" dialog: the file's link is typed in, Send shares it into the
 * conversation as a ShareMessage, Cancel closes.
 */
public class DialogSendFile {

    private Dialog dialog;

    public void EditCancel(final Activity activity, final Conversation.ConversationType conversationType, final String targetId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_file, null);
        final EditText link = view.findViewById(R.id.et_send_file_url);
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = link.getText().toString().trim();
                // A blank or all-space link is refused with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.show(activity, R.string.send_file_url_required);
                    return;
                }
                ShareMessage shareMessage = new ShareMessage();
                // The title is the link's last path segment, e.g. a link ending in /docs/plan.pdf
                // gives plan.pdf; a link with no path uses the whole link as the title.
                String name = Uri.parse(url).getLastPathSegment();
                shareMessage.setShareDocTitle(TextUtils.isEmpty(name) ? url : name);
                shareMessage.setShareDocUrl(url);
                shareMessage.setShareDocUsername(AppConfig.UserName);
                // Locale.US keeps the digits ASCII whatever the device language.
                shareMessage.setShareDocTime(new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date()));
                MessageTool.sendMessage(shareMessage, targetId, conversationType);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
    }
}
