package com.vallezo.android.sdk.data;

/**
 * What a hardware key is bound to: an action name, with its arguments.
 */
public class CustomBindKeyBean {
    public String args;
    public String action;

    public static CustomBindKeyBean createKeyBean(String args, String action) {
        CustomBindKeyBean bean = new CustomBindKeyBean();
        bean.args = args;
        bean.action = action;
        return bean;
    }
}
