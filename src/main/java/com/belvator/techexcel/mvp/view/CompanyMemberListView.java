/*
 * View callbacks that each take company member entries: one receives the whole list, and two
 * receive a single entry.
 */
package com.belvator.techexcel.mvp.view;

import com.belvator.techexcel.bean.CompanyMemberBean;

import java.util.List;

public interface CompanyMemberListView extends KloudView {

    void CompanyMemberListView(List<CompanyMemberBean.RetDataBean> list);

    void companyMemberRemoveView(CompanyMemberBean.RetDataBean bean);

    void moreOptionsClick(CompanyMemberBean.RetDataBean bean);
}
