/*
 * Shows a contact's avatar, name, phone and relationship status in a dialog three quarters of the
 * screen wide, with one action button whose label and effect depend on the contact type. The
 * constructor inflates the layout and builds the Dialog once, setData then fills the views, and
 * show displays it. A click on the action button picks a callback from the same contactType and
 * status values that setData used for the label, calls it on the registered
 * ContactOperationListener, then cancels the dialog. Dismissing the dialog hides the soft keyboard
 * when the context is an Activity.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.ContactDetailData;
import com.belvator.techexcel.bean.FriendContact;

public class ContactDetailDialog implements View.OnClickListener{
    private View popupWindow;
    private ImageView cancel;
    private SimpleDraweeView icon;
    private TextView name;
    private TextView phone,status;

    private TextView operation;
    public Dialog mPopupWindow;
    public Context mContext;

    /**
     * Kept from setData so onClick can choose a callback; friendContact drives that choice, while
     * detailData only supplies displayed text.
     */
    private ContactDetailData detailData;
    private FriendContact friendContact;

    public void setContactOperationListener(ContactOperationListener contactOperationListener) {
        this.contactOperationListener = contactOperationListener;
    }

    /**
     * Optional; while it is null, onClick skips every callback but still cancels the dialog.
     */
    private ContactOperationListener contactOperationListener;
    /**
     * Must run after construction, since the views are looked up in initPopuptWindow. With both
     * arguments null nothing on screen changes. When detailData is present it supplies avatar,
     * name and phone; friendContact alone gives the unregistered layout with a fixed avatar.
     */
    public void setData(ContactDetailData detailData,FriendContact friendContact){
        this.detailData=detailData;
        this.friendContact=friendContact;
        if (detailData!=null){
            // Each field is set only when it has a value, so a missing avatar URL or an empty name
            // or phone leaves whatever the view showed before.
            if (detailData.getAvatarUrl()!=null) {
                icon.setImageURI(Uri.parse(detailData.getAvatarUrl()));
            }
            if (!TextUtils.isEmpty(detailData.getUserName())) {
                name.setText(detailData.getUserName());
            }
            if (!TextUtils.isEmpty(detailData.getPrimaryPhone())) {
                phone.setText(detailData.getPrimaryPhone());
            }
        }

        if (friendContact!=null&&detailData!=null) {

            // Type 2 with status 1 labels the button for starting a chat and any other status for
            // applying; type 1 is for adding and type 3 for an invite. Any other type leaves the
            // label and status text as they were.
            if (friendContact.getContactType() == 2) {
                status.setText("联系人状态:我的联系人");
                if (friendContact.getStatus()==1){
                    operation.setText("开始聊天");
                }else {
                    operation.setText("申请聊天");
                }
            } else if (friendContact.getContactType() == 1) {
                operation.setText("添加联系人");
                status.setText("联系人状态:公司联系人");
            } else if (friendContact.getContactType() == 3) {
                operation.setText(R.string.sendinvite);
                status.setText("联系人状态:手机联系人");
            }
            operation.setOnClickListener(this);
        }else if (friendContact!=null&&detailData==null){
            icon.setImageResource(R.drawable.hello);
            name.setText(friendContact.getUserName());
            phone.setText(friendContact.getPhone());
            operation.setText(R.string.sendinvite);
            status.setText("联系人状态:未注册");
        }

    }

    @Override
    public void onClick(View v) {
        // The cancel icon closes with no callback; the action button needs a friendContact,
        // otherwise the click does nothing.
        int id = v.getId();
        if (id == R.id.cancel) {
            cancel();
        }else if (id==R.id.operation&&friendContact!=null){
            // Mirrors the label choice in setData: type 2 with status 1 calls startChat, and type
            // 2 with status 0 calls applyChat.
            if (friendContact.getContactType() == 2) {
                if (contactOperationListener!=null){
                    if (friendContact.getStatus()==1){
                        contactOperationListener.startChat();
                    }else {
                        contactOperationListener.applyChat();
                    }
                }

            } else if (friendContact.getContactType() == 1) {
                if (contactOperationListener!=null){
                    contactOperationListener.addFriend();
                }
            } else if (friendContact.getContactType() == 3) {
                if (contactOperationListener!=null){
                    contactOperationListener.sendShortMessage();
                }
            }
            // Runs after any action click that had a friendContact, even when the type matched no
            // branch or no listener is set.
            cancel();
        }


    }

    /**
     * Builds the dialog at once, so getWindow() has a window to take the animation style set right
     * after.
     */
    public ContactDetailDialog(Context mContext) {
        this.mContext = mContext;
        getPopupWindowInstance();
        mPopupWindow.getWindow().setWindowAnimations(
                R.style.PopupAnimation3);
    }


    /**
     * On a second call the existing dialog is only dismissed, not rebuilt, so the same views and
     * listeners stay in use.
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
        // Inflated with no parent because setContentView below makes it the Dialog's root.
        popupWindow = LayoutInflater.from(mContext).inflate(R.layout.dialog_contact_detail,  null);
        cancel=popupWindow.findViewById(R.id.cancel);
        icon=popupWindow.findViewById(R.id.icon);
        name=popupWindow.findViewById(R.id.name);
        phone=popupWindow.findViewById(R.id.phone);
        status=popupWindow.findViewById(R.id.status);
        operation=popupWindow.findViewById(R.id.operation);

        mPopupWindow = new Dialog(mContext,
                R.style.my_dialog);

        mPopupWindow.setContentView(popupWindow);

        WindowManager.LayoutParams lp = mPopupWindow.getWindow()
                .getAttributes();

        // Width is 75 percent of the display width, truncated to int; for example, a 1080 px wide
        // display gives 810 px. Height keeps the style's value.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.75f); //设置宽度
        mPopupWindow.getWindow().setAttributes(lp);

        cancel.setOnClickListener(this);
        operation.setOnClickListener(this);
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                // Uses the hosting Activity's decor view window token; with any other Context the
                // keyboard is left as it is.
                InputMethodManager m = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mContext instanceof Activity) {
                    m.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
                }

            }
        });
    }

    /**
     * Null-guarded like isShowing and cancel.
     */
    public void show() {
        if (null != mPopupWindow) {
            mPopupWindow.show();
        }
    }

    public  interface ContactOperationListener{
        void addFriend();
        void applyChat();
        void startChat();
        void sendShortMessage();
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    /**
     * Dialog.cancel also dismisses, so the dismiss listener runs and hides the keyboard.
     */
    public void cancel() {
        if (null != mPopupWindow) {
            mPopupWindow.cancel();
        }
    }
}
