/*
 * Loads the user's organization list and leaves an organization for MyOrganizationView, each
 * through one RxJava chain. Each chain calls showLoading on the main thread at subscribe, runs a
 * blocking ServiceInterfaceTools request on an IO thread, then dismisses loading and handles the
 * reply back on the main thread. The list reply is parsed into OrganizationListBean with the
 * shared Gson, while the leave reply is read directly from its JSON fields. Any reply that fails
 * its check is shown as a toast of the raw JSON, and every view call is guarded by isViewAttached.
 */
package com.belvator.techexcel.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvator.techexcel.bean.OrganizationListBean;
import com.belvator.techexcel.mvp.view.MyOrganizationView;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MyOrganizationPresenter extends KloudPresenter<MyOrganizationView> {
    private Gson mGson = new Gson();

    @Override
    public void detachView() {
        mGson = null;
        super.detachView();
    }

    /**
     * 请求用户组织列表
     */
    public void requestOrganizationList(String userID) {
        // userID must be non-null, because RxJava's Observable.just throws on null before any
        // request is made.
        Observable.just(userID).subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) getView().showLoading();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        // Runs on the IO thread with the userID emitted by just.
                        return ServiceInterfaceTools.getinstance().requestOrganizationList(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Loading is dismissed first so it ends on both the success path and the
                        // toast path.
                        if (isViewAttached())
                            getView().dismissLoading();
                        String jsonString = jsonObject.toString();
                        // org.json renders even an empty object as "{}", so this check passes any
                        // object text on to the Gson step.
                        if (!TextUtils.isEmpty(jsonString)) {
                            OrganizationListBean organizationListBean = mGson.fromJson
                                    (jsonString, OrganizationListBean.class);
                            // Success needs both a parsed bean and non-null RetData; for example,
                            // a reply with RetCode but no RetData toasts the JSON.
                            if (organizationListBean != null && organizationListBean.getRetData() != null) {
                                if (isViewAttached())
                                    getView().organizationListView(organizationListBean.getRetData());
                            } else {
                                if (isViewAttached())
                                    getView().toast(jsonString);
                            }
                        } else {
                            if (isViewAttached())
                                getView().toast(jsonString);
                        }
                    }
                }).subscribe();
    }

    /**
     * 请求离开组织
     */
    public void requestLeaveOrganization(final int schoolID, String userID) {
        // schoolID is captured by the map and the success callback; only userID travels through
        // the stream.
        Observable.just(userID).subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) getView().showLoading();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        return ServiceInterfaceTools.getinstance().requestLeaveOrganization(schoolID, s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (isViewAttached())
                            getView().dismissLoading();
                        String jsonString = jsonObject.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            // RetCode 0 is the success code; optInt also returns 0 when the key is
                            // missing or not numeric.
                            int retCode = jsonObject.optInt("RetCode");
                            String retData = jsonObject.optString("RetData");
                            if (retCode == 0 && retData != null) {
                                // The view receives the schoolID that was left rather than any
                                // reply data.
                                if (isViewAttached()) getView().affirmanceLeaveOrganizationView(schoolID);
                            } else {
                                if (isViewAttached())
                                    getView().toast(jsonString);
                            }
                        } else {
                            if (isViewAttached())
                                getView().toast(jsonString);
                        }
                    }
                }).subscribe();
    }
}
