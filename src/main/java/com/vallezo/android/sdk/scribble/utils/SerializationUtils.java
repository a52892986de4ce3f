/*
 * Encodes touch points as fixed 24-byte records, four floats (x, y, pressure, size) followed by a
 * long timestamp. DataOutputStream writes them big-endian, and decoding reads them back in the
 * same field order.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.pen.data.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 *
 * Write and read point list.
 *
 */
public class SerializationUtils {

    /**
     * Null input gives an empty array, and three points give 72 bytes. If writing fails, the empty
     * array is returned, since bArray is only replaced after every point is written.
     */
    public static byte[] pointsToByteArray(TouchPointList pointList) {
        byte[] bArray = new byte[0];
        if (pointList == null) {
            return bArray;
        }

        DataOutputStream dataOut = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(baos);
            for (TouchPoint point : pointList.getPoints()) {
                dataOut.writeFloat(point.getX());
                dataOut.writeFloat(point.getY());
                dataOut.writeFloat(point.getPressure());
                dataOut.writeFloat(point.getSize());
                dataOut.writeLong(point.getTimestamp());
            }
            bArray = baos.toByteArray();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }finally {
            FileUtils.closeQuietly(dataOut);
        }
        return bArray;
    }



    /**
     * Reads length / 24 records and ignores any trailing bytes, so a 50-byte array yields 2
     * points. Null input gives an empty list; if reading fails, the points read so far are
     * returned.
     */
    public static TouchPointList pointsFromByteArray(byte[] bArray) {
        TouchPointList pointList = new TouchPointList(100);
        if (bArray == null) {
            return pointList;
        }

        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(bArray);
            DataInputStream dataInputStream = new DataInputStream(bais);
            for (int i = 0; i < (bArray.length / (4 + 4 + 4 + 4 + 8)); i++) {
                float x = dataInputStream.readFloat();
                float y = dataInputStream.readFloat();
                float pressure = dataInputStream.readFloat();
                float size = dataInputStream.readFloat();
                long timeStamp = dataInputStream.readLong();
                pointList.add(new TouchPoint(x, y, pressure, size, timeStamp));
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            FileUtils.closeQuietly(bais);
        }
        return pointList;
    }
}
