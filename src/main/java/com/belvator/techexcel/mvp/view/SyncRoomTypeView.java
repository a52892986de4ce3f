/*
 * Passes one AddSyncRoomTypeBean entry to the view.
 */
package com.belvator.techexcel.mvp.view;

import com.belvator.techexcel.bean.AddSyncRoomTypeBean;

public interface SyncRoomTypeView extends KloudView {

    void selectTypeView(AddSyncRoomTypeBean.RetDataBean roomType);
}
