package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.TypeReference;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.vallezo.android.sdk.data.model.Member;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

/**
 * Keeps List&lt;Member&gt; as JSON text in its column; NULL reads back as null.
 */
public class ListMemberConverter extends TypeConverter<String, List<Member>> {

    @Override
    public String getDBValue(List<Member> model) {
        return JSONUtils.toJson(model);
    }

    @Override
    public List<Member> getModelValue(String data) {
        return JSONUtils.parseObject(data, new TypeReference<List<Member>>() {});
    }
}
