package com.vallezo.android.sdk.data.model.cloudnote;

/**
 * The state of one app's account, a value of AccountQueryResultBean's result map.
 */
public class AccountInfoBean {
}
