/*
 * Builds a full-screen dialog with a prompt text, an OK button and a cancel image, and on OK opens
 * JionOrCreateCompanyActivity before closing. Callers first pass a context to getPopwindow, which
 * builds the Dialog once, then call startPop with a selector that picks one of two prompt strings
 * and shows it. The Dialog and its views are kept in fields and reused by every later startPop
 * call.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.ui.JionOrCreateCompanyActivity;

public class StartNoSchoolDialog implements View.OnClickListener {

    public  Dialog mPopupWindow;
    public Context mContext;
    private ImageView cancel;
    private TextView ok,prompt;
    /**
     * Stores the context used for inflating, string lookup and starting the activity, then builds
     * the dialog if none exists yet.
     */
    public void getPopwindow(Context mContext) {
        this.mContext = mContext;
        getPopupWindowInstance();
    }

    /**
     * When the dialog already exists, a call only dismisses it and returns without rebuilding, so
     * the existing Dialog and views are kept for the next startPop.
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
     * Inflates the layout without a parent and routes both buttons to this listener. It wraps the
     * view in a Dialog using the app's dialog style and sets the fullscreen window flag.
     */
    public void initPopuptWindow() {
        View popupWindow = LayoutInflater.from(mContext).inflate(R.layout.startnoschooldialog, null);
        ok = (TextView) popupWindow.findViewById(R.id.ok);
        cancel = (ImageView) popupWindow.findViewById(R.id.cancel);
        prompt = (TextView) popupWindow.findViewById(R.id.prompt);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mPopupWindow = new Dialog(mContext, R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Has no effect until getPopwindow has built the dialog. 0 selects the first prompt string;
     * any other value, such as 1 or -1, selects the second.
     */
    public void startPop(int i){
        if(mPopupWindow!=null){
            if(i==0){
                prompt.setText(mContext.getString(R.string.startmeetingnocom1));
            }else {
                prompt.setText(mContext.getString(R.string.startmeetingnocom11));
            }

            mPopupWindow.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.ok:
                Intent intent = new Intent(mContext, JionOrCreateCompanyActivity.class);
                mContext.startActivity(intent);
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Expects getPopwindow to have run first, because mPopupWindow stays null until then.
     */
    public boolean isShow() {
        return mPopupWindow.isShowing();
    }
}
