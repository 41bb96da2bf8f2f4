/*
 * Stand-in for the Bmob SDK's cloud-code call, which no package registry serves: only the member
 * the app calls. It posts the parameters to the named cloud function on the server that the
 * system property marchone.server names (else the cloud host) and hands the reply body, or a
 * BmobException, to the listener on the main thread.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncCustomEndpoints {
    private static final String CLOUD_HOST = "https://cloud.bmob.example";

    public void callEndpoint(final String name, final JSONObject params, final CloudCodeListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            BmobException error = null;
            try {
                String host = System.getProperty("marchone.server", CLOUD_HOST).replaceAll("/+$", "");
                HttpURLConnection connection = (HttpURLConnection) new URL(host + "/1/functions/" + name).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((params == null ? "{}" : params.toString()).getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                String reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status < 400) {
                    body = reply;
                } else {
                    error = new BmobException(status, reply);
                }
            } catch (IOException e) {
                error = new BmobException(9016, e.toString());
            }
            final String result = body;
            final BmobException exception = error;
            main.post(() -> listener.done(result, exception));
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
