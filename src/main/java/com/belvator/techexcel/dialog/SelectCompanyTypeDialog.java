/*
 * Shows a drop-down popup with two pages in a ViewFlipper: the first lists the company types
 * handed to the constructor, and the second lists the categories of the chosen type. Tapping a
 * type fills the second page's header with its name and icon, starts a background request for that
 * type's categories and flips forward; the back arrow flips back. Tapping a category passes the
 * chosen type and category to the listener and dismisses the popup. The whole view tree is built
 * in the constructor, and dismiss() drops the PopupWindow reference that show() depends on.
 */
package com.belvator.techexcel.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.SyncRoomTypeAdapter;
import com.belvator.techexcel.bean.AddSyncRoomTypeBean;
import com.belvator.techexcel.bean.CreateOrganizationCategoryBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.mvp.view.SyncRoomTypeView;
import com.belvator.techexcel.tool.ToastUtils;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectCompanyTypeDialog implements PopupWindow.OnDismissListener,View.OnClickListener {

    public PopupWindow dialog;
    public Context mContext;
    public int heigth;
    public int width;
    private View view,selectCompanyType,selectCompanyTypeItem;
    private RecyclerView recyclerView1,recyclerView2;
    private SyncRoomTypeAdapter mSyncRoomTypeAdapter,mSyncRoomTypeAdapter2;
    private ViewFlipper viewFlipper;
    private ImageView back,icon;
    private TextView name;
    private OnDocSelectedListener onDocSelectedListener;
    /**
     * Type picked on the first page; it is sent as the first argument together with the category
     * picked later.
     */
    private AddSyncRoomTypeBean.RetDataBean mCurrentCreateTypeBean;


    /**
     * Replaced by the constructor's list, which is held by reference and handed to the first
     * adapter.
     */
    private List<AddSyncRoomTypeBean.RetDataBean> mTypeList = new ArrayList<>();

    /**
     * Shared with the second adapter and refilled in place by getCategoryList, so
     * notifyDataSetChanged is enough for the adapter to see new categories.
     */
    private List<AddSyncRoomTypeBean.RetDataBean> mCategoryList = new ArrayList<>();


    /**
     * Builds every view immediately, so the type list must already be filled when the dialog is
     * constructed.
     */
    public SelectCompanyTypeDialog(Context context, List<AddSyncRoomTypeBean.RetDataBean> typeList) {
        mTypeList = typeList;
        mContext = context;
        initDialog();
    }


    /**
     * Must be called before the user can tap a category, because the second page's callback
     * invokes the listener without a null check.
     */
    public void setOnSpaceSelectedListener(OnDocSelectedListener onDocSelectedListener) {
        this.onDocSelectedListener = onDocSelectedListener;
    }


    /**
     * Inflates a container and two pages and wires both adapters, then wraps the container in a
     * PopupWindow.
     */
    public void initDialog() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        this.view = inflater.inflate(R.layout.dialog_add_file_from_document2, null);
        this.selectCompanyType = inflater.inflate(R.layout.selectcompanytype, null);
        this.selectCompanyTypeItem = inflater.inflate(R.layout.selectcompanytypeitem, null);
        this.recyclerView1 = (RecyclerView)selectCompanyType.findViewById(R.id.companytyperecyclerview);

        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mSyncRoomTypeAdapter = new SyncRoomTypeAdapter(mContext, mTypeList,new SyncRoomTypeView() {
            @Override
            public void selectTypeView(AddSyncRoomTypeBean.RetDataBean bean) {
                // Stored before the request starts, so the category callback can later pair it
                // with the tapped category.
                mCurrentCreateTypeBean = bean;
                name.setText(mCurrentCreateTypeBean.getName());
                int typeid = mCurrentCreateTypeBean.getTypeID();
                // Only type IDs 0, 1 and 2 set an icon; any other ID keeps whatever icon the
                // header already showed.
                if(typeid == 0){
                    icon.setImageResource(R.drawable.selectcompanycom);
                }else if(typeid == 1){
                    icon.setImageResource(R.drawable.selectcompantedu);
                }else if(typeid == 2){
                    icon.setImageResource(R.drawable.selectcompanygov);
                }
                // The request is asynchronous and the page flips at once, so the second page shows
                // the previous categories until a successful response replaces them.
                getCategoryList(typeid);

                if(viewFlipper!=null) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.flipper_left_in));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.flipper_left_out));
                    viewFlipper.showNext();//索引自动增加
                }

            }

            @Override
            public void toast(String info) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void dismissLoading() {

            }
        });
        mSyncRoomTypeAdapter.setShowIcon(true);
        recyclerView1.setAdapter(mSyncRoomTypeAdapter);

        // These header views are looked up after the first adapter is created; its callback only
        // reads them on a tap, by which time they are assigned.
        back = (ImageView)selectCompanyTypeItem.findViewById(R.id.back);
        name = (TextView)selectCompanyTypeItem.findViewById(R.id.name);
        icon = (ImageView)selectCompanyTypeItem.findViewById(R.id.icon);

        back.setOnClickListener(this);

        this.recyclerView2 = (RecyclerView)selectCompanyTypeItem.findViewById(R.id.companytyperecyclerviewitem);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

        mSyncRoomTypeAdapter2 = new SyncRoomTypeAdapter(mContext, mCategoryList,new SyncRoomTypeView() {
            @Override
            public void selectTypeView(AddSyncRoomTypeBean.RetDataBean bean) {
                // Sends the type and the category; the category's server id arrives through
                // getTypeID().
                onDocSelectedListener.onDocSelected(mCurrentCreateTypeBean,bean);
                dismiss();
            }

            @Override
            public void toast(String info) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void dismissLoading() {

            }
        });
        recyclerView2.setAdapter(mSyncRoomTypeAdapter2);


        // Pages are added in this order, so index 0 is the type list and index 1 is the category
        // list; showNext and showPrevious rely on it.
        viewFlipper = (ViewFlipper)this.view.findViewById(R.id.view_flipper);
        viewFlipper.addView(selectCompanyType);
        viewFlipper.addView(selectCompanyTypeItem);


        // Uses a quarter of the screen height; for example, 1920 px gives 1920 × 3 / 12 = 480 px.
        int height = (mContext.getResources().getDisplayMetrics().heightPixels * 3) / 12;
