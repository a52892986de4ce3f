package com.vallezo.android.sdk.data.model;

import java.util.List;

/**
 * A group of accounts; children and members are kept as JSON.
 */
public class OnyxGroup extends BaseData {
    public String name;
    public String description;
    public String parentGuid;
    public String creatorId;
    public int status;
    public List<OnyxGroup> children;
    public List<Member> members;
}
