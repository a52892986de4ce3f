/*
 * Callback interface through which a finished recording reports its file path.
 */
package com.ub.service.audiorecord;

public interface RecordEndListener {
     void endRecord(String filePath);

}
