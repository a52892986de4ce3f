/*
 * Uploads one local file as a raw byte stream in an HTTP POST and reports progress and outcome to
 * a DocumentUploadTool listener. The work runs on ThreadManager's pool. The request body streams
 * the file in 64 KB chunks and reports the percent sent after each chunk, the file name travels in
 * the URL as Base64, and the RetCode in the JSON reply decides between success and error.
 */
package com.belvator.techexcel.help;

import android.app.Activity;
import android.util.Base64;

import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.tool.DocumentUploadTool;
import com.ub.techexcel.service.ConnectService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.json.JSONObject;

/**
 * Adds a file of the device to the signed-in user's favorites: the file's bytes go to the server,
 * which keeps it as a new favorite document.
 */
public class AddDocumentTool {

    /**
     * Runs on a worker thread; the listener hears the start, the percent sent, then the new
     * document (the reply's RetData) or the error, on that thread.
     */
    public static void addDocumentToFavorite(Activity activity, final String filePath, final DocumentUploadTool.DocUploadDetailLinstener listener) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(filePath);
                // A missing path or a folder fails at once with an empty message, before
                // uploadStart, so the listener hears no start.
                if (!file.isFile()) {
                    listener.uploadError("");
                    return;
                }
                listener.uploadStart();
                RequestBody body = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse("application/octet-stream");
                    }

                    @Override
                    public long contentLength() {
                        return file.length();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws java.io.IOException {
                        byte[] buffer = new byte[64 * 1024];
                        long sent = 0;
                        try (InputStream in = new FileInputStream(file)) {
                            int read;
                            while ((read = in.read(buffer)) > 0) {
                                sink.write(buffer, 0, read);
                                sent += read;
                                // The percent is computed in long before the cast: 32768 bytes
                                // sent of 131072 gives 32768*100/131072 = 25. Math.max keeps an
                                // empty file from dividing by zero, though for an empty file the
                                // loop never runs.
                                listener.uploadFile((int) (sent * 100 / Math.max(1, file.length())));
                            }
                        }
                    }
                };
                // Encoded as Base64 without line breaks, then URL-encoded because Base64 can
                // contain +, / and =.
                String title = Base64.encodeToString(file.getName().getBytes(), Base64.NO_WRAP);
                Request.Builder request = new Request.Builder()
                        .url(AppConfig.URL_PUBLIC + "FavoriteAttachment/UploadNewFile?Title=" + java.net.URLEncoder.encode(title))
                        .post(body);
                if (AppConfig.UserToken != null) {
                    request.header("UserToken", AppConfig.UserToken);
                }
                // Try-with-resources closes the response; a network error, a non-JSON reply or a
                // null body all end in uploadError with the exception's message.
                try (Response response = ConnectService.client.newCall(request.build()).execute()) {
                    JSONObject reply = new JSONObject(response.body().string());
                    // A missing RetCode counts as -1, so only an explicit 0 is success.
                    if (reply.optInt("RetCode", -1) == 0) {
                        listener.uploadFinished(reply.opt("RetData"));
                    } else {
                        listener.uploadError(reply.optString("ErrorMessage"));
                    }
                } catch (Exception e) {
                    listener.uploadError(e.getMessage());
                }
            }
        });
    }
}
