package com.belvator.techexcel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;

/**
 * The home screen as the other screens read it: the running instance (for its resources) and
 * RESUME, set when the current school changed so the home reloads on its next resume.
 */
public class MainActivity extends Activity {

    public static MainActivity instance;
    public static boolean RESUME = false;

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_content = findViewById(R.id.tv_content);
        showUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RESUME) {
            RESUME = false;
            showUser();
        }
    }

    private void showUser() {
        tv_content.setText(AppConfig.UserName);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
