/*
 * Changes the user's name in two steps for UpdateUserNameView. verificationPwd sends the entered
 * password to the server on an IO thread, and when the parsed UpdateUserNameVerificationPwdBean
 * reports true, it returns that password to the view. modifyUserName then sends a password with
 * the new name and reports the name back on RetCode 0. Both chains handle replies on the main
 * thread and dismiss loading first. On failure they toast the raw JSON or a wrong-password
 * message, checking isViewAttached before each view call.
 */
package com.belvator.techexcel.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.UpdateUserNameVerificationPwdBean;
import com.belvator.techexcel.mvp.view.UpdateUserNameView;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class UpdateUserNamePresenter extends KloudPresenter<UpdateUserNameView> {
    private Gson mGson = new Gson();

    @Override
    public void detachView() {
        mGson = null;
        super.detachView();
    }

    /**
     * 验证密码
     */
    public void verificationPwd(final String pwd) {
        // pwd must be non-null because Observable.just throws on null; loading is shown on the
        // main thread when subscribed.
        Observable.just(pwd).subscribeOn(AndroidSchedulers.mainThread())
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
                        return ServiceInterfaceTools.getinstance().requestVerificationPwd(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (isViewAttached()) getView().dismissLoading();
                        String jsonString = jsonObject.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            UpdateUserNameVerificationPwdBean pwdBean = mGson.fromJson(jsonString, UpdateUserNameVerificationPwdBean.class);
                            // isRetData carries the server's answer; on true the view gets the
                            // password it entered, not the reply.
                            if (pwdBean != null && pwdBean.isRetData()) {
                                if (isViewAttached()) getView().verificationPwd(pwd);
                            } else {
                                if (isViewAttached()){
                                    // A parsed bean with RetData false shows the localized
                                    // wrong_password text; a null bean shows the raw JSON instead.
                                    if (pwdBean!=null){
                                        getView().toast(App.getAppContext().getString(R.string.wrong_password));
                                    }else{
                                        getView().toast(jsonString);
                                    }
                                }
                            }
                        } else {
                            if (isViewAttached()) getView().toast(jsonString);
                        }
                    }
                }).subscribe();
    }

    /**
     * 修改用户名
     */
    public void modifyUserName(String mCorrectPwd, final String newUserName) {
        // Unlike verificationPwd, there is no subscribeOn or doOnSubscribe, so just emits on the
        // calling thread and no showLoading is called here, yet the reply handler still calls
        // dismissLoading.
        Observable.just(mCorrectPwd)
                .observeOn(Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        // mCorrectPwd travels through the stream, while newUserName is captured by
                        // the closure.
                        return ServiceInterfaceTools.getinstance().requestModifyUserName(s,newUserName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (isViewAttached()) getView().dismissLoading();
                        String jsonString = jsonObject.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            // RetCode 0 counts as success; optInt also gives 0 when the key is
                            // missing or not a number.
                            int retCode = jsonObject.optInt("RetCode");
                            String retData = jsonObject.optString("RetData");
                            if (retCode==0&&retData!=null) {
                                // The view receives the requested newUserName, not a value from
                                // the reply.
                                if (isViewAttached()) getView().modifyUserNameView(newUserName);
                            } else {
                                if (isViewAttached())
                                    getView().toast(jsonString);
                            }
                        } else {
                            if (isViewAttached()) getView().toast(jsonString);
                        }
                    }
                }).subscribe();
    }
}
