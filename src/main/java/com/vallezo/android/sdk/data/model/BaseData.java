package com.vallezo.android.sdk.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The columns every stored model shares. id is the table's AUTOINCREMENT key: 0 until the row is
 * inserted. The dates are stored as epoch milliseconds.
 */
public class BaseData implements Serializable {

    private long id;
    private String guid;
    private String idString;
    private Date createdAt;
    private Date updatedAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
