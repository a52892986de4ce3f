/*
 * View callbacks for organization entries: the full list, per-entry setting and leave actions, and
 * a leave confirmation that takes only the int organization ID rather than an entry.
 */
package com.belvator.techexcel.mvp.view;

import com.belvator.techexcel.bean.OrganizationListBean;

import java.util.List;

public interface MyOrganizationView extends KloudView{

    void organizationListView(List<OrganizationListBean.RetDataBean> list);


    void goToSettingView(OrganizationListBean.RetDataBean bean);


    void leaveOrganizationView(OrganizationListBean.RetDataBean bean);

    void affirmanceLeaveOrganizationView(int organizationId);
}
