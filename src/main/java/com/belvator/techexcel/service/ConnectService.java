/*
 * Each static method passes its arguments unchanged to the method of the same name in
 * com.ub.techexcel.service.ConnectService and returns that method's result as is.
 */
package com.belvator.techexcel.service;

import org.json.JSONObject;

/**
 * The same server calls as com.ub.techexcel.service.ConnectService, which makes them.
 */
public class ConnectService {

    /**
     * Returns the reply itself, so the caller waits on the network; PageActionsAndNotesMgr calls
     * it from inside an ApiTask.
     */
    public static JSONObject getIncidentbyHttpGet(String url) {
        return com.ub.techexcel.service.ConnectService.getIncidentbyHttpGet(url);
    }

    public static JSONObject getIncidentbyHttpDelete(String url) {
        return com.ub.techexcel.service.ConnectService.getIncidentbyHttpDelete(url);
    }

    public static JSONObject getIncidentDataattachment(String url) {
        return com.ub.techexcel.service.ConnectService.getIncidentDataattachment(url);
    }

    public static JSONObject submitDataByJson(String url, JSONObject json) {
        return com.ub.techexcel.service.ConnectService.submitDataByJson(url, json);
    }

    public static JSONObject submitDataByJsonLive(String url, JSONObject json) {
        return com.ub.techexcel.service.ConnectService.submitDataByJsonLive(url, json);
    }

    public static String getResponseStringbyHttpGet(String url) {
        return com.ub.techexcel.service.ConnectService.getResponseStringbyHttpGet(url);
    }
}
