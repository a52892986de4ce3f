/*
 * Two callbacks deliver contact lists, both made of SelectContactBean entries. A third delivers a
 * CreateGroupBean entry for chat group creation.
 */
package com.belvator.techexcel.mvp.view;

import com.belvator.techexcel.bean.CreateGroupBean;
import com.belvator.techexcel.bean.SelectContactBean;

import java.util.List;

public interface SelectContactView extends KloudView {

    void selectUserContactListView(List<SelectContactBean.RetDataBean> chatgroupmembers);

    void selectSchoolContactListView(List<SelectContactBean.RetDataBean> UserData);

    void CreateChatGroupView(CreateGroupBean.RetDataBean values);
}
