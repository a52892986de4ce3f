package com.minobex.blepenlib.update;

import android.util.Log;

import com.belvator.techexcel.config.ServerSetting;
import com.minobex.blepenlib.callback.BleDownLoadCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update server's calls. Each gives null when the call fails or the server answers other
 * than 2xx. The calls go through the app's ServerSetting, so its setting can point them at another
 * server.
 */
class HttpUrlConnect {
    private static final String TAG = "HttpUrlConnect";
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerSetting())
            .build();

    static String getString(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            Log.w(TAG, "getString " + url, e);
            return null;
        }
    }

    /** The body's bytes. The callback hears of the result from the caller, once it is cut up. */
    static byte[] getByte(String url, BleDownLoadCallback callback) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (Exception e) {
            Log.w(TAG, "getByte " + url, e);
            return null;
        }
    }

    /** Posts the fields as a form. */
    static String post(String url, HashMap<String, String> fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            Log.w(TAG, "post " + url, e);
            return null;
        }
    }
}
