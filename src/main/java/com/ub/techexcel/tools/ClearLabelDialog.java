/*
 * Shows a confirmation dialog with a caller-supplied message and passes the confirm or cancel tap
 * to an optional listener. The caller first calls getPopwindow with an Activity context and the
 * message, which builds the Dialog. It then calls show, which sizes the window and displays it.
 * Either button notifies the listener and then dismisses. A dismiss listener clears mPopupWindow
 * whenever the dialog closes, so the next getPopwindow builds a fresh dialog.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;

public class ClearLabelDialog implements View.OnClickListener {
    private Context context;
    private TextView confirm,cancel,tvMessage;
    private String message;
    public Dialog mPopupWindow;
    private OnClearLabelListener listener;


    public interface OnClearLabelListener{
        void confirm();
        void cancel();
    }

    public ClearLabelDialog(){
    }

    public void getPopwindow(Context context, String message){
        this.context = context;
        this.message = message;
        getPopupWindowInstance();
    }

    /**
     * When a dialog already exists, this call only dismisses it and builds nothing. A getPopwindow
     * call while one is open therefore closes it rather than replacing it.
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

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clear_label, null);
        confirm = view.findViewById(R.id.confirm);
        cancel =  view.findViewById(R.id.cancel);
        tvMessage =  view.findViewById(R.id.tvMessage);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tvMessage.setText(message);
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        // The field is cleared on every dismissal, including a back press, so that
        // getPopupWindowInstance builds again next time.
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPopupWindow = null;
            }
        });

        mPopupWindow.setContentView(view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Needs getPopwindow to have run, and the context must be an Activity because of the cast. In
     * portrait the width is nine tenths of the decor view's measured width, e.g. 1080 px gives
     * 972. In landscape it is half the display width, e.g. 2340 px gives 1170.
     */
    public void show() {
        WindowManager.LayoutParams attributes = mPopupWindow.getWindow().getAttributes();
        boolean isPortrait = Tools.isOrientationPortrait((Activity) context);
        if (isPortrait){
            View view = ((Activity) context).getWindow().getDecorView();
            attributes.width =  view.getMeasuredWidth() * 9 / 10;
        }else {
            int phoneW = context.getResources().getDisplayMetrics().widthPixels;
            attributes.width = phoneW * 1 / 2;
        }
        mPopupWindow.getWindow().setAttributes(attributes);
        mPopupWindow.show();
    }


    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        // With no listener set, either tap just closes the dialog.
        switch (v.getId()){
            case R.id.cancel:
                if (listener != null){
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.confirm:
                if (listener != null){
                    listener.confirm();
                }
                dismiss();
                break;
        }
    }

    public boolean isShowing() {
        return mPopupWindow == null ? false : mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public void setListener(OnClearLabelListener listener) {
        this.listener = listener;
    }
}
