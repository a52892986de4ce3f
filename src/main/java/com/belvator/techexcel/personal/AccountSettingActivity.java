package com.belvator.techexcel.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;

/**
 * The settings of an organization the user owns (extra "schoolId").
 */
public class AccountSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.account_setting);
        ((TextView) findViewById(R.id.tv_content)).setText(String.valueOf(getIntent().getIntExtra("schoolId", 0)));
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
