package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;
import java.util.List;

/**
 * A preview guide of a chapter; child is kept as JSON.
 */
public class PreGuidance extends BaseData {
    public String _id;
    public String parent;
    public String ref;
    public PreGuidanceDetail child;
    public List<String> refChapters;
    public List<String> category;
    public int ordinal;
    public int status;
}
