/*
 * Plain holder of an education account with no behaviour. The token sits beside tokenExpiresIn,
 * and groups is a list of group ids as strings.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.BaseData;
import java.util.List;

/**
 * An education account and its token.
 */
public class EduAccount extends BaseData {
    public String _id;
    public String name;
    public String orgName;
    public String token;
    public String phone;
    public String info;
    public String library;
    public long tokenExpiresIn;
    public List<String> groups;
}
