/*
 * Asks the user to confirm ending real-time sharing for one sync room. getPopwindow stores the
 * context and room id and builds the dialog. It must come before show, which reads the window and
 * casts the context to Activity. Confirm posts the room id to the server, toasts the result and
 * calls listener.confirm on code 0, while cancel calls listener.cancel. Both close the dialog,
 * after which mPopupWindow is null and a new getPopwindow call is needed.
 */
package com.belvator.techexcel.syncroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.tool.StringUtils;
import com.belvator.techexcel.tool.ToastUtils;
import com.ub.techexcel.service.ConnectService;
import com.ub.techexcel.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class RealTimeShareCloseDialog implements View.OnClickListener{
    private TextView cancel,confirm;
    private Context context;
    public Dialog mPopupWindow;
    private OnClearLabelListener listener;
    private int syncRoomId;

    public RealTimeShareCloseDialog() {
    }

    public void getPopwindow(Context context,int syncRoomId){
        this.context=context;
        this.syncRoomId = syncRoomId;
        getPopupWindowInstance();
    }
    /**
     * @return void
     * @功能描述 : 创建弹出窗口
     */
    public void getPopupWindowInstance() {
        // If a dialog already exists, this call only dismisses it; the dismiss listener then
        // clears the field, so a later call builds a fresh one.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }
    /*
     * @return void
     * @功能描述 : 初始化弹出窗口
     */
    public void initPopuptWindow() {
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_realtime_share_close,null);
        confirm = (TextView) view.findViewById(R.id.confirm);
        cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        mPopupWindow = new Dialog(context, R.style.my_dialog);
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field here also covers dismissals that bypass dismiss(), such as
                // the back key, so isShowing and dismiss see null afterwards.
                mPopupWindow = null;
            }
        });
        mPopupWindow.setContentView(view);

        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @return void
     * @功能描述 : 展示弹窗
     */
    public void show() {
        WindowManager.LayoutParams lay = mPopupWindow.getWindow().getAttributes();
        // Portrait width is nine tenths of the activity's measured decor width, so 1080 px gives
        // 972. Landscape uses half the display width, so 2340 px gives 1170. Height keeps the
        // dialog's default.
        if (Tools.isOrientationPortrait((Activity)context)) {
            View myView = ((Activity) context).getWindow().getDecorView();
            lay.width = myView.getMeasuredWidth()*9/10;

        }else {
            lay.width = context.getResources().getDisplayMetrics().widthPixels * 1/2;
        }
        mPopupWindow.getWindow().setAttributes(lay);
        mPopupWindow.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm:
                // The POST runs on the io scheduler with the room id in both the query and the
                // JSON body; the toast and listener run on the main thread.
                Observable.just("Request")
                        .observeOn(Schedulers.io())
                        .map(s -> {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("syncRoomId",syncRoomId);
                            return ConnectService.submitDataByJson(AppConfig.URL_MEETING_BASE + "syncroom/end_realtime_share?syncRoomId="+syncRoomId,jsonObject);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(jsonObject -> {
                            if (jsonObject.has("code")) {
                                int code = jsonObject.getInt("code");
                                // Success shows the server's msg when it is non-empty, otherwise
                                // the generic success string, then notifies the listener.
                                if (code == 0) {
                                    if (jsonObject.has("msg") && !StringUtils.isNullOrEmpty(jsonObject.getString("msg"))){
                                        String msg = jsonObject.getString("msg");
                                        ToastUtils.show(context,msg);
                                    }else {
                                        ToastUtils.show(context,context.getString(R.string.success));
                                    }
                                    if (listener != null){
                                        listener.confirm();
                                    }
                                }else {
                                    ToastUtils.show(context,"error code:" + code);
                                }
                            }
                        }).subscribe();
                // Dismissal happens right away, before the request finishes, so the toast and
                // confirm callback arrive after the dialog is gone.
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null){
                    listener.cancel();
                }
                dismiss();
                break;
        }
    }

    /**
     * @功能描述 : 是否正在显示
     */
    public boolean isShowing() {
        if (null == mPopupWindow) {
            return false;
        } else {
            return mPopupWindow.isShowing();
        }
    }


    /**
     * @return void
     * @功能描述 : 消失
     */
    public void dismiss() {
        // Nulling here as well as in the dismiss listener means show cannot be called again until
        // getPopwindow rebuilds the dialog.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public interface OnClearLabelListener{
        void confirm();
        void cancel();
    }
    public void setListener(OnClearLabelListener listener) {
        this.listener = listener;
    }
}
