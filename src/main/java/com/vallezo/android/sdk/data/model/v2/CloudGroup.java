package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;
import java.util.List;

/**
 * A group of the cloud; children and ancestors are kept as JSON.
 */
public class CloudGroup extends BaseData {
    public String _id;
    public String name;
    public String parent;
    public String library;
    public int uniqueTypeId;
    public List<CloudGroup> children;
    public List<String> ancestors;
}
