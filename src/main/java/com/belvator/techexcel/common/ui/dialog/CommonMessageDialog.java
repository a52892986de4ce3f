/*
 * Wraps a confirm/cancel Dialog that shows one message. getPopwindow stores the context and text
 * and builds the dialog, and show then sizes the window and displays it. The mPopupWindow field is
 * the shared state: the dismiss method, the dismiss listener and both buttons clear it, and
 * isShowing reads it. show must come after getPopwindow, because it dereferences the dialog and
 * casts the stored context to Activity.
 */
package com.belvator.techexcel.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.techexcel.tools.Tools;

public class CommonMessageDialog implements View.OnClickListener {

    /**
     * Null before the first build and again after a dismiss; each rebuild replaces it with a new
     * Dialog.
     */
    public Dialog mPopupWindow;

    private Context context;

    private String message;

    private TextView tvMessage,confirm,cancel;

    public void getPopwindow(Context context, String message) {
        this.context = context;
        this.message = message;
        getPopupWindowInstance();
    }

    /**
     * If a dialog already exists, this call dismisses it and then builds a fresh one with the
     * current message.
     */
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            initPopuptWindow();
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_message, null);
        tvMessage = view.findViewById(R.id.tvMessage);
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tvMessage.setText(message);
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        // Clearing the field on dismiss makes isShowing report false. A dialog already replaced
        // by a newer one leaves the field alone.
        mPopupWindow.setOnDismissListener(dialogInterface -> {
            if (mPopupWindow == dialogInterface) {
                mPopupWindow = null;
            }
        });
        mPopupWindow.setContentView(view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public void show() {
        // Needs a built dialog and an Activity context; once dismissed the field is null, so
        // getPopwindow must run again before the next show.
        WindowManager.LayoutParams p = mPopupWindow.getWindow().getAttributes();
        if (Tools.isOrientationPortrait((Activity) context)) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            // Portrait uses 90% of the decor view's measured width, multiplying before dividing so
            // integer math keeps precision; for example, 1080 gives 972.
            p.width = decorView.getMeasuredWidth() * 9 / 10;
        } else {
            // Landscape uses half the display width; for example, 1920 gives 960.
            p.width = context.getResources().getDisplayMetrics().widthPixels * 1 / 2;
        }
        mPopupWindow.getWindow().setAttributes(p);
        mPopupWindow.show();
    }

    @Override
    public void onClick(View view) {
        // The listener runs before the dialog closes, so it can still read dialog state; clicks
        // from any other view id are ignored.
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.confirm:
                if (listener != null) {
                    listener.confirm();
                }
                dismiss();
                break;
        }
    }

    public boolean isShowing() {
        // No dialog at all counts as not showing.
        return mPopupWindow == null ? false : mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public void setListener(OnCommonMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; when it is null, both buttons only dismiss the dialog.
     */
    private OnCommonMessageListener listener;

    public interface OnCommonMessageListener {
        void cancel();

        void confirm();
    }
}
