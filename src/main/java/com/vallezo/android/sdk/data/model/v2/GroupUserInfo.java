package com.vallezo.android.sdk.data.model.v2;

import java.util.List;

/**
 * The user a device is bound to, with the groups the user is in.
 */
public class GroupUserInfo {
    public String userId;
    public String name;
    public List<String> groups;
}
