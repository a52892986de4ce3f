/*
 * Offers a full-screen dialog with continue, start-new and cancel choices and forwards the first
 * two to a PopDocumentListener. Callers call getPopwindow with a context to build the dialog, set
 * the listener, then call startPop. Every choice dismisses the dialog.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;

public class ContinueOrStartMeetingDialog implements View.OnClickListener {

    public Context mContext;
    public Dialog mPopupWindow;
    private TextView continued, startnew, cancel;


    private PopDocumentListener popDocumentListener;

    public void getPopwindow(Context mContext) {
        this.mContext = mContext;
        getPopupWindowInstance();
    }

    public interface PopDocumentListener {
        void continuemeeting();

        void startnewmeeting();
    }

    public void setPoPMoreListener(
            PopDocumentListener popDocumentListener) {
        this.popDocumentListener = popDocumentListener;
    }

    public void getPopupWindowInstance() {
        // A second getPopwindow call only dismisses the existing dialog and keeps it, so a newly
        // passed context is stored but not used to rebuild it.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        View popupWindow = LayoutInflater.from(mContext).inflate(R.layout.continueorstartmeetingdialog, null);
        continued = (TextView) popupWindow.findViewById(R.id.continued);
        startnew = (TextView) popupWindow.findViewById(R.id.startnew);
        cancel = (TextView) popupWindow.findViewById(R.id.cancel);
        continued.setOnClickListener(this);
        startnew.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mPopupWindow = new Dialog(mContext, R.style.my_dialog);  //my_dialog为一个style用来控制popupWindow出现的效果
        mPopupWindow.setContentView(popupWindow);
        // FLAG_FULLSCREEN hides the status bar while this dialog's window is shown.
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏




    }


    public void startPop() {
        // Nothing is shown until getPopwindow has built the dialog.
        if (null == mPopupWindow) {
        } else {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continued:
                // setPoPMoreListener must be called first; the listener runs before the dialog is
                // dismissed.
                popDocumentListener.continuemeeting();
                mPopupWindow.dismiss();
                break;
            case R.id.startnew:
                popDocumentListener.startnewmeeting();
                mPopupWindow.dismiss();
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
        }
    }


    public boolean isShow() {
        // Requires getPopwindow to have run, since mPopupWindow is used here without a null check.
        return mPopupWindow.isShowing();
    }
}
