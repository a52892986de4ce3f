/*
 * Builds a full-screen dialog that shows one contact's avatar, name, phone and registration
 * status, then either asks the host to copy an invite link or posts an invite event for that
 * contact. getPopwindow stores the context and builds the dialog and its views on the first call.
 * startPop then fills those views and shows the dialog, and onClick handles the buttons. The
 * context, the dialog and the view fields are shared by all methods, so getPopwindow must run
 * before startPop, onClick or isShow.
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventInviteUsers;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.ub.techexcel.tools.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 *  邀请联系人对话框
 */
public class InviteContactDetailDialog3 implements View.OnClickListener{
    public Context mContext;
    public Dialog mPopupWindow;
    /**
     * Each instance keeps its own listener.
     */
    private PopShareBelvaTorDismissListener popShareBelvaTorDismissListener;
    private SimpleDraweeView simpleDraweeView;
    private TextView name;
    private TextView phone;
    private TextView contacttype;
    private TextView ok;
    private TextView cancel;
    private ImageView back;
    private TextView inviteorgin;//发送邀请
    /**
     * Stored by startPop so that inviteToMyFriend can read the contact's user id when OK is
     * tapped.
     */
    private FriendContact friendContact;
    private MeetingDocument meetingDocument;

    public InviteContactDetailDialog3() {

    }

    /**
     * Set this before the invite button can be tapped, because onClick calls CopyLink on this
     * listener directly.
     */
    public void setPoPDismissListener(PopShareBelvaTorDismissListener popShareBelvaTorDismissListener) {
        this.popShareBelvaTorDismissListener = popShareBelvaTorDismissListener;
    }

    public void getPopwindow(Context context) {
        mContext = context;
        getPopupWindowInstance();
    }

    /**
     * Builds the dialog only when none exists. If one already exists, it is dismissed and kept, so
     * the next startPop shows the same instance again.
     */
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Inflates the layout and caches its views. It registers this object as the click handler for
     * the four buttons, then wraps the view in a Dialog with the my_dialog style and the
     * full-screen window flag.
     */
    public void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View popupWindow = LayoutInflater.from(mContext).inflate(
                R.layout.invitecontactdetaildialog, null);
        simpleDraweeView = (SimpleDraweeView)popupWindow.findViewById(R.id.simpleDraweeView);
        name = (TextView)popupWindow.findViewById(R.id.name);
        phone = (TextView)popupWindow.findViewById(R.id.phone);
        contacttype = (TextView)popupWindow.findViewById(R.id.contacttype);
        ok = (TextView)popupWindow.findViewById(R.id.ok);
        cancel = (TextView)popupWindow.findViewById(R.id.cancel);
        back = (ImageView)popupWindow.findViewById(R.id.back);
        inviteorgin = (TextView)popupWindow.findViewById(R.id.inviteorgin);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        back.setOnClickListener(this);
        inviteorgin.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext,R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow);
        Window window = mPopupWindow.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Fills the views for one contact and chooses the buttons. A lesson id of 0 shows only the
     * invite button; any other id, for example 12, shows OK and Cancel instead. A contact type of
     * 5 is shown as unregistered with the name hidden; any other type is shown as registered.
     */
    public void startPop(FriendContact friendContact, MeetingConfig meetingConfig) {
        this.friendContact = friendContact;
        meetingDocument = meetingConfig.getDocument();
        if (null != mPopupWindow) {
            mPopupWindow.show();
            String url = friendContact.getAvatarUrl();
            Uri imageUri;
            // An empty or null avatar URL falls back to a bundled drawable, turned into a Uri by
            // Tools.getUriFromDrawableRes.
            if (!TextUtils.isEmpty(url)) {
                imageUri = Uri.parse(url);

            }else {
                imageUri = Tools.getUriFromDrawableRes(mContext, R.drawable.hello);
            }
            simpleDraweeView.setImageURI(imageUri);
            name.setText(friendContact.getUserName());
            phone.setText(friendContact.getPhone());

            if (meetingConfig.getLessionId()==0) {
                inviteorgin.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }else {
                inviteorgin.setVisibility(View.GONE);
                ok.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
        }
        // This block runs outside the null check above, so it relies on the views created by
        // initPopuptWindow.
        if (friendContact.getType() ==5) {
            contacttype.setText("联系人状态：未注册用户");
            name.setVisibility(View.GONE);
            inviteorgin.setText("发送邀请");
        }else {
            contacttype.setText("联系人状态：注册用户");
            // For registered contacts, this replaces the plain phone text set earlier with the
            // result of Tools.getHiddenPhone.
            String hiddenphone = Tools.getHiddenPhone(friendContact.getPhone());
            phone.setText(hiddenphone);
            name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Host callbacks for the share choices. Of these, onClick calls only CopyLink.
     */
    public interface PopShareBelvaTorDismissListener {
        void Wechat();

        void Email();

        void Contact();

        void CopyLink();
    }

    /**
     * Reports whether the dialog is on screen. It needs getPopwindow to have built the dialog
     * first.
     */
    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Back and Cancel only close the dialog. The invite button hands off to the listener
        // before closing, and OK posts the invite before closing.
        switch (view.getId()) {
            case R.id.back:
                mPopupWindow.dismiss();
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.inviteorgin:
                popShareBelvaTorDismissListener.CopyLink();
                mPopupWindow.dismiss();
                break;
            case R.id.ok:
                inviteToMyFriend();
                mPopupWindow.dismiss();
                break;
        }
    }
    /**
     * Wraps the contact's user id in an EventInviteUsers as a string, for example id 42 becomes
     * "42". It posts the event on the default EventBus and shows the success toast right away,
     * without waiting for any subscriber.
     */
    private void inviteToMyFriend() {
        EventInviteUsers eventInviteUsers = new EventInviteUsers();
        eventInviteUsers.setUsers(""+friendContact.getUserId());
        EventBus.getDefault().post(eventInviteUsers);
        Toast.makeText(mContext,mContext.getString(R.string.invitate_succeeded),Toast.LENGTH_LONG).show();
    }
}
