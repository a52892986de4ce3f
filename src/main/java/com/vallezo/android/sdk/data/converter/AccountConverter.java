package com.vallezo.android.sdk.data.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.OnyxAccount;
import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * Keeps OnyxAccount as JSON text in its column; NULL reads back as null.
 */
public class AccountConverter extends TypeConverter<String, OnyxAccount> {

    @Override
    public String getDBValue(OnyxAccount model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public OnyxAccount getModelValue(String data) {
        return JSONUtils.parseObject(data, OnyxAccount.class);
    }
}
