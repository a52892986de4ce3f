/*
 * Shows a full-screen dialog with one contact's avatar, name, phone and registration status. From
 * it the user can either share the current meeting document to that contact as a private chat
 * message, or trigger a link copy through a host callback. getPopwindow builds the views and
 * Dialog once, startPop fills them from a FriendContact and MeetingConfig and shows the dialog,
 * and onClick routes the button taps. The dialog and its views are reused between startPop calls,
 * so startPop rewrites the status label, action label and name visibility in both of its branches.
 * Sharing first requests the logged-in user's profile and builds the message inside that request's
 * callback.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.message.ShareMessage;
import com.belvator.techexcel.tool.MessageTool;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;
import com.ub.techexcel.tools.Tools;

import io.rong.imlib.model.Conversation;

public class InviteContactDetailDialog implements View.OnClickListener {


    public Dialog mPopupWindow;
    public Context mContext;

    private TextView ok, cancel;
    private ImageView back;
    private TextView inviteorgin;
    private SimpleDraweeView simpleDraweeView;
    private TextView name;
    private TextView phone;
    private TextView contacttype;
    /**
     * Each instance keeps its own listener, so onClick calls the one this instance was given.
     */
    private PopShareBelvaTorDismissListener popShareBelvaTorDismissListener;
    private FriendContact friendContact;
    private MeetingDocument meetingDocument;
    private CharSequence inviteorginText;

    public void setPoPDismissListener(PopShareBelvaTorDismissListener dismissListener) {
        popShareBelvaTorDismissListener = dismissListener;
    }

    /**
     * Must run before startPop. On the first call it stores the context and builds the dialog; a
     * later call finds the dialog already built and only dismisses it.
     */
    public void getPopwindow(Context context) {
        this.mContext = context;
        getPopupWindowInstance();
    }

    public void getPopupWindowInstance() {
        // An existing dialog is dismissed, not rebuilt, so the views stay bound to the layout
        // inflated with the first context.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View popupWindow = mLayoutInflater.inflate(R.layout.invitecontactdetaildialog, null);
        simpleDraweeView = (SimpleDraweeView) popupWindow.findViewById(R.id.simpleDraweeView);
        name = (TextView) popupWindow.findViewById(R.id.name);
        phone = (TextView) popupWindow.findViewById(R.id.phone);
        contacttype = (TextView) popupWindow.findViewById(R.id.contacttype);
        ok = (TextView) popupWindow.findViewById(R.id.ok);
        cancel = (TextView) popupWindow.findViewById(R.id.cancel);
        back = (ImageView) popupWindow.findViewById(R.id.back);
        inviteorgin = (TextView) popupWindow.findViewById(R.id.inviteorgin);
        // The layout's own label is saved here because the dialog is reused. An unregistered
        // contact replaces it with the invitation text, and a registered contact shown afterwards
        // restores it from this field; without it the invitation text would stick.
        inviteorginText = inviteorgin.getText();

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        back.setOnClickListener(this);
        inviteorgin.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext, R.style.my_dialog);// 窗口样式
        mPopupWindow.setContentView(popupWindow);
        Window dialogWindow = mPopupWindow.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void startPop(FriendContact friendContact, MeetingConfig meetingConfig) {
        this.friendContact = friendContact;
        // The document is captured here. onClick reads this field and ShareToMyFriend copies it, so a
        // null document blocks sharing.
        meetingDocument = meetingConfig.getDocument();
        // Avatar, name, phone and button visibility are filled only when the dialog exists, while
        // the status block below runs either way.
        if (null != mPopupWindow) {
            mPopupWindow.show();

            Uri uri = null;
            String url = friendContact.getAvatarUrl();
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            } else {
                // A null or empty avatar URL falls back to the bundled drawable.
                uri = Tools.getUriFromDrawableRes(mContext, R.drawable.hello);
            }
            simpleDraweeView.setImageURI(uri);
            name.setText(friendContact.getUserName());
            phone.setText(friendContact.getPhone());
            // A lesson id of 0 shows only the inviteorgin button, which leads to CopyLink. Any
            // other id shows only ok and cancel, which is the share path.
            if (meetingConfig.getLessionId() == 0) {
                inviteorgin.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            } else {
                inviteorgin.setVisibility(View.GONE);
                ok.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }

        }
        // Type 5 is shown as an unregistered contact: the name is hidden, the full phone number
        // set above is kept, and the button is relabelled as an invitation.
        if (friendContact.getType() == 5) {//未注册用户
            contacttype.setText("联系人状态：未注册用户");
            name.setVisibility(View.GONE);
            inviteorgin.setText("发送邀请");
        } else {
            contacttype.setText("联系人状态：注册用户");
            inviteorgin.setText(inviteorginText);
            // Registered contacts have the phone number set above replaced by the form
            // Tools.getHiddenPhone returns.
            String phone = Tools.getHiddenPhone(friendContact.getPhone());
            this.phone.setText(phone);
            name.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mPopupWindow.dismiss();
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.ok://分享给联系人
                // With no document the dialog stays open and only a toast is shown.
                if (null == meetingDocument) {
                    Toast.makeText(mContext, "please select file", Toast.LENGTH_LONG).show();
                } else {
                    ShareToMyFriend(friendContact);
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.inviteorgin:

                // Requires setPoPDismissListener to have been called first; what copying the link
                // does is up to the host.
                popShareBelvaTorDismissListener.CopyLink();
                mPopupWindow.dismiss();
                break;

        }

    }





    private void ShareToMyFriend(FriendContact cus) {
        String url = AppConfig.URL_PUBLIC + "User/UserProfile";
        // The message is built only when the profile request returns, and the returned object is
        // used as the logged-in user's avatar URL. The document is the one copied when ok was
        // pressed.
        final MeetingDocument meetingDocument = this.meetingDocument;
        // The request completes later, so onClick dismisses the dialog while the message is still
        // pending, and the success toast comes from this callback.
        ServiceInterfaceTools.getinstance().getLoginUserInfo(url, 4449, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                String loginavatarurl = (String) object;
                ShareMessage sm = new ShareMessage();
                sm.setShareDocTitle(meetingDocument.getTitle());
                sm.setAttachmentID(meetingDocument.getAttachmentID() + "");
                String url = "https://docs.example/attachment/" + meetingDocument.getAttachmentID();
                String thumurl = meetingDocument.getAttachmentUrl();
                Log.e("thumurl", thumurl + "  " + loginavatarurl);
                if (!TextUtils.isEmpty(thumurl)) {
                    // A thumbnail URL containing both '<' and '>' has everything from the last '<'
                    // onward replaced by "1" plus the text from the last '.'. For example,
                    // "img/p<n>.png" becomes "img/p" + "1" + ".png", that is "img/p1.png". A null
                    // or empty URL is passed on unchanged.
                    if (thumurl.contains("<") && thumurl.contains(">")) {
                        String small = thumurl.substring(0, thumurl.lastIndexOf("<"));
                        thumurl = small + "1" + thumurl.substring(thumurl.lastIndexOf("."), thumurl.length());
                    }
                }
                sm.setShareDocThumbnailUrl(thumurl);
                sm.setShareDocUrl(url);
                sm.setShareDocAvatarUrl(loginavatarurl);
                // The share time is the current local date as year, month and day joined by
                // underscores.
                String date = (String) DateFormat.format("yyyy_MM_dd", System.currentTimeMillis());
                sm.setShareDocTime(date);
                sm.setShareDocUsername(AppConfig.UserName);

                // The message goes to the contact's RongCloud id, turned into a string by
                // concatenation, as a private conversation.
                MessageTool.sendMessage(sm, "" + cus.getRongCloudId(), Conversation.ConversationType.PRIVATE);
                Toast.makeText(mContext, mContext.getString(R.string.invitate_succeeded), Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * Reads the dialog directly, so it is only valid after getPopwindow.
     */
    public boolean isShow() {

        return mPopupWindow.isShowing();
    }

    /**
     * Callbacks supplied by the host; onClick invokes CopyLink when the inviteorgin button is
     * tapped.
     */
    public interface PopShareBelvaTorDismissListener {
        void Wechat();

        void Contact();

        void Email();

        void CopyLink();
    }
}
