/*
 * Builds a DBFlow OR clause that matches a string column against any of several values.
 */
package com.vallezo.android.sdk.data;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class DataManagerHelper {

    /**
     * property = v1 OR property = v2 ...; null for no values.
     */
    public static OperatorGroup getPropertyOrCondition(List<String> values, Property<String> property) {
        if (CollectionUtils.isNullOrEmpty(values)) {
            return null;
        }
        OperatorGroup group = OperatorGroup.clause();
        for (String value : values) {
            // Values ["a", "b"] give (property = 'a' OR property = 'b'); a repeated value repeats
            // its term.
            group.or(property.eq(value));
        }
        return group;
    }
}
