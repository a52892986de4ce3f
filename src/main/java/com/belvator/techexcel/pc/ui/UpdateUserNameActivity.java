/*
 * Lets the user change a login name in three stages. It shows the current name taken from the
 * intent extra, then a password panel, then a new-name panel. The password is trimmed, encoded
 * with LoginGet.getBase64Password and passed to the presenter. When verificationPwd is invoked, it
 * stores the value it receives in mCorrectPwd and reveals the new-name panel. Submitting a new
 * name sends that stored value together with the encoded name. modifyUserNameView returns the
 * plain name to the caller and closes the screen, so the stages must run in this order.
 */
package com.belvator.techexcel.pc.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.mvp.BaseActivity;
import com.belvator.techexcel.mvp.presenter.UpdateUserNamePresenter;
import com.belvator.techexcel.mvp.view.UpdateUserNameView;
import com.belvator.techexcel.start.LoginGet;

public class UpdateUserNameActivity extends BaseActivity<UpdateUserNamePresenter> implements UpdateUserNameView {
    @Bind(R.id.iv_titlebar_back)
    ImageView mBack;
    @Bind(R.id.tv_titlebar_title)
    TextView mTvTitle;
    @Bind(R.id.lly_user_name)
    LinearLayout mLlyUserName;
    @Bind(R.id.tv_login_name)
    TextView mTvLoginName;
    @Bind(R.id.btn_modify_login_account)
    Button mBtnModifyLoginAccount;
    @Bind(R.id.lly_verification_pwd)
    LinearLayout mLlyVerificationPwd;
    @Bind(R.id.et_user_name_login_pwd)
    EditText mEtUserNameLoginPwd;
    @Bind(R.id.btn_update_verification)
    Button mBtnUpdateVerification;
    @Bind(R.id.tv_now_user_name_text)
    TextView mTvNowUserNameText;
    @Bind(R.id.et_update_user_name)
    EditText mEtUpdateUserName;
    @Bind(R.id.btn_update_user_name)
    Button mBtnUpdateUserName;
    @Bind(R.id.lly_update_user_name)
    RelativeLayout mRllUpdateUserName;
    /**
     * Read from the intent in initView. If the extra is absent it is null, and the concatenation
     * there shows the text "null".
     */
    private String mLoginName;
    /**
     * Stays null until verificationPwd runs, and is passed unchanged to modifyUserName.
     */
    private String mCorrectPwd;
    /**
     * The untrimmed-encoding plain name, kept because only the encoded form goes to the presenter
     * while the caller gets this one back.
     */
    private String mNewUserName;
    /**
     * One key for both the incoming extra and the name returned in the result intent.
     */
    public static final String LOGINNAME = "loginname";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UpdateUserNamePresenter();
    }

    @Override
    protected void initView() {
        // Only tablets switch to sensor orientation; otherwise the orientation is left unchanged.
        if (App.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        mLoginName = getIntent().getStringExtra(LOGINNAME);
        mTvTitle.setText(R.string.login_account2);
        mTvLoginName.setText(getString(R.string.login_account) + mLoginName);
        mTvNowUserNameText.setText(mLoginName);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, and onClick tells the four views apart by id.
        mBack.setOnClickListener(this);
        mBtnModifyLoginAccount.setOnClickListener(this);
        mBtnUpdateVerification.setOnClickListener(this);
        mBtnUpdateUserName.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.btn_modify_login_account:
                // Moves from the account panel to the password panel; nothing is sent yet.
                mTvTitle.setText(R.string.modify_login_account);
                mLlyUserName.setVisibility(View.GONE);
                mLlyVerificationPwd.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_update_verification:
                // A blank or whitespace-only entry shows a toast and returns before anything
                // reaches the presenter.
                String pwd = mEtUserNameLoginPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    toast(getString(R.string.Password_hint));
                    return;
                }
                pwd = LoginGet.getBase64Password(pwd);
                mPresenter.verificationPwd(pwd);
                break;
            case R.id.btn_update_user_name:
                String newUserName = mEtUpdateUserName.getText().toString().trim();
                if (TextUtils.isEmpty(newUserName)) {
                    toast(getString(R.string.cannot_be_empty));
                    return;
                }
                // Saves the plain name before the variable is overwritten with its encoded form on
                // the next line.
                mNewUserName = newUserName;
                newUserName = LoginGet.getBase64Password(newUserName);
                // Depends on verificationPwd having run first, otherwise mCorrectPwd is still null
                // here.
                mPresenter.modifyUserName(mCorrectPwd, newUserName);
                break;
        }
    }

    @Override
    public void verificationPwd(String pwd) {
        // This value, not the text typed in the field, is what the later name change sends.
        mCorrectPwd = pwd;
        mLlyVerificationPwd.setVisibility(View.GONE);
        mRllUpdateUserName.setVisibility(View.VISIBLE);
    }

    @Override
    public void modifyUserNameView(String newUserName) {
        // The caller gets result code 4 with the plain name under LOGINNAME, taken from
        // mNewUserName.
        Intent intent = new Intent();
        intent.putExtra(LOGINNAME, mNewUserName);
        setResult(4, intent);
        finish();
    }

    /**
     * These overrides, down to onConfigurationChanged, only delegate to BaseActivity.
     */
    @Override
    public void toast(String msg) {
        super.toast(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
