// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the bytes of a BLOB
// column.
package com.raizlabs.android.dbflow.data;

public class Blob {
    private byte[] blob;

    public Blob(byte[] blob) {
        this.blob = blob;
    }

    public byte[] getBlob() {
        return blob;
    }
}
