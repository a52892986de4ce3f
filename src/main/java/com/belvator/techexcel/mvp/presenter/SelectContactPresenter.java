/*
 * Backs SelectContactView with three server calls, each one RxJava chain. Every chain shows
 * loading when subscribed, performs the blocking ServiceInterfaceTools request on an IO thread,
 * and handles the JSON on the main thread after dismissing loading. The user's own contacts and
 * the workspace contacts both parse into SelectContactBean but reach separate view callbacks.
 * Creating a group builds comma-joined names and chat user IDs from the current user plus the
 * chosen contacts, and parses the reply into CreateGroupBean. Replies that do not parse to a bean
 * with RetData are toasted as raw JSON, and each view call checks isViewAttached first.
 */
package com.belvator.techexcel.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvator.techexcel.bean.CreateGroupBean;
import com.belvator.techexcel.bean.SelectContactBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.mvp.view.SelectContactView;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectContactPresenter extends KloudPresenter<SelectContactView> {

    /**
     * One parser shared by all three reply handlers; detachView clears it.
     */
    private Gson mGson = new Gson();

    @Override
    public void detachView() {
        mGson = null;
        super.detachView();
    }

    /**
     * 获取用户联系人
     */
    public void requestUserContactList() {
        // "request" only triggers the chain, and the map ignores it; subscribeOn puts
        // subscription, and so the doOnSubscribe showLoading, on the main thread.
        Observable.just("request").subscribeOn(AndroidSchedulers.mainThread())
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
                        return ServiceInterfaceTools.getinstance().syncGetFrindList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (isViewAttached()) getView().dismissLoading();
                        String jsonString = jsonObject.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            // A reply lacking RetData leaves getRetData() null and falls to the
                            // toast branch.
                            SelectContactBean selectContactBean = mGson.fromJson(jsonString, SelectContactBean.class);
                            if (selectContactBean != null && selectContactBean.getRetData() != null) {
                                if (isViewAttached())
                                    getView().selectUserContactListView(selectContactBean.getRetData());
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
     * 请求工作空间联系人列表
     *
     * @param type 角色类型
     */

    public void requestSchoolContactList(String type) {
        // type must be non-null, since Observable.just throws on null.
        Observable.just(type).subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) getView().showLoading();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String type) throws Exception {
                        // Always requests the first page (0) for the current AppConfig.SchoolID with
                        // an empty second argument; type is passed as given.
                        return ServiceInterfaceTools.getinstance().requestSchoolContactList(type,
                                "", 0, AppConfig.SchoolID);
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
                            SelectContactBean selectContactBean = mGson.fromJson(jsonString, SelectContactBean.class);
                            if (selectContactBean != null && selectContactBean.getRetData() != null) {
                                if (isViewAttached())
                                    getView().selectSchoolContactListView(selectContactBean.getRetData());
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
     * 创建群组
     */
    public void createChatGroup(List<SelectContactBean.RetDataBean> contactList) {
        // contactList must be non-null. Its entries are read later on the IO thread, so changing
        // the list before the map runs changes the group.
        Observable.just(contactList).subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) getView().showLoading();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<List<SelectContactBean.RetDataBean>, JSONObject>() {
                    @Override
                    public JSONObject apply(List<SelectContactBean.RetDataBean> retDataBeans) throws Exception {
                        // The current user is always placed first, followed by contactList in its
                        // order; nothing removes the user if they also appear in contactList.
                        ArrayList<SelectContactBean.RetDataBean> chats = new ArrayList<>();
                        SelectContactBean.RetDataBean instance = new SelectContactBean.RetDataBean();
                        instance.setName(AppConfig.UserName);
                        // AppConfig.RongUserID must be a decimal integer string; otherwise
                        // Integer.valueOf throws inside map and no group request is sent.
                        instance.setRongCloudUserID(Integer.valueOf(AppConfig.RongUserID));
                        chats.add(instance);
                        chats.addAll(retDataBeans);

                        String groupName = "";
                        String groupChatUserIDs = "";
                        // Joins names and IDs with commas and no leading separator: user Ann with
                        // ID 5 plus Bob 7 and Cy 9 give "Ann,Bob,Cy" and "5,7,9". With an empty
                        // contactList both strings hold only the current user.
                        for (int i = 0; i < chats.size(); i++) {
                            SelectContactBean.RetDataBean cus = chats.get(i);
                            if (i == 0) {
                                groupName += cus.getName();
                                groupChatUserIDs += cus.getRongCloudUserID();
                            } else {
                                groupName = groupName + "," + cus.getName();
                                groupChatUserIDs = groupChatUserIDs + "," + cus.getRongCloudUserID();
                            }
                        }
                        // Sends the joined names as the group name together with the matching ID
                        // list.
                        return ServiceInterfaceTools.getinstance().createChatGroup(groupName, groupChatUserIDs);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (isViewAttached()) getView().dismissLoading();
                        String jsonString = jsonObject.toString();
                        if (!TextUtils.isEmpty(jsonString)) {
                            // Success again requires a parsed bean with non-null RetData;
                            // otherwise the raw JSON is toasted.
                            CreateGroupBean createGroupBean = mGson.fromJson(jsonString, CreateGroupBean.class);
                            if (createGroupBean != null && createGroupBean.getRetData() != null) {
                                // The view receives the parsed RetData of the create-group reply.
                                if (isViewAttached()) getView().CreateChatGroupView(createGroupBean.getRetData());
                            } else {
                                if (isViewAttached()) getView().toast(jsonString);
                            }
                        } else {
                            if (isViewAttached())
                                getView().toast(jsonString);
                        }
                    }
                }).subscribe();
    }
}
