package com.valnerix.lcb.marchone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared by the tests: one stub server for the whole run, with marchone.server pointing at it,
 * and waits that idle the main looper until a network callback has shown its result.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("marchone.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Registers the phone on the stub server (SMS code, register, login) and stores the user as
     * LoginFragment does, logged in; for tests whose job starts with a logged-in user.
     */
    public static UserInfo loggedInUser(String phone) {
        StubServer stub = server();
        String type = MyApp.getChannel();
        post("service=App.User_User.Sms&phone=" + phone + "&type=" + type);
        post("service=App.User_User.Register&phone=" + phone + "&pwd=secret&type=" + type + "&code=" + stub.smsCode(phone));
        JSONObject data = post("service=App.User_User.Login&phone=" + phone + "&pwd=secret&type=" + type).optJSONObject("data");
        UserInfo user = new UserInfo(data.optString("user_user"), "男", "这个人很酷...", null, data.optString("user_id"),
                data.optString("token"), type, null, "1", phone, null, 0, 0, 0, 0);
        MyApp.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(user);
        return user;
    }

    /** A form post to the stub server's /api/, for setting up state the way another user would. */
    public static JSONObject post(String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("marchone.server") + "/api/").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of all visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
