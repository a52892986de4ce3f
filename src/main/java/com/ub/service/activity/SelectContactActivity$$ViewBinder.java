/*
 * Binds the contact-picker screen's views to the fields of a SelectContactActivity: bind looks up
 * seven views by resource id in the given source, casts each one to its field's widget type and
 * assigns it, and unbind sets the same seven fields back to null. The string passed with each
 * lookup names the target field, so a failed lookup or cast can report which field it was for.
 */
package com.ub.service.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvator.techexcel.R;
import com.belvator.techexcel.help.SideBar;

public class SelectContactActivity$$ViewBinder<T extends SelectContactActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set by a required lookup followed by a cast, so a layout without one of these
   * ids, or with a view of another type under it, fails here rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_titlebar_back, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.iv_titlebar_back, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = (TextView) finder.castView(view, R.id.tv_titlebar_title, "field 'mTitlebarTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearchContact'");
    target.mEtSearchContact = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearchContact'");
    view = (View) finder.findRequiredView(source, R.id.rv_select_contact, "field 'mRvSelectContact'");
    target.mRvSelectContact = (RecyclerView) finder.castView(view, R.id.rv_select_contact, "field 'mRvSelectContact'");
    view = (View) finder.findRequiredView(source, R.id.txt_no_contacts, "field 'txt_no_contacts'");
    target.txt_no_contacts = (RelativeLayout) finder.castView(view, R.id.txt_no_contacts, "field 'txt_no_contacts'");
    view = (View) finder.findRequiredView(source, R.id.select_contact_sidebar, "field 'mSelectContactSidebar'");
    target.mSelectContactSidebar = (SideBar) finder.castView(view, R.id.select_contact_sidebar, "field 'mSelectContactSidebar'");
    view = (View) finder.findRequiredView(source, R.id.btn_select_contact_ok, "field 'mBtnSelectContactOk'");
    target.mBtnSelectContactOk = (Button) finder.castView(view, R.id.btn_select_contact_ok, "field 'mBtnSelectContactOk'");
  }

  /**
   * Clears exactly the fields assigned in bind, so the target no longer holds references to the
   * view tree after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitlebarTitle = null;
    target.mEtSearchContact = null;
    target.mRvSelectContact = null;
    target.txt_no_contacts = null;
    target.mSelectContactSidebar = null;
    target.mBtnSelectContactOk = null;
  }
}
