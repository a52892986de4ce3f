/*
 * Shows a full-width action sheet anchored to the screen bottom for one company member, with edit,
 * remove and cancel choices. The constructor builds the dialog at once, and callers then pass the
 * member through setMemberInfo and call show. Tapping remove sends a leave-organization request
 * for that member's user id in mSchoolId. Loading and the outcome go back to the list view, which
 * drops the member on success or shows the raw reply otherwise.
 */
package com.belvator.techexcel.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.CompanyMemberBean;
import com.belvator.techexcel.mvp.view.CompanyMemberListView;
import com.belvator.techexcel.tool.ToastUtils;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CompanyMemberMoreDialog implements View.OnClickListener {

    private Context mContext;

    private CompanyMemberBean.RetDataBean mMemberBean;

    private CompanyMemberListView mView;

    private Dialog mDialog;

    private int mSchoolId;

    /**
     * The dialog is built here but stays hidden until show is called.
     */
    public CompanyMemberMoreDialog(Context context, CompanyMemberListView view, int schoolId) {
        mContext = context;
        mView = view;
        mSchoolId = schoolId;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_company_contacts_more, null);

        LinearLayout llyCompanyContactsEdit = contentView.findViewById(R.id.lly_company_contacts_edit);

        LinearLayout llyCompanyContactsRemove = contentView.findViewById(R.id.lly_company_contacts_remove);

        TextView tvCancel = contentView.findViewById(R.id.tv_dialog_company_contacts_cancel);

        llyCompanyContactsEdit.setOnClickListener(this);
        llyCompanyContactsRemove.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.my_dialog);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        // Bottom gravity plus MATCH_PARENT width lay the window out as a sheet across the full
        // screen width at the bottom.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
    }

    public void show() {
        // mContext must be an Activity, since it is cast here; showing is skipped while that
        // Activity is finishing or when the dialog is already visible.
        if (mDialog != null && !isShowing() && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && isShowing() && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    /**
     * Must be called before remove is tapped, because removeContacts reads this member's user id
     * and hands the same object to the view on success.
     */
    public void setMemberInfo(CompanyMemberBean.RetDataBean memberBean) {
        this.mMemberBean = memberBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_company_contacts_edit:
                // Edit only shows a fixed toast and performs no action.
                ToastUtils.show(mContext, "无设计图与需求,待开发");
                break;
            case R.id.lly_company_contacts_remove://离开公司

                // The request is asynchronous, so the dialog closes right away, before any reply
                // arrives.
                removeContacts();

                dismiss();
                break;
            case R.id.tv_dialog_company_contacts_cancel:
                dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Asks the server to remove mMemberBean's user from the list's school. The request runs on
     * the io scheduler and the reply is handled on the main thread.
     */
    private void removeContacts() {
        //离开公司
        Observable.just(mMemberBean.getUserID()).subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // subscribeOn(mainThread) makes this run on the UI thread, so the loading
                // indicator appears before the request starts.
                if (mView != null) {
                    mView.showLoading();
                }
            }
        }).observeOn(Schedulers.io()).map(new Function<Integer, JSONObject>() {
            @Override
            public JSONObject apply(@NonNull Integer integer) throws Exception {
                // observeOn(io) above moves this blocking request off the main thread; the user id
                // is sent as a string, e.g. 42 becomes "42".
                return ServiceInterfaceTools.getinstance().requestLeaveOrganization(mSchoolId, String.valueOf(integer));
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(@NonNull JSONObject jsonObject) throws Exception {
                if (mView != null) {
                    // Back on the main thread, loading ends before the reply is inspected,
                    // whatever its outcome.
                    mView.dismissLoading();
                }

                String string = jsonObject.toString();
                if (!TextUtils.isEmpty(string)) {
                    // optInt gives 0 when RetCode is absent, so a reply lacking it is treated like
                    // RetCode 0.
                    int retCode = jsonObject.optInt("RetCode");
                    String retData = jsonObject.optString("RetData");

                    // For {"RetCode":0,"RetData":"x"} the member is removed from the view; for
                    // {"RetCode":1} the whole reply text is toasted instead.
                    if (retCode == 0 && retData != null) {
                        //应该走这个
                        if (mView != null) {
                            mView.companyMemberRemoveView(mMemberBean);
                        }
                    } else {
                        if (mView != null) {
                            mView.toast(string);
                        }
                    }

                } else {
                    if (mView != null) {
                        mView.toast(string);
                    }
                }

            }
        }).subscribe();
    }

    /**
     * The dialog is dismissed if showing and references are dropped. Later show and dismiss calls do
     * nothing because mDialog is null.
     */
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Dropping these references lets the Context and view be collected once the dialog is
        // gone.
        mContext = null;
        mMemberBean = null;
        mView = null;
        mDialog = null;
    }
}
