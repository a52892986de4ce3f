/*
 * Bottom-sheet mode picker. getPopwindow stores the context and builds the Dialog, StartPop shows
 * it, and tapping a row only moves the selection marker and mDocmentAccessMode. The preselected
 * mode and the mode restored on cancel both come from AppConfig.SchoolSimpleMode, where 0 means
 * standard and any other value means simple. Enter hands the held mode to a single, lazily created
 * StartSimpleModeDialog and closes the sheet.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.StartSimpleModeDialog;

/**
 * Bottom-sheet dialog for choosing standard (0) or simple (1) document mode. The choice stays
 * local until Enter asks to confirm it (StartSimpleModeDialog, which posts an EventDocMode). Cancel
 * discards it.
 */
public class SelectDocModePopup implements View.OnClickListener {
    public Context mContext;
    public Dialog mPopupWindow;
    private View popupWindow;
    private StartSimpleModeDialog startSimpleModeDialog;
    private ImageView standardicon,simpleicon;
    private TextView simpletitle,standardtitle,mEnter,cancel;
    private RelativeLayout simplell,standardll;
    private int mDocmentAccessMode;//0：标准模式，1：简单模式

    public SelectDocModePopup() {
    }

    /**
     * Must run before StartPop, which uses mPopupWindow without a null check.
     */
    public void getPopwindow(Context context) {
        mContext = context;
        getPopupWindowInstance();
    }
    /**
     * An existing dialog is only dismissed, not rebuilt, and the field keeps it, so later StartPop
     * calls reuse that dialog with whatever selection it last had.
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
        popupWindow = LayoutInflater.from(mContext).inflate(R.layout.selectdoc_modepopup, null);
        simplell = (RelativeLayout) (popupWindow.findViewById(R.id.simplell));
        standardll = (RelativeLayout) (popupWindow.findViewById(R.id.standardll));

        simpletitle = popupWindow.findViewById(R.id.simpletitle);
        standardtitle = popupWindow.findViewById(R.id.standardtitle);

        cancel = (TextView) popupWindow.findViewById(R.id.tv_ppw_document_access_mode_cancel);
        mEnter = (TextView) popupWindow.findViewById(R.id.tv_ppw_document_access_mode_enter);
        simpleicon = popupWindow.findViewById(R.id.simpleicon);
        standardicon = popupWindow.findViewById(R.id.standardicon);

        simplell.setOnClickListener(this);
        standardll.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mEnter.setOnClickListener(this);


        // The bottom_dialog style, bottom gravity and a width equal to the screen's pixel width
        // make the dialog span the whole bottom edge.
        mPopupWindow = new Dialog(mContext, R.style.bottom_dialog);
        mPopupWindow.setContentView(popupWindow);
        mPopupWindow.getWindow().setWindowAnimations(R.style.PopupAnimation5);
        mPopupWindow.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mPopupWindow.getWindow().getAttributes();
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mPopupWindow.getWindow().setAttributes(lp);

        simpletitle.setText(mContext.getResources().getString(R.string.simple_version_now)+":");
        standardtitle.setText(mContext.getResources().getString(R.string.standard_version_now)+":");

        // Any nonzero SchoolSimpleMode counts as simple; for example, 2 preselects the simple row
        // and sets mode 1.
        if(AppConfig.SchoolSimpleMode == 0){
            simpleicon.setSelected(false);
            standardicon.setSelected(true);
            mDocmentAccessMode = 0;
        }else {
            simpleicon.setSelected(true);
            standardicon.setSelected(false);
            mDocmentAccessMode = 1;
        }
    }

    public void StartPop() {
        mPopupWindow.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ppw_document_access_mode_cancel:
                // Cancel rebuilds the mode from AppConfig with the same zero-or-nonzero rule and
                // resets the icons, so the reused dialog next shows the saved mode rather than the
                // discarded tap.
                mDocmentAccessMode = AppConfig.SchoolSimpleMode == 0 ? 0 : 1;
                resetLayout(mDocmentAccessMode);
                mPopupWindow.dismiss();
                break;
            case R.id.simplell:
                // A row tap only moves the marker and the held mode; nothing is applied until
                // Enter.
                resetLayout(1);
                mDocmentAccessMode = 1;
                break;
            case R.id.standardll:
                resetLayout(0);
                mDocmentAccessMode = 0;
                break;
            case R.id.tv_ppw_document_access_mode_enter:
                // Asks to confirm whichever mode is currently selected, which is the preselected
                // one if the user tapped nothing; the confirm dialog posts the EventDocMode.
                startSimpleMode(mDocmentAccessMode);

                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * One StartSimpleModeDialog is created on first use and reused for later Enter taps, each time
     * with the current mode.
     */
    private void startSimpleMode(int mode) {
        if (startSimpleModeDialog == null) {
            startSimpleModeDialog = new StartSimpleModeDialog(mContext);
        }
        startSimpleModeDialog.show(mode);
    }

    /**
     * Only 1 and 0 change the icons; any other value leaves both selection markers as they were.
     */
    private void resetLayout(int documentMode) {
        if (1 == documentMode) {
            simpleicon.setSelected(true);
            standardicon.setSelected(false);
        } else if (0 == documentMode) {
            simpleicon.setSelected(false);
            standardicon.setSelected(true);
        }
    }


}
