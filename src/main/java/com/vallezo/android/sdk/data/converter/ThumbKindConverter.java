/*
 * Stores thumbnail kinds as their text form in DBFlow string columns and reads them back by enum
 * constant name.
 */
package com.vallezo.android.sdk.data.converter;

import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ThumbKindConverter extends TypeConverter<String, OnyxThumbnail.ThumbnailKind> {

    @Override
    public String getDBValue(OnyxThumbnail.ThumbnailKind model) {
        return model.toString();
    }

    @Override
    public OnyxThumbnail.ThumbnailKind getModelValue(String data) {
        // Original is the fallback: text that is null or names no constant makes valueOf throw,
        // which is caught and printed, so a bad row reads as Original instead of failing.
        OnyxThumbnail.ThumbnailKind result = OnyxThumbnail.ThumbnailKind.Original;
        try{
            result = Enum.valueOf(OnyxThumbnail.ThumbnailKind.class, data);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
        return result;
    }

}
