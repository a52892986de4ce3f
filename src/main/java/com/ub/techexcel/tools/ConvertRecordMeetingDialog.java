/*
 * Drives server-side conversion of a recorded meeting through one shared dialog. showDialog
 * fetches the current percentage on an IO thread. On the main thread it then shows a start or a
 * continue state, or reports completion straight to the listener when the value is already 100.
 * Enter asks the server to convert and then polls the percentage each second until the bar reaches
 * its max or a cancel sets mIsStopTakeWhile. At 100 the dialog switches to a play state whose
 * Enter calls onConvertFinish. Cancel asks the server to stop, ends polling and closes the dialog,
 * and release disposes both streams and drops the singleton.
 */
package com.ub.techexcel.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.CancelServerConvertBean;
import com.belvator.techexcel.bean.ConvertPercentageBean;
import com.belvator.techexcel.tool.ToastUtils;
import com.ub.techexcel.bean.ServiceBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 转码对话框
 */

public class ConvertRecordMeetingDialog implements View.OnClickListener {
    private final String TAG = ConvertRecordMeetingDialog.class.getSimpleName();
    private static ConvertRecordMeetingDialog mInstant;
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvConverClose;
    private TextView mTvConverTitle;
    private TextView mTvConverTips;
    private ProgressBar mPbConverProgress;
    private Button mBtnConverEnter;
    private Button mBtnConverCancel;
    private ServiceBean mServicceBean;
    private OnConvertListener mOnConvertListener;
    /**
     * The last percentage that decided the dialog's state. showDialog's fetch sets it, and polling
     * replaces it only at 100, so Enter reads it to choose between converting and playing.
     */
    private ConvertPercentageBean mConvertPercentageBean;
    /**
     * Set by a successful cancel and cleared by the next showDialog fetch. The polling predicate
     * ends the stream once it is true.
     */
    private boolean mIsStopTakeWhile;
    /**
     * The convert request and the polling stream, kept so that startServerConvert can refuse to
     * overlap them and release can stop them.
     */
    private Disposable mConvertDisposable;
    private Disposable mPercentageDisposable;

    /**
     * Only the first call's context is kept. Later calls return the same instance whatever context
     * they pass, until release clears the field.
     */
    public static ConvertRecordMeetingDialog getInstance(Context context) {
        if (mInstant == null) {
            synchronized (ConvertRecordMeetingDialog.class) {
                if (mInstant == null) {
                    mInstant = new ConvertRecordMeetingDialog(context);
                }
            }
        }
        return mInstant;
    }

    public interface OnConvertListener {
        void onConvertFinish();
    }

    public void setOnConvertListener(OnConvertListener onConvertListener) {
        this.mOnConvertListener = onConvertListener;
    }

    /**
     * Builds the whole view and dialog immediately, so the context must be able to inflate layouts
     * and host a Dialog.
     */
    public ConvertRecordMeetingDialog( Context context) {
        this.mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        View convertRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_conver_record_meeting, null);
        mTvConverClose = convertRootView.findViewById(R.id.tv_dialog_conver_close);
        mTvConverTitle =  convertRootView.findViewById(R.id.tv_dialog_conver_title);
        mTvConverTips =  convertRootView.findViewById(R.id.tv_dialog_conver_tips);
        mPbConverProgress =  convertRootView.findViewById(R.id.pb_dialog_conver_progress);
        mBtnConverEnter =  convertRootView.findViewById(R.id.btn_dialog_conver_enter);
        mBtnConverCancel =  convertRootView.findViewById(R.id.btn_dialog_conver_cancel);

        mTvConverClose.setVisibility(View.GONE);
        mPbConverProgress.setVisibility(View.GONE);

