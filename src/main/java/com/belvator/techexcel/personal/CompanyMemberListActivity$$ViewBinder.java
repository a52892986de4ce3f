/*
 * Binds the views of CompanyMemberListActivity's layout into its fields and clears them again.
 * bind looks up each view id in source through the finder, casts it to the field's declared type
 * and assigns it to the target, and unbind nulls the same six fields.
 */
package com.belvator.techexcel.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvator.techexcel.R;

public class CompanyMemberListActivity$$ViewBinder<T extends CompanyMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls first looks the id up as a required view, which ButterKnife reports as an
    // error when the layout lacks it, then casts it to the field's type; the quoted text names the
    // field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_back, "field 'mIvTitlebarBack'");
    target.mIvTitlebarBack = finder.castView(view, R.id.iv_titlebar_back, "field 'mIvTitlebarBack'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'mTvTitlebarTitle'");
    target.mTvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'mTvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.et_company_member_name, "field 'mEtCompanyMemberName'");
    target.mEtCompanyMemberName = finder.castView(view, R.id.et_company_member_name, "field 'mEtCompanyMemberName'");
    view = finder.findRequiredView(source, R.id.layout_add, "field 'mRllAddIcon'");
    target.mRllAddIcon = finder.castView(view, R.id.layout_add, "field 'mRllAddIcon'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_memeber, "field 'mRefreshMember'");
    target.mRefreshMember = finder.castView(view, R.id.pull_to_refresh_memeber, "field 'mRefreshMember'");
    view = finder.findRequiredView(source, R.id.list_company_member_list, "field 'mRvCompanyMember'");
    target.mRvCompanyMember = finder.castView(view, R.id.list_company_member_list, "field 'mRvCompanyMember'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the six fields assigned in bind so the activity stops holding its views.
    target.mIvTitlebarBack = null;
    target.mTvTitlebarTitle = null;
    target.mEtCompanyMemberName = null;
    target.mRllAddIcon = null;
    target.mRefreshMember = null;
    target.mRvCompanyMember = null;
  }
}
