/*
 * Shows a full-screen dialog with one contact's avatar, name, phone and registration status, plus
 * a single action button. That button either sends an invitation or adds the contact in a chosen
 * role, both through a host callback. getPopwindow builds the views and Dialog once, and startPop
 * fills them and shows the dialog. onClick then picks the listener method from the contact's type
 * and dismisses the dialog. The same views serve every contact, so a label set by one startPop
 * call remains until a later call replaces it.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingDocument;
import com.ub.techexcel.tools.Tools;

public class InviteContactDetailDialog2 implements View.OnClickListener {


    public Dialog mPopupWindow;
    public Context mContext;

    private ImageView back;
    private TextView inviteorgin;
    private SimpleDraweeView simpleDraweeView;
    private TextView name;
    private TextView phone;
    private TextView contacttype;
    /**
     * Each instance holds its own listener, so the one set on this instance is the one used.
     */
    private PopShareBelvaTorDismissListener popShareBelvaTorDismissListener;
    private FriendContact friendContact;
    private MeetingDocument meetingDocument;

    public void setPoPDismissListener(PopShareBelvaTorDismissListener dismissListener) {
        popShareBelvaTorDismissListener = dismissListener;
    }

    /**
     * Must run before startPop and isShow. A later call only dismisses the existing dialog and
     * does not rebuild it.
     */
    public void getPopwindow(Context context) {
        this.mContext = context;
        getPopupWindowInstance();
    }

    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View popupWindow = mLayoutInflater.inflate(R.layout.invitecontactdetaildialog2, null);
        simpleDraweeView = (SimpleDraweeView) popupWindow.findViewById(R.id.simpleDraweeView);
        name = (TextView) popupWindow.findViewById(R.id.name);
        phone = (TextView) popupWindow.findViewById(R.id.phone);
        contacttype = (TextView) popupWindow.findViewById(R.id.contacttype);
        back = (ImageView) popupWindow.findViewById(R.id.back);
        inviteorgin = (TextView) popupWindow.findViewById(R.id.inviteorgin);

        back.setOnClickListener(this);
        inviteorgin.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext, R.style.my_dialog);// 窗口样式
        mPopupWindow.setContentView(popupWindow);
        Window dialogWindow = mPopupWindow.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * For registered contacts, add picks the button label: 1 invites as presenter, 2 as attendee,
     * 3 as company administrator and 4 as company member. Any other value sets no label, so the
     * text left by the previous contact stays.
     */
    public void startPop(FriendContact friendContact, int add) {
        this.friendContact = friendContact;
        if (null != mPopupWindow) {
            mPopupWindow.show();

            Uri uri = null;
            String url = friendContact.getAvatarUrl();
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            } else {
                uri = Tools.getUriFromDrawableRes(mContext, R.drawable.hello);
            }
            simpleDraweeView.setImageURI(uri);
            name.setText(friendContact.getUserName());
            phone.setText(friendContact.getPhone());


        }
        // Type 5 is shown as unregistered, with the invitation label and the full phone number.
        // onClick checks the same type to call sendinvite instead of add.
        if (friendContact.getType() == 5) {//未注册用户
            contacttype.setText("联系人状态：未注册用户");
            name.setVisibility(View.GONE);
            inviteorgin.setText("发送邀请");
        } else {
            contacttype.setText("联系人状态：注册用户");
            // Registered contacts have the phone number set above replaced by the form
            // Tools.getHiddenPhone returns.
            String phone = Tools.getHiddenPhone(friendContact.getPhone());
            this.phone.setText(phone);
            name.setVisibility(View.VISIBLE);
            if (add == 1) {
                inviteorgin.setText("邀请为主讲人");
            } else if (add == 2) {
                inviteorgin.setText("邀请为参会者");
            } else if (add == 3) {
                inviteorgin.setText("邀请为公司管理员");
            } else if (add == 4) {
                inviteorgin.setText("邀请为公司成员");
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mPopupWindow.dismiss();
                break;

            case R.id.inviteorgin://添加为成员

                // The callback is chosen again from the stored contact, so it matches the label
                // startPop set. The listener must have been set through setPoPDismissListener
                // beforehand.
                if (friendContact.getType() == 5) {//未注册用户

                    popShareBelvaTorDismissListener.sendinvite();

                } else {
                    popShareBelvaTorDismissListener.add();
                }
                mPopupWindow.dismiss();

                break;

        }

    }


    /**
     * Reads the dialog directly, so it is only valid after getPopwindow has built it.
     */
    public boolean isShow() {

        return mPopupWindow.isShowing();
    }

    public interface PopShareBelvaTorDismissListener {

        void add();

        void sendinvite();
    }
}
