/*
 * Asks whether to leave a meeting and, for a recorded meeting, whether to keep the recording.
 * getPopwindow stores the context, meeting settings and socket manager and builds the dialog. show
 * then sizes and displays it, revealing the recording row only if meetingConfig reports a recorded
 * meeting. Tapping that row flips isave and the switch together. Exit passes isave to
 * MeetingExitManager.closeMeeting before dismissing. There is no dismiss listener here, so only
 * dismiss() clears mPopupWindow and lets the next getPopwindow rebuild.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.dialog.MeetingExitManager;
import com.belvator.techexcel.tool.SocketMessageManager;

public class CloseMeetingDialog implements View.OnClickListener {
    private Context context;
    private MeetingConfig meetingConfig;
    private TextView cancelText,exitText;
    private Dialog mPopupWindow;
    private Switch isrecordrlimg;
    private RelativeLayout isrecordrl;
    /**
     * Recording choice sent on exit. It starts true and is reset by every show: true with the
     * switch on for a recorded meeting, false when the row is hidden.
     */
    private boolean isave = true;

    private SocketMessageManager messageManager ;

    public CloseMeetingDialog(){

    }


    public void getPopwindow(Context context, MeetingConfig meetingConfig,
                             SocketMessageManager messageManager){
        this.context = context;
        this.meetingConfig = meetingConfig;
        this.messageManager = messageManager;
        getPopupWindowInstance();
    }

    /**
     * If a dialog already exists, this only dismisses it and builds nothing, so a repeated
     * getPopwindow closes the open dialog.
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

        View view = LayoutInflater.from(context).inflate(R.layout.close_meeting, null);
        exitText = view.findViewById(R.id.exit);
        cancelText = view.findViewById(R.id.cancel);
        isrecordrlimg = (Switch) view.findViewById(R.id.isrecordrlimg);
        // The switch thumb is replaced by the normal switch bitmap scaled to a dp_23 square, so
        // its size follows that density-specific dimension.
        Bitmap org = BitmapFactory.decodeResource(context.getResources(), R.drawable.switch_btn_normal);
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dp_23);
        Bitmap bitmap = Bitmap.createScaledBitmap(org, width, width, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        isrecordrlimg.setThumbDrawable(bitmapDrawable);
        isrecordrl = view.findViewById(R.id.isrecordrl);
        isrecordrl.setOnClickListener(this);
        exitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        mPopupWindow.setContentView(view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Requires getPopwindow first and an Activity context for the cast. Width is nine tenths of
     * the decor view in portrait (1080 gives 972) or half the display width in landscape (2340
     * gives 1170).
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

        // The recording state is applied on every show, so a reused dialog picks up the current
        // meeting setting and turns the switch back on.
        if (meetingConfig.isRecordMeeting()){
            isrecordrl.setVisibility(View.VISIBLE);
            isave = true;
            isrecordrlimg.setChecked(true);
        } else {
            isrecordrl.setVisibility(View.GONE);
            isave = false;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The whole row acts as the toggle. The switch is set from isave rather than read
            // from, which keeps the two in step.
            case R.id.isrecordrl:
                if (isave){
                    isave=false;
                    isrecordrlimg.setChecked(false);
                }else {
                    isave=true;
                    isrecordrlimg.setChecked(true);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.exit:
                // closeMeeting runs before dismiss. It receives false when the recording row was
                // hidden or switched off.
                MeetingExitManager.getManager(context).closeMeeting(isave);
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

}
