/*
 * Lets DBFlow keep a TouchPointList in a blob column. SerializationUtils turns the points into a
 * byte array for writing and turns the bytes back into a TouchPointList on reading.
 */
package com.vallezo.android.sdk.scribble.data.converter;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.exception.TouchPointListDataException;
import com.vallezo.android.sdk.scribble.utils.SerializationUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

@TypeConverter
public class ConverterTouchPointList extends com.raizlabs.android.dbflow.converter.TypeConverter<Blob, TouchPointList> {

    @Override
    public TouchPointList getModelValue(Blob blob) {
        // A null blob counts as a read failure and raises TouchPointListDataException instead of
        // yielding a null point list.
        if (blob == null) {
            throw new TouchPointListDataException("TouchPointList Blob is null, maybe cursor window size is smaller than blob size.");
        }
        return SerializationUtils.pointsFromByteArray(blob.getBlob());
    }

    @Override
    public Blob getDBValue(TouchPointList model) {
        return new Blob(SerializationUtils.pointsToByteArray(model));
    }
}