//        通过PopupWindow的构造方法实例化
        dialog = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, height, false);

        // Focusable plus outside-touchable lets a tap outside close the popup; the background
        // drawable is set because older platform versions ignore outside touches on a popup
        // without a background.
        dialog.setFocusable(true);
        this.dialog.setOnDismissListener(this);
//        点击PopupWindow之外的区域，PopupWindow消失
        dialog.setOutsideTouchable(true);
        dialog.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * Returns false after dismiss(), since that method clears the reference.
     */
    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    /**
     * Clearing the reference makes isShowing() report false, and no later show() is possible on
     * this object.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Registered as the dismiss listener, but it does nothing, so a close caused by an outside tap
     * leaves dialog set and show() still usable.
     */
    @Override
    public void onDismiss() {
    }



    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        if(v.getId() == R.id.back){
            if(viewFlipper!=null) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.flipper_right_in));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.flipper_right_out));
                viewFlipper.showPrevious();
            }
        }
    }

    /**
     * Emits the type ID, moves the blocking service call to the IO scheduler, then parses the JSON
     * and updates the list on the main thread. An empty result or an empty data array shows the
     * raw JSON text as a toast and leaves the current categories untouched.
     */
    private void getCategoryList(int companyType) {

        Observable.just(companyType)
                .observeOn(Schedulers.io())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer s) throws Exception {
                        return ServiceInterfaceTools.getinstance().getCategoryList(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        String strResult = jsonObject.toString();
                        if(!TextUtils.isEmpty(strResult)){
                            CreateOrganizationCategoryBean createOrganizationCategoryBean = new Gson().fromJson(strResult,CreateOrganizationCategoryBean.class);
                            if (createOrganizationCategoryBean != null && createOrganizationCategoryBean.getData() != null && createOrganizationCategoryBean.getData().size() > 0) {
                                List<CreateOrganizationCategoryBean.DataBean> mCategoryBeanList = new ArrayList<>();
                                mCategoryBeanList.clear();
                                mCategoryBeanList.addAll(createOrganizationCategoryBean.getData());
                                mCategoryList.clear();
                                for(int i = 0;i<mCategoryBeanList.size();i++){
                                    AddSyncRoomTypeBean.RetDataBean retDataBean = new AddSyncRoomTypeBean.RetDataBean();
                                    // Picks the English name when AppConfig.LANGUAGEID is 1 and
                                    // the default name otherwise; a category {Name "A", NameEn
                                    // "B"} shows "B" under language 1.
                                    retDataBean.setName(AppConfig.LANGUAGEID==1? mCategoryBeanList.get(i).getNameEn(): mCategoryBeanList.get(i).getName());
                                    // Category ids are carried in the typeID field so both pages
                                    // can share the same bean and adapter type.
                                    retDataBean.setTypeID(mCategoryBeanList.get(i).getId());
                                    mCategoryList.add(retDataBean);
                                }
                                mSyncRoomTypeAdapter2.notifyDataSetChanged();
                            }else{
                                ToastUtils.show(mContext,strResult);
                            }
                        }else{
                            ToastUtils.show(mContext,strResult);
                        }
                    }
                }).subscribe();
    }



    /**
     * Anchors the popup below the given view; it must come before dismiss().
     */
    public void show(TextView view) {
        dialog.showAsDropDown(view);
    }


    /**
     * col is the type picked on the first page and child is the category picked on the second.
     */
    public interface OnDocSelectedListener {
        void onDocSelected(AddSyncRoomTypeBean.RetDataBean col,AddSyncRoomTypeBean.RetDataBean child);

    }


}
