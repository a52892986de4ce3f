/*
 * Shows a confirmation dialog for switching between simple and standard mode. show(mode) remembers
 * the mode and sets the text: mode 1 gets the simple-version text and any other value gets the
 * standard text. OK posts an EventDocMode carrying that mode on EventBus, while cancel only closes
 * the dialog.
 */
package com.belvator.techexcel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.params.EventDocMode;

import org.greenrobot.eventbus.EventBus;

public class StartSimpleModeDialog implements  View.OnClickListener{
    public Context mContext;
    public Dialog mPopupWindow;
    private View popupWindow;
    private TextView cancel,ok;
    private TextView introduction,title;
    private int mode;
    public StartSimpleModeDialog(Context context) {
        this.mContext = context;
        getPopupWindowInstance();
        mPopupWindow.getWindow().setWindowAnimations(R.style.PopupAnimation3);
    }

    /**
     * Builds the dialog only when none exists; if one exists, it just dismisses it. The
     * constructor always takes the build branch.
     */
    public void getPopupWindowInstance() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }



    public void initPopuptWindow() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        popupWindow = mLayoutInflater.inflate(R.layout.dialog_start_simple_mode, null);
        cancel = popupWindow.findViewById(R.id.cancel);
        ok = popupWindow.findViewById(R.id.ok);

        introduction = popupWindow.findViewById(R.id.introduction);
        title = popupWindow.findViewById(R.id.title);

        mPopupWindow = new Dialog(mContext, R.style.my_dialog);

        mPopupWindow.setContentView(popupWindow);
        WindowManager.LayoutParams lp =mPopupWindow.getWindow().getAttributes();

        // Width is 80% of the screen, for example 1080 px × 0.8 = 864 px.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);//设置宽度
        mPopupWindow.getWindow().setAttributes(lp);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.ok:
                Log.e("updateCompanyInfo","ok");

                // Posts the mode from the latest show() call, or 0 if show() was never called.
                EventBus.getDefault().post(new EventDocMode(mode));

                mPopupWindow.dismiss();


                break;
        }

    }


    /**
     * The mode is stored before showing, so OK always reports the mode whose text is on screen.
     */
    public void show(int mode){
        if(mPopupWindow!=null){
            this.mode = mode;
            if(mode==1){
                title.setText(mContext.getString(R.string.simple_version));
                introduction.setText(mContext.getString(R.string.simple_version_intro));
            }else{
                title.setText(mContext.getString(R.string.standard_version));
                introduction.setText(mContext.getString(R.string.standard_version_intro));
            }
            mPopupWindow.show();
        }
    }
}
