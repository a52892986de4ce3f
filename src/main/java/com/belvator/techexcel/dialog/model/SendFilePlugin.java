/*
 * Adds a Send File entry to the Rong IM extension plugin panel. When it is tapped, onClick reads
 * the current conversation type and target id from the extension and opens DialogSendFile for that
 * conversation. The plugin does nothing with activity results.
 */
package com.belvator.techexcel.dialog.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.belvator.techexcel.R;
import com.belvator.techexcel.help.DialogSendFile;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class SendFilePlugin implements IPluginModule {

    Conversation.ConversationType conversationType;
    String targetId;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Drawable obtainDrawable(Context context) {
        // The two-argument getDrawable with a null theme exists only from API 21, which is why the
        // method is marked TargetApi LOLLIPOP.
        return context.getResources().getDrawable(R.drawable.knowledge, null);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.Send_File);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {

        // These fields are overwritten on every click, so they always describe the conversation
        // whose panel was tapped last.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        DialogSendFile dialog = new DialogSendFile();
        dialog.EditCancel(fragment.getActivity(), conversationType, targetId);

    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }


}
