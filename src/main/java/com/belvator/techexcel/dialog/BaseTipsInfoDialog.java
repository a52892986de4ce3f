/*
 * Wraps a Dialog holding an icon, a text and cancel/enter buttons, whose look is set through
 * setters after construction. The constructor inflates the view and builds the dialog, so the
 * setters and show can be called right away. Cancel only dismisses; enter dismisses and then
 * notifies the listener.
 */
package com.belvator.techexcel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;

/**
 * @Description: 基础信息提示窗
 */
public class BaseTipsInfoDialog implements View.OnClickListener {

    /**
     * Callback for the enter button only; cancel reports nothing.
     */
    public interface BaseTipsInfoListener {
        void tipsClickEnter();
    }

    private LinearLayout mLlyBaseTipsInfo;
    private ImageView mIvBaseTipsIcon;
    private TextView mTvBaseTipsText;
    private TextView mTvBaseTipsDivider;
    private TextView mTvBaseTipsDivider2;
    private LinearLayout mLlyBaseTipsCancel;
    private TextView mTvBaseTipsCancel;
    private LinearLayout mLlyBaseTipsEnter;
    private TextView mTvBaseTipsEnter;
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private BaseTipsInfoListener mTipsInfoListener;

    public BaseTipsInfoDialog(Context context) {
        this.mContext = context;
        // initView must run first, because initData sets the inflated mView as the dialog's
        // content.
        initView();
        initData();
    }

    public void setBaseTipsInfoListener(BaseTipsInfoListener tipsInfoListener) {
        this.mTipsInfoListener = tipsInfoListener;
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_base_tips_info, null);

        mLlyBaseTipsInfo = (LinearLayout) mView.findViewById(R.id.lly_base_tips_info);

        mIvBaseTipsIcon = (ImageView) mView.findViewById(R.id.iv_base_tips_icon);

        mTvBaseTipsText = (TextView) mView.findViewById(R.id.tv_base_tips_text);

        mTvBaseTipsDivider = (TextView) mView.findViewById(R.id.tv_base_tips_divider);
        mTvBaseTipsDivider2 = (TextView) mView.findViewById(R.id.tv_base_tips_divider2);

        mLlyBaseTipsCancel = (LinearLayout) mView.findViewById(R.id.lly_base_tips_cancel);
        mTvBaseTipsCancel = (TextView) mView.findViewById(R.id.tv_base_tips_cancel);
        mLlyBaseTipsEnter = (LinearLayout) mView.findViewById(R.id.lly_base_tips_enter);
        mTvBaseTipsEnter = (TextView) mView.findViewById(R.id.tv_base_tips_enter);

        mLlyBaseTipsCancel.setOnClickListener(this);
        mLlyBaseTipsEnter.setOnClickListener(this);
    }

    private void initData() {
        mDialog = new Dialog(mContext, R.style.my_dialog);
        mDialog.setContentView(mView);
        // Tapping outside the window dismisses it without notifying the listener.
        mDialog.setCanceledOnTouchOutside(true);
        // Must run after setContentView; it stretches the window to full width and wraps its
        // height.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置提示窗背景
     *
     * @param resId 资源文件
     */
    public void setTipsBackground(int resId) {
        mLlyBaseTipsInfo.setBackgroundResource(resId);
    }

    /**
     * 设置提示窗图标
     *
     * @param resId 资源文件
     */
    public void setTipsIcon(int resId) {
        mIvBaseTipsIcon.setImageResource(resId);
    }

    /**
     * 设置提示窗文案
     *
     * @param resId 文案文件
     */
    public void setTipsText(int resId) {
        mTvBaseTipsText.setText(resId);
    }

    /**
     * The argument goes to setBackgroundColor, so it must be an ARGB color value, not a resource
     * id; it paints both dividers.
     */
    public void setTipsDividerColor(int resId) {
        mTvBaseTipsDivider.setBackgroundColor(resId);
        mTvBaseTipsDivider2.setBackgroundColor(resId);
    }

    public void setTipsLeftText(int resId) {
        mTvBaseTipsCancel.setText(resId);
    }

    public void setTipsRightText(int resId) {
        mTvBaseTipsEnter.setText(resId);
    }

    /**
     * Reports false before the dialog exists instead of touching a null reference.
     */
    public boolean isShow() {
        if (mDialog == null) {
            return false;
        } else {
            return mDialog.isShowing();
        }
    }

    public void show() {
        // Skips show when already visible, so repeated calls do not show the dialog twice.
        if (mDialog != null && !isShow()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_base_tips_cancel:
                dismiss();
                break;

            case R.id.lly_base_tips_enter:
                // The listener is called without a null check, so setBaseTipsInfoListener must be
                // called before enter can be tapped.
                dismiss();
                mTipsInfoListener.tipsClickEnter();
                break;

            default:
                break;
        }
    }
}
