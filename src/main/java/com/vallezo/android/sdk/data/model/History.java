/*
 * Search history entry holding one search string, with id, guid and timestamps inherited from
 * BaseData.
 */
package com.vallezo.android.sdk.data.model;

public class History extends BaseData {

    public String searchKey;


    public History() {}

    public History(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String toString() {
        return "History{" +
                "searchKey='" + searchKey + '\'' +
                '}';
    }
}
