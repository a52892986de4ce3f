/*
 * Callback interface receiving recorded data as a byte array with begin and end positions.
 */
package com.ub.service.audiorecord;

public interface RecordStreamListener {

     void recordOfByte(byte[] data, int begin, int end);

}
