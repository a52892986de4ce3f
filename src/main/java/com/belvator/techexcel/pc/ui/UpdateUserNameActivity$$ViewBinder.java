/*
 * Connects the update-name screen's views to the fields of an UpdateUserNameActivity and later
 * releases them. bind looks up each of twelve views by resource id in the given source, casts it
 * to the field's declared widget type and assigns it. unbind sets the same twelve fields back to
 * null. bind must run after the layout holding these ids is in place, and the fields are only
 * usable between bind and unbind.
 */
package com.belvator.techexcel.pc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvator.techexcel.R;

/**
 * Typed on T so one binder serves UpdateUserNameActivity and any subclass of it, and ButterKnife
 * locates it by the $$ViewBinder suffix on the class name.
 */
public class UpdateUserNameActivity$$ViewBinder<T extends UpdateUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not of
    // the cast type; the quoted field name goes into that error message. A layout that drops or
    // retypes one of these ids therefore fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.iv_titlebar_back, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.iv_titlebar_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_titlebar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lly_user_name, "field 'mLlyUserName'");
    target.mLlyUserName = (LinearLayout) finder.castView(view, R.id.lly_user_name, "field 'mLlyUserName'");
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'mTvLoginName'");
    target.mTvLoginName = (TextView) finder.castView(view, R.id.tv_login_name, "field 'mTvLoginName'");
    view = finder.findRequiredView(source, R.id.btn_modify_login_account, "field 'mBtnModifyLoginAccount'");
    target.mBtnModifyLoginAccount = (Button) finder.castView(view, R.id.btn_modify_login_account, "field 'mBtnModifyLoginAccount'");
    view = finder.findRequiredView(source, R.id.lly_verification_pwd, "field 'mLlyVerificationPwd'");
    target.mLlyVerificationPwd = (LinearLayout) finder.castView(view, R.id.lly_verification_pwd, "field 'mLlyVerificationPwd'");
    view = finder.findRequiredView(source, R.id.et_user_name_login_pwd, "field 'mEtUserNameLoginPwd'");
    target.mEtUserNameLoginPwd = (EditText) finder.castView(view, R.id.et_user_name_login_pwd, "field 'mEtUserNameLoginPwd'");
    view = finder.findRequiredView(source, R.id.btn_update_verification, "field 'mBtnUpdateVerification'");
    target.mBtnUpdateVerification = (Button) finder.castView(view, R.id.btn_update_verification, "field 'mBtnUpdateVerification'");
    view = finder.findRequiredView(source, R.id.tv_now_user_name_text, "field 'mTvNowUserNameText'");
    target.mTvNowUserNameText = (TextView) finder.castView(view, R.id.tv_now_user_name_text, "field 'mTvNowUserNameText'");
    view = finder.findRequiredView(source, R.id.et_update_user_name, "field 'mEtUpdateUserName'");
    target.mEtUpdateUserName = (EditText) finder.castView(view, R.id.et_update_user_name, "field 'mEtUpdateUserName'");
    view = finder.findRequiredView(source, R.id.btn_update_user_name, "field 'mBtnUpdateUserName'");
    target.mBtnUpdateUserName = (Button) finder.castView(view, R.id.btn_update_user_name, "field 'mBtnUpdateUserName'");
    // The id lly_update_user_name is cast to RelativeLayout, so the layout must declare that view
    // as a RelativeLayout or castView throws.
    view = finder.findRequiredView(source, R.id.lly_update_user_name, "field 'mRllUpdateUserName'");
    target.mRllUpdateUserName = (RelativeLayout) finder.castView(view, R.id.lly_update_user_name, "field 'mRllUpdateUserName'");
  }

  @Override public void unbind(T target) {
    // Clearing each field drops the activity's references to its views; after this, any handler or
    // callback that touches them would hit null.
    target.mBack = null;
    target.mTvTitle = null;
    target.mLlyUserName = null;
    target.mTvLoginName = null;
    target.mBtnModifyLoginAccount = null;
    target.mLlyVerificationPwd = null;
    target.mEtUserNameLoginPwd = null;
    target.mBtnUpdateVerification = null;
    target.mTvNowUserNameText = null;
    target.mEtUpdateUserName = null;
    target.mBtnUpdateUserName = null;
    target.mRllUpdateUserName = null;
  }
}
