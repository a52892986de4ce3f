/*
 * Deletes locally stored push notifications whose productId matches one of the given ids, with no
 * network call; the ids become a single condition group on productId that is joined to the
 * delete's where clause.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManagerHelper;
import com.vallezo.android.sdk.data.model.v2.PushNotification;
import com.vallezo.android.sdk.data.model.v2.PushNotification_Table;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationDeleteRequest extends BaseCloudRequest {

    private List<String> productIds = new ArrayList<>();

    public PushNotificationDeleteRequest(CloudManager cloudManager, List<String> productIds) {
        super(cloudManager);
        // The caller's list replaces the default empty list, so null can arrive here and is
        // handled by the guard in execute.
        this.productIds = productIds;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // A null or empty list returns before any statement is built, so the delete never runs
        // without the productId condition.
        if (CollectionUtils.isNullOrEmpty(productIds)) {
            return;
        }
        new Delete().from(PushNotification.class)
                .where()
                .and(createProductIdCondition())
                .execute();
    }

    private OperatorGroup createProductIdCondition() {
        return DataManagerHelper.getPropertyOrCondition(productIds, PushNotification_Table.productId);
    }
}
