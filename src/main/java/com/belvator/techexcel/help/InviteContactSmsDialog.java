/*
 * Shows a full-screen confirm dialog with a contact's name and number; on confirm, it opens the
 * phone's messaging app with a meeting invite addressed to that contact. getPopwindow builds the
 * dialog once and caches its views. startPop stores the contact and join URL and shows the dialog,
 * and the OK click builds the message from them.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
public class InviteContactSmsDialog  implements View.OnClickListener{
    public Context mContext;
    public Dialog mPopupWindow;


    private TextView name;
    private TextView ok;
    private TextView cancel;
    private ImageView back;


    private FriendContact friendContact;
    /**
     * Join link that goes into the message text. When it is empty or null, the message body is
     * left empty.
     */
    private String url;

    public InviteContactSmsDialog() {

    }


    public void getPopwindow(Context context) {
        mContext = context;
        getPopupWindowInstance();
    }

    /**
     * Creates the dialog only on the first call. Later calls just dismiss the existing dialog and
     * keep it for reuse.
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
                R.layout.invitecontactsmsdialog, null);

        name = (TextView)popupWindow.findViewById(R.id.name);

        ok = (TextView)popupWindow.findViewById(R.id.ok);
        cancel = (TextView)popupWindow.findViewById(R.id.cancel);
        back = (ImageView)popupWindow.findViewById(R.id.back);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        back.setOnClickListener(this);


        mPopupWindow = new Dialog(mContext,R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow);
        Window window = mPopupWindow.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Stores the contact and URL for sendSMSS. It shows the name and phone joined by a plus sign,
     * for example "A+123". Nothing is set if getPopwindow has not built the dialog.
     */
    public void startPop(FriendContact friendContact,String url) {
        this.friendContact = friendContact;
        this.url = url;
        if (null != mPopupWindow) {
            mPopupWindow.show();

            name.setText(friendContact.getUserName()+"+"+friendContact.getPhone());

        }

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
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            // The messaging app is started before the dialog is dismissed.
            case R.id.ok:
                sendSMSS();
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Builds the invite text from AppConfig.UserName, fixed wording and the URL. An ACTION_SENDTO
     * intent on a smsto: Uri opens a messaging app with the recipient filled in and the text as
     * its draft. The user still sends the message there; this method sends nothing itself.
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


}
