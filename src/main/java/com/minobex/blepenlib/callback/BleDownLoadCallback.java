package com.minobex.blepenlib.callback;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The firmware, downloaded and cut into the packets that are written to the pen: the header's
 * packets first, then one array of packets per block.
 */
public interface BleDownLoadCallback {

    void onDownLoadFinished(ArrayList<SparseArray<String>> packageList);
}
