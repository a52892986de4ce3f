/*
 * Gives each presenter screen its lifecycle wiring and one shared loading dialog; subclasses
 * supply the layout and the five init hooks.
 */
package com.belvator.techexcel.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.belvator.techexcel.mvp.presenter.KloudPresenter;
import com.belvator.techexcel.mvp.view.KloudView;

import butterknife.ButterKnife;

/**
 * Base of the presenter screens: sets the layout, binds its views through the checked-in
 * ViewBinders, attaches the presenter, then builds the views, listeners and data in that order.
 */
public abstract class BaseActivity<P extends KloudPresenter> extends AppCompatActivity implements View.OnClickListener, KloudView {

    protected P mPresenter;
    private ProgressDialog mLoading;

    /**
     * attachView is called through P's raw KloudPresenter type, which makes it an unchecked call.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding has to follow setContentView, since it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        initPresenter();
        // initPresenter must assign mPresenter; if it stays null this line throws before any view
        // is built.
        mPresenter.attachView(this);
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // One dialog is made lazily and reused; it cannot be cancelled with back, so each
        // showLoading needs a matching dismissLoading.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    @Override
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so no dialog window outlives the activity; the presenter is detached
        // before the views are unbound, so isViewAttached already reports false.
        dismissLoading();
        mPresenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
