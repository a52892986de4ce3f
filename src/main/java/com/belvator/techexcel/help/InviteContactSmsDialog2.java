/*
 * Shows a full-screen confirm dialog for texting a meeting invite to one contact, then tells the
 * host through a SendListener once the messaging app has been opened. getPopwindow builds the
 * dialog once. startPop stores the contact and join URL and fills in the label. The OK click
 * composes the message, closes the dialog and calls the listener, in that order.
 */
package com.belvator.techexcel.help;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.config.AppConfig;

/**
 *  发短信对话框
 */
public class InviteContactSmsDialog2 implements View.OnClickListener{
    public Context mContext;
    public Dialog mPopupWindow;


    private TextView name;
    private TextView ok;
    private ImageView back;

    private FriendContact friendContact;
    /**
     * Join link placed in the message text. An empty or null value gives an empty message body.
     */
    private String url;

    public InviteContactSmsDialog2() {

    }


    public void getPopwindow(Context context) {
        mContext = context;
        getPopupWindowInstance();
    }

    /**
     * Builds the dialog only when none exists. Otherwise it dismisses the existing one and keeps
     * it for the next startPop.
     */
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View popupWindow = LayoutInflater.from(mContext).inflate(
                R.layout.invitecontactsmsdialog2, null);

        name = (TextView)popupWindow.findViewById(R.id.name);

        ok = (TextView)popupWindow.findViewById(R.id.ok);
        back = (ImageView)popupWindow.findViewById(R.id.back);

        ok.setOnClickListener(this);
        back.setOnClickListener(this);


        mPopupWindow = new Dialog(mContext,R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow);
        Window window = mPopupWindow.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Stores the contact and URL for sendSMSS, then shows the dialog with the contact's label.
     */
    public void startPop(FriendContact friendContact,String url) {
        this.friendContact = friendContact;
        this.url = url;
        if (null != mPopupWindow) {
            mPopupWindow.show();
            // When the name is the phone number itself, the number is shown once, so name "123"
            // with phone "123" shows "123". Otherwise both are shown, so "A" with "123" shows
            // "A+123".
            if (friendContact.getUserName().equals(friendContact.getPhone())) {
                name.setText(friendContact.getPhone());
            }else {
                name.setText(friendContact.getUserName()+"+"+friendContact.getPhone());
            }
        }
    }

    /**
     * Host hook that runs after the messaging app has been launched and the dialog closed.
     */
    public interface SendListener {
        void send();
    }

    private SendListener sendListener;

    /**
     * Must be set before OK can be tapped, because onClick calls send on it directly.
     */
    public void setOnSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mPopupWindow.dismiss();
                break;
            // The messaging app is launched first, then the dialog closes, and only then is the
            // host notified.
            case R.id.ok:
                sendSMSS();
                mPopupWindow.dismiss();
                sendListener.send();
                break;
        }
    }

    /**
     * Composes the invite from AppConfig.UserName, fixed wording and the URL. A smsto: Uri with
     * ACTION_SENDTO opens a messaging app with the recipient set and the text as the sms_body
     * draft; sending is left to the user.
     */
    private void sendSMSS() {
        String msg = "";
        if (TextUtils.isEmpty(url)) {
            msg = "";
        }else {
            msg = AppConfig.UserName + "邀请参加会议\n" + "会议主题:kloud\n" +
                    "加入会议:\n" + url + "\n" + "复制整段描述后打开手机端Kloud,可直接入会";
        }
        String numberText = friendContact.getPhone();
        Uri uri = Uri.parse("smsto:" + numberText);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        mContext.startActivity(intent);
    }


    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat
                    .checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.SEND_SMS}, 602);
            }else {
                sendSMSS();
            }
        }
    }

}
