package com.belvator.techexcel.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the plain screens: sets the layout, then builds the views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        initView();
    }

    protected abstract int setLayout();

    protected abstract void initView();
}
