/*
 * Binds the activity's title-bar back icon, title text and organization list to their views by
 * resource id, and clears the same three fields again in unbind. The activity can only use these
 * fields after bind has run.
 */
package com.belvator.techexcel.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvator.techexcel.R;

public class MyOrganizationActivity$$ViewBinder<T extends MyOrganizationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes the quoted field description so that a missing id in the inflated
        // layout is reported at bind time, naming the field.
        view = finder.findRequiredView(source, R.id.iv_titlebar_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_titlebar_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'mTvTitlebarTitle'");
        target.mTvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'mTvTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.rv_my_organization, "field 'mRvMyOrganization'");
        target.mRvMyOrganization = finder.castView(view, R.id.rv_my_organization, "field 'mRvMyOrganization'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released after unbind.
        target.mIvBack = null;
        target.mTvTitlebarTitle = null;
        target.mRvMyOrganization = null;
    }
}
