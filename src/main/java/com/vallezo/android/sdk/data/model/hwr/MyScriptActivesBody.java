/*
 * Carries four public string fields, each with a setter that returns the same object so calls can
 * be chained, as in new MyScriptActivesBody().setMac(a).setModel(b).
 */
package com.vallezo.android.sdk.data.model.hwr;

public class MyScriptActivesBody {
    public String mac;
    public String model;
    public String fingerprint;
    public String extra;


    public MyScriptActivesBody setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public MyScriptActivesBody setModel(String model) {
        this.model = model;
        return this;
    }

    public MyScriptActivesBody setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    public MyScriptActivesBody setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
