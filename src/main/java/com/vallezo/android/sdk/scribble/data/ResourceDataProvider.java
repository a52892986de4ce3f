/*
 * Looks up ResourceModel rows through DBFlow queries, either by unique id or by local path limited
 * to rows whose type is 0. Each method first counts the matching rows and returns null when there
 * are none, otherwise it reads a single row with querySingle.
 */
package com.vallezo.android.sdk.scribble.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

public class ResourceDataProvider {

    @Nullable
    public static ResourceModel load(@NonNull final String uniqueId) {
        From<ResourceModel> from = new Select().from(ResourceModel.class);
        Where<ResourceModel> resourceModelWhere = from.where(ResourceModel_Table.uniqueId.eq(uniqueId));
        // Counting first runs an extra query but gives the no-match case an explicit null return.
        long count = resourceModelWhere.count();
        if (count <= 0) {
            return null;
        }
        // If several rows share the id, querySingle yields just one of them.
        return resourceModelWhere.querySingle();
    }

    @Nullable
    public static ResourceModel loadImageResource(@NonNull final String localPath) {
        From<ResourceModel> from = new Select().from(ResourceModel.class);
        Where<ResourceModel> resourceModelWhere = from.where(ResourceModel_Table.localPath.eq(localPath)).
                and(ResourceModel_Table.type.eq(0));
        long count = resourceModelWhere.count();
        if (count <= 0) {
            return null;
        }
        return resourceModelWhere.querySingle();
    }

}
