/*
 * Lists the sync room types the opening screen passes in and returns the one the user taps. The
 * base activity's hooks create the presenter, copy the list from the intent into the adapter's
 * backing list and wire the back button. The adapter reports a tap through selectTypeView, which
 * sends the chosen type back and closes the screen.
 */
package com.belvator.techexcel.docment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.SyncRoomTypeAdapter;
import com.belvator.techexcel.bean.AddSyncRoomTypeBean;
import com.belvator.techexcel.mvp.BaseActivity;
import com.belvator.techexcel.mvp.presenter.SyncRoomTypePresenter;
import com.belvator.techexcel.mvp.view.SyncRoomTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the type of a new sync room from the "typelist" the opener hands over; the picked type
 * goes back with result code 3 under "selecttypebean" (AddSyncRoomCustomerActivity.SELECTTYPEBEAN).
 */
public class SyncRoomTypeActivity extends BaseActivity<SyncRoomTypePresenter> implements SyncRoomTypeView {

    /**
     * Backing list shared with the adapter; it is filled in place and never replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<AddSyncRoomTypeBean.RetDataBean> mTypeList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_sync_room_type;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SyncRoomTypePresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        List<AddSyncRoomTypeBean.RetDataBean> typeList = (List<AddSyncRoomTypeBean.RetDataBean>) getIntent().getSerializableExtra("typelist");
        // A missing typelist extra gives an empty list rather than a crash.
        if (typeList != null) {
            mTypeList.addAll(typeList);
        }
        RecyclerView typeView = findViewById(R.id.rv_sync_room_type);
        typeView.setLayoutManager(new LinearLayoutManager(this));
        typeView.setAdapter(new SyncRoomTypeAdapter(this, mTypeList, this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.layout_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    public void selectTypeView(AddSyncRoomTypeBean.RetDataBean roomType) {
        Intent intent = new Intent();
        intent.putExtra("selecttypebean", roomType);
        // A back press finishes without a result, so only a tap delivers code 3 with the type.
        setResult(3, intent);
        finish();
    }
}
