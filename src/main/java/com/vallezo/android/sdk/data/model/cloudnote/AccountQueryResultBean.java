/*
 * Holds a lookup result, with account info beans keyed by string; the map starts empty.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.HashMap;
import java.util.Map;

public class AccountQueryResultBean {
    public Map<String, AccountInfoBean> result = new HashMap<>();
}
