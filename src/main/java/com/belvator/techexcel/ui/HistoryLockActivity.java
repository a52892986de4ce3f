/*
 * Shows the lock history of one item. On creation it binds the views, then asks the server for the
 * file history of the item named by the "itemId" intent extra. When the callback returns at least
 * one entry, it fills a vertical list with it. The back bar closes the screen.
 */
package com.belvator.techexcel.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.config.AppConfig;
import com.ub.techexcel.adapter.HistoryLockAdapter;
import com.ub.techexcel.bean.LockHistory;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HistoryLockActivity extends AppCompatActivity implements View.OnClickListener{

    private RelativeLayout layout_back;
    private TextView tv_title;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_lock);
        initView();
        getHistory();
    }

    private void initView() {
        if (App.isTablet()){
            // Only tablets switch to sensor-driven rotation; on other devices the requested
            // orientation is left unchanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_title.setText(R.string.history);
        layout_back.setOnClickListener(this);
    }

    private void getHistory() {
        // The item ID is appended straight from the "itemId" extra, so a missing extra puts the
        // text "null" into the query.
        String url = AppConfig.URL_PUBLIC + "SpaceAttachment/FileHistory?itemID="+getIntent().getStringExtra("itemId");
        ServiceInterfaceTools.getinstance().getLockFileHistory(url, 4469, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                List<LockHistory> lockHistories = new ArrayList<>();
                // The callback object is cast to a collection of LockHistory and copied into a
                // fresh list that the adapter then owns.
                lockHistories.addAll((Collection<? extends LockHistory>) object);
                // An empty history attaches no adapter, so the list stays blank rather than
                // showing an empty adapter.
                if (lockHistories.size()>0){
                    HistoryLockAdapter historyLockAdapter = new HistoryLockAdapter(HistoryLockActivity.this, lockHistories);
                    recyclerView.setAdapter(historyLockAdapter);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back bar is the only view registered with this listener.
        if (view.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
