/*
 * Shows the access-option screen and reports the user's choice to other screens through EventBus.
 * onCreate reads the "Access", "isSpace" and "AccessSame" extras, registers for events and then
 * builds the views. initView picks which sections are visible and gives the starting access value
 * to AccessOptionManager. The latest EventAccessOption received is kept. On confirm it is sent on
 * as EventAccessOption2, and for a non-space screen the checkbox state is also sent as
 * EventAccessSame. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.belvator.techexcel.docment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.params.EventAccessOption;
import com.belvator.techexcel.bean.params.EventAccessOption2;
import com.belvator.techexcel.bean.params.EventAccessSame;
import com.belvator.techexcel.dialog.AccessOptionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeAccessOptionActivity extends AppCompatActivity {

    private TextView createbtn;
    private TextView titleText;
    private LinearLayout accessall;
    private RelativeLayout backLayout;
    private LinearLayout llk;
    private CheckBox checkBox;
    private LinearLayout llk2;
    /**
     * Only the value 1 is treated as "same"; any other value, including the default 0, takes the
     * other branch.
     */
    private int accessSame;
    private boolean isSpace;
    /**
     * Comes from the "Access" extra, but in the non-space branch it is forced to 0 when accessSame
     * is not 1.
     */
    private int currentAccess =0;
    /**
     * Holds the latest selection event; it stays null until one arrives, and then confirm posts no
     * EventAccessOption2.
     */
    private EventAccessOption eventAccessOption;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeaccessoptionactivity);
        // Registration must come before initView, because the manager calls there may lead to an
        // EventAccessOption being posted that this screen must receive.
        EventBus.getDefault().register(this);
        currentAccess = getIntent().getIntExtra("Access",0);
        isSpace = getIntent().getBooleanExtra("isSpace",false);
        accessSame = getIntent().getIntExtra("AccessSame",0);
        initView();
    }

    private void initView() {
        // Tablets follow the sensor orientation; other devices keep whatever orientation is
        // already set.
        if(App.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        createbtn = (TextView) findViewById(R.id.createbtn);
        titleText = (TextView) findViewById(R.id.tv_title);
        accessall = (LinearLayout) findViewById(R.id.accessall);
        // Hidden by default; the checkbox listener and the branches below decide the final
        // visibility.
        accessall.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.access_option));
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);

        // Both views share one listener type that dispatches on view id.
        createbtn.setOnClickListener(new MyOnClick());
        backLayout.setOnClickListener(new MyOnClick());

        llk = (LinearLayout) findViewById(R.id.llk);
        llk2 = (LinearLayout) findViewById(R.id.llk2);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    accessall.setVisibility(View.VISIBLE);
                }else {
                    accessall.setVisibility(View.GONE);
                }
            }
        });



        // A space hides the checkbox row and always shows the options. With accessSame 1 it shows
        // llk2, hands over to sameAsTeam and hides confirm, so the only way out is back.
        if(isSpace){
            llk.setVisibility(View.GONE);
            accessall.setVisibility(View.VISIBLE);
            if(accessSame==1) {
                llk2.setVisibility(View.VISIBLE);
                AccessOptionManager.getManager(this).sameAsTeam(currentAccess, isSpace);
                createbtn.setVisibility(View.GONE);
            }else {
                llk2.setVisibility(View.GONE);
                AccessOptionManager.getManager(this).unSameAsTeam(currentAccess, isSpace);
            }
        }else {
            // Not a space: the checkbox row is shown and preset from accessSame. For example,
            // Access=3 with AccessSame=0 leaves the box unchecked and passes 0 to initAccess.
            llk.setVisibility(View.VISIBLE);
            llk2.setVisibility(View.GONE);
            if(accessSame==1) {
                // setChecked calls the listener only when the state changes, so the visibility is
                // also set here directly.
                checkBox.setChecked(true);
                accessall.setVisibility(View.VISIBLE);
            }else {
                checkBox.setChecked(false);
                accessall.setVisibility(View.GONE);
                currentAccess =0;
            }
            AccessOptionManager.getManager(this).initAccess(ChangeAccessOptionActivity.this,currentAccess, isSpace);
        }
    }


    /**
     * Delivered on the main thread, the same thread that reads the field in onClick; each new
     * event replaces the previous one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventEndCoach(EventAccessOption eventAccessOption) {
        this.eventAccessOption = eventAccessOption;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_back:
                    finish();
                    break;

                case R.id.createbtn:
                    // Forwards the access value and name of the last received selection.
                    if(eventAccessOption!=null){
                        EventAccessOption2 eventAccessOption2 = new EventAccessOption2(eventAccessOption.getAccess(), eventAccessOption.getName());
                        EventBus.getDefault().post(eventAccessOption2);
                    }
                    // Only the non-space screen reports the checkbox, as 1 when checked and 0
                    // otherwise; the screen closes after posting.
                    if(!isSpace)
                        EventBus.getDefault().post(new EventAccessSame(checkBox.isChecked()?1:0));
                    finish();
                    break;
            }
        }
    }
}