        mDialog = new Dialog(mContext, R.style.my_dialog);
        mDialog.setContentView(convertRootView);
        // Back presses and outside taps cannot close the dialog. Only the close text, a successful
        // cancel or the finish path dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    private void initListener() {
        mTvConverClose.setOnClickListener(this);
        mBtnConverEnter.setOnClickListener(this);
        mBtnConverCancel.setOnClickListener(this);
    }

    /**
     * Must be given a non-null bean before showDialog or Enter, because every request reads its id
     * and RxJava's just rejects null.
     */
    public void setRecordMeetingData(ServiceBean servicebean) {
        this.mServicceBean = servicebean;
    }

    /**
     * Skips the fetch while the dialog is already up, so repeated calls neither re-query nor reset
     * the displayed state.
     */
    public void showDialog() {
        if (mDialog != null && isShowing() == false) {
            initData();
        }
    }

    /**
     * The request runs on the IO scheduler, and the result is handled on the main thread because
     * it touches views. Nothing is shown until the response arrives.
     */
    private void initData() {
        Observable.just(mServicceBean)
                .observeOn(Schedulers.io())
                .map(new Function<ServiceBean, JSONObject>() {
                    @Override
                    public JSONObject apply(ServiceBean serviceBean) throws Exception {
                        return ServiceInterfaceTools.getinstance().recordMeetingPercentage(serviceBean.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject resultJson) throws Exception {
                        String json = resultJson.toString();
                        if (!TextUtils.isEmpty(json)) {
                            // Reset here so that a cancel from an earlier session does not stop
                            // polling in this one.
                            mIsStopTakeWhile = false;
                            // 记录录制会议转码信息
                            mConvertPercentageBean = new Gson().fromJson(json, ConvertPercentageBean.class);
                            if (mConvertPercentageBean != null) {
                                if (mConvertPercentageBean.getData() == 0) { // 如果 percent/data=0,表示进度未开始，现示“开始转码”
                                    mTvConverClose.setVisibility(View.GONE);
                                    mBtnConverCancel.setVisibility(View.VISIBLE);
                                    mPbConverProgress.setVisibility(View.GONE);

                                    mTvConverTitle.setText(R.string.convert_recorded_meeting);
                                    mTvConverTips.setText(R.string.convert_recorded_meeting_start_not_tips);

                                    mPbConverProgress.setProgress(0);

                                    mBtnConverEnter.setText(R.string.base_enter);
                                    mBtnConverCancel.setText(R.string.base_cancel);
                                } else if (mConvertPercentageBean.getData() != 100) { // 如果 percent/data存在，但 percentage/data不等于100，表示转码进度未完成，则显示“继续转码”。
                                    mTvConverClose.setVisibility(View.GONE);
                                    mBtnConverCancel.setVisibility(View.VISIBLE);
                                    mPbConverProgress.setVisibility(View.VISIBLE);

                                    mTvConverTitle.setText(R.string.continue_converting);
                                    mTvConverTips.setText(R.string.recorded_meeting_converting_stopped_do_you_want_to_continue_converting);

                                    mPbConverProgress.setProgress(mConvertPercentageBean.getData());

                                    mBtnConverEnter.setText(R.string.base_continue);
                                    mBtnConverCancel.setText(R.string.base_cancel);
                                } else if (mConvertPercentageBean.getData() == 100 && isShowing() == false) {
                                    mOnConvertListener.onConvertFinish();
                                    dismiss();
                                    return;
                                }
                                // The 0 and partial cases fall through to here and show the dialog
                                // if it is not already up.
                                if (isShowing() == false) {
                                    mDialog.show();
                                }
                            } else {
                                ToastUtils.show(mContext, json);
                            }
                        } else {
                            ToastUtils.show(mContext, json);
                        }
                    }
                })
                .subscribe();
    }

    public void dismiss() {
        if (mDialog != null && isShowing()) {
            mDialog.dismiss();
        }
    }

    private boolean isShowing() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_conver_close:
                dismiss();
                break;
            case R.id.btn_dialog_conver_enter:
                // Enter on a start or partial state, e.g. data 0 or 40, moves to the continue
                // layout and starts the server conversion. Once polling has stored a bean with
                // 100, Enter plays instead.
                if (mConvertPercentageBean != null) {
                    if (mConvertPercentageBean.getData() != 100) {
                        // 显示“继续转码”，并开始转码
                        mTvConverClose.setVisibility(View.GONE);
                        mBtnConverCancel.setVisibility(View.VISIBLE);
                        mPbConverProgress.setVisibility(View.VISIBLE);

                        mTvConverTitle.setText(R.string.continue_converting);
                        mTvConverTips.setText(R.string.recorded_meeting_converting_stopped_do_you_want_to_continue_converting);

                        mPbConverProgress.setProgress(mConvertPercentageBean.getData());

                        mBtnConverEnter.setText(R.string.base_continue);
                        mBtnConverCancel.setText(R.string.base_cancel);
                        startServerConvert();
                    } else {
                        // 直接播放录制会议
                        if (mConvertPercentageBean.getData() == 100 && isShowing()) {
                            mOnConvertListener.onConvertFinish();
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.btn_dialog_conver_cancel:
                // Cancel always goes to the server. The dialog closes only after a response
                // parses.
                cancelConvert();
                break;
        }
    }

    /**
     * 服务端停止转码
     */
    private void cancelConvert() {
        // Any non-null parsed response counts as success. The stop flag and the dispose both end
        // polling, and then the dialog closes; an empty or unparsed reply is shown as a toast and
        // the dialog stays open.
        Observable.just(mServicceBean)
                .observeOn(Schedulers.io())
                .map(new Function<ServiceBean, JSONObject>() {
                    @Override
                    public JSONObject apply(ServiceBean serviceBean) throws Exception {
                        return ServiceInterfaceTools.getinstance().recordMeetingServerCancel(serviceBean.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject resultJson) throws Exception {
                        String json = resultJson.toString();
                        if (!TextUtils.isEmpty(json)) {
                            CancelServerConvertBean cancelConvertBean = new Gson().fromJson(json, CancelServerConvertBean.class);
                            if (cancelConvertBean != null) {
                                mIsStopTakeWhile = true;
                                if (mPercentageDisposable != null) {
                                    mPercentageDisposable.dispose();
                                }
                                dismiss();
                            } else {
                                ToastUtils.show(mContext, json);
                            }
                        } else {
                            ToastUtils.show(mContext, json);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 开始转码
     */
    private void startServerConvert() {
        // Refuses to start while either the convert request or the polling stream is still live,
        // so repeated Enter taps do not stack requests or pollers.
        if ((mConvertDisposable != null && !mConvertDisposable.isDisposed())
                || (mPercentageDisposable != null && !mPercentageDisposable.isDisposed())) {
            return;
        }
        mConvertDisposable = Observable.just(mServicceBean)
                .observeOn(Schedulers.io())
                .map(new Function<ServiceBean, JSONObject>() {
                    @Override
                    public JSONObject apply(ServiceBean serviceBean) throws Exception {
                        return ServiceInterfaceTools.getinstance().recordMeetingServerConvert(serviceBean.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject resultJson) throws Exception {
                        String json = resultJson.toString();
                        if (!TextUtils.isEmpty(json)) {
                            CancelServerConvertBean cancelConvertBean = new Gson().fromJson(json, CancelServerConvertBean.class);
                            // Any parsed response starts polling; the body's contents are not
                            // inspected here.
                            if (cancelConvertBean != null) {
                                updateConvertPercentage();
                            } else {
                                ToastUtils.show(mContext, json);
                            }
                        } else {
                            ToastUtils.show(mContext, json);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 定时获取转码进度
     */
    private void updateConvertPercentage() {
        // The first poll comes one second after the convert response and then one every second, on
        // the IO scheduler.
        mPercentageDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // Checked before each tick's request. Polling ends once the bar equals its
                        // max or after a cancel has set the flag.
                        int progress = mPbConverProgress.getProgress();
                        return progress != mPbConverProgress.getMax() && mIsStopTakeWhile == false;
                    }
                })
                .map(new Function<Long, JSONObject>() {
                    @Override
                    public JSONObject apply(Long aLong) throws Exception {
                        return ServiceInterfaceTools.getinstance().
                                recordMeetingPercentage(mServicceBean.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject resultJson) throws Exception {
                        Log.i(TAG, resultJson.toString());
                        String json = resultJson.toString();
                        if (!TextUtils.isEmpty(json)) {
                            ConvertPercentageBean convertPercentageBean = new Gson().fromJson(json, ConvertPercentageBean.class);
                            if (convertPercentageBean != null) {
                                // Progress is applied only while the dialog is showing. Ticks that
                                // arrive after it closes change nothing, though polling continues
                                // until the predicate stops it.
                                if (convertPercentageBean.getData() != 100 && isShowing()) {
                                    mPbConverProgress.setProgress(convertPercentageBean.getData());
                                } else if (convertPercentageBean.getData() == 100 && isShowing()) {
                                    // Storing this bean is what makes the next Enter play the
                                    // recording rather than convert again.
                                    mConvertPercentageBean = convertPercentageBean;
                                    mTvConverClose.setVisibility(View.VISIBLE);
                                    mBtnConverCancel.setVisibility(View.GONE);
                                    mPbConverProgress.setVisibility(View.VISIBLE);

                                    mTvConverTitle.setText(R.string.converting_success);
                                    mTvConverTips.setText(R.string.recorded_meeting_converting_done);

                                    // When the bar's max is 100, setting it to 100 also ends
                                    // polling at the next takeWhile check.
                                    mPbConverProgress.setProgress(100);

                                    mBtnConverEnter.setText(R.string.mtPlay);
                                }
                            } else {
                                ToastUtils.show(mContext, json);
                            }
                        } else {
                            ToastUtils.show(mContext, json);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * After release this instance has no dialog, so its showDialog does nothing. The next
     * getInstance builds a new instance.
     */
    public void release() {
        if (mConvertDisposable != null) {
            mConvertDisposable.dispose();
        }
        if (mPercentageDisposable != null) {
            mPercentageDisposable.dispose();
        }
        this.mDialog = null;
        mInstant = null;
    }

}
