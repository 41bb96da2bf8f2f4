package com.valnerix.lcb.marchone;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sun.net.httpserver.HttpServer;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import server.StubServer;

/**
 * Shared by the tests: one stub server for the whole run, with marchone.server pointing at it,
 * and waits that idle the main looper until a network callback has shown its result.
 */
public final class TestSupport {
    private static StubServer server;
    private static HttpServer faulty;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        if (faulty != null) {
            faulty.stop(0);
            faulty = null;
        }
        System.setProperty("marchone.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Points the app at a server that gives every request the same status and body, until server(). */
    public static void useFaultyServer(int status, String body) throws IOException {
        useHeldServer(status, path -> body, new CountDownLatch(0));
    }

    /** As useFaultyServer, with the body chosen by the request's path and sent once open is counted down. */
    public static void useHeldServer(int status, Function<String, String> body, CountDownLatch open) throws IOException {
        server();
        faulty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faulty.createContext("/", exchange -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        faulty.start();
        System.setProperty("marchone.server", "http://127.0.0.1:" + faulty.getAddress().getPort());
    }

    /** A tap, then the main looper idles: ButterKnife ignores a second tap until it has. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The holder of a row after a layout pass tall enough for every row. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static List<String> row(RecyclerView list, int position) {
        return texts(holder(list, position).itemView);
    }

    /** Runs the listener a pull gives (refresh, or load more when up), once the pull is enabled. */
    public static void pull(SmartRefreshLayout layout, boolean up) {
        assertTrue(canPull(layout, up));
        if (up) {
            ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
        } else {
            ((OnRefreshListener) field(layout, "mRefreshListener")).onRefresh(layout);
        }
    }

    /** Drags the refresh layout by dy pixels (down: refresh, up: load more) and lets it settle. */
    public static void drag(View layout, int dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static boolean canPull(SmartRefreshLayout layout, boolean up) {
        return (Boolean) field(layout, up ? "mEnableLoadMore" : "mEnableRefresh");
    }

    private static Object field(SmartRefreshLayout layout, String name) {
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
