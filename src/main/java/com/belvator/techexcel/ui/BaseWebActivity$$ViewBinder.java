package com.belvator.techexcel.ui;

import butterknife.ButterKnife;

/**
 * Binder of BaseWebActivity, which the two meeting screens' binders extend. The base binds no view
 * of its own: each screen's binder binds the shared fields against that screen's layout.
 */
public class BaseWebActivity$$ViewBinder<T extends BaseWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
