/*
 * Fetches one page of company members for CompanyMemberListView in a single RxJava chain. The
 * member type becomes a role-type string, and the contact list is requested through
 * ServiceInterfaceTools on an IO thread. The JSON reply is then parsed with the shared Gson on the
 * main thread. A reply whose RetData parses goes to the view's CompanyMemberListView callback, and
 * any other reply is shown as a toast of the raw JSON. Each view call is checked with
 * isViewAttached because the reply may come back after the view has detached.
 */
package com.belvator.techexcel.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvator.techexcel.bean.CompanyMemberBean;
import com.belvator.techexcel.mvp.view.CompanyMemberListView;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CompanyMemberListPresenter extends KloudPresenter<CompanyMemberListView> {

    /**
     * Shared by the reply handler below; detachView sets it to null.
     */
    private Gson mGson = new Gson();

    @Override
    public void detachView() {
        mGson = null;
        super.detachView();
    }

    /**
     * 请求企业成员列表
     *
     * @param memberType 0-角色类型7,8 1-所有
     * @param position   分页位置
     * @param schoolId   公司id
     */
    public void requestComPanyMemberList(final int memberType, final int position, final int schoolId) {
        // Starts on the main thread, moves to Schedulers.io() for the blocking request in map,
        // then returns to the main thread for doOnNext, which touches the view; the bare
        // subscribe() leaves doOnNext as the only place the result is handled.
        Observable.just(memberType).subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer integer) throws Exception {
                        String roleType = "";
                        // 0 asks only for roles 7 and 8, and 1 asks for all roles 0 through 9; any
                        // other value sends an empty role list.
                        if (integer == 0) {
                            roleType = "7,8";
                        } else if (integer == 1) {
                            roleType = "0,1,2,3,4,5,6,7,8,9";
                        }
                        return ServiceInterfaceTools.getinstance().requestSchoolContactList(roleType,
                                "", position, schoolId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        String jsonString = jsonObject.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            CompanyMemberBean companyMemberBean = mGson.fromJson(jsonString,
                                    CompanyMemberBean.class);
                            if (companyMemberBean != null && companyMemberBean.getRetData() != null) {
                                if (isViewAttached())
                                    getView().CompanyMemberListView(companyMemberBean.getRetData());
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
