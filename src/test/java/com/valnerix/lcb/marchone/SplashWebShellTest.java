/*
 * Robolectric tests that drive the splash screen's countdown and config lookup, and the web shell
 * activity the splash opens. Each test starts from TestSupport.server(), which points the
 * marchone.server property at the stub server. The splash helper writes three channel names into
 * the app's manifest meta-data before building the activity, so which stub answers decides whether
 * the splash goes to MainActivity or MyWebview. awaitConfigAnswers waits for the background
 * request threads to end without moving the fake clock, and idleSeconds then advances the clock
 * one second at a time so each countdown tick can be checked. The web-shell tests build MyWebview
 * from the intent the splash started and act on its page through the shadow of the platform
 * WebView behind it.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static com.valnerix.lcb.marchone.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.tencent.smtt.sdk.WebView;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.MyWebview;
import com.valnerix.lcb.marchone.ui.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The splash (StartActivity) and the web shell (MyWebview) it opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashWebShellTest {
    /**
     * The URL the config stubs return. The intent extras carry it unchanged, but the page the
     * shell actually loads is the same path on the marchone.server address, as the first web-shell
     * assertion shows.
     */
    private static final String HOME = "http://portal.example/home.html";

    /**
     * server() also stops any held server a previous test started and resets marchone.server to
     * the stub, so one test's faulty config server never leaks into the next.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void splashCountsDownFromFiveAndOpensMainAtZero() {
        // setup() runs create, start and resume, so the splash has already sent its config
        // requests and shows its first label here.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView label = splash.findViewById(R.id.start_tiem);
        // Waiting for the answers does not move the clock, so the label still reads the full five
        // seconds when the loop starts.
        awaitConfigAnswers();
        List<String> shown = new ArrayList<>();
        // Each pass records the label, checks that nothing has opened yet, then lets one tick run.
        // The passes record 5, 4, 3, 2 and 1, and the label read after the loop gives 0.
        for (int second = 5; second > 0; second--) {
            shown.add(label.getText().toString());
            // nextStarted pops the next started intent from the shadow, so null here means the
            // splash has not navigated yet.
            assertNull(nextStarted(splash));
            idleSeconds(1);
        }
        shown.add(label.getText().toString());
        assertEquals(Arrays.asList("5秒跳过", "4秒跳过", "3秒跳过", "2秒跳过", "1秒跳过", "0秒跳过"), shown);
        // Reaching zero opens MainActivity by itself, without a tap, for whatever channels the
        // manifest already carries.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void stateZeroTapOpensTheWebShellOnceWithUrlShareAndQq() {
        StartActivity splash = splash("marchone_web", "marchone_fallback", "marchone_config");
        awaitConfigAnswers();
        // A tap on the countdown label opens the chosen screen at once instead of waiting for
        // zero.
        splash.findViewById(R.id.start_tiem).performClick();
        Intent web = nextStarted(splash);
        assertEquals(MyWebview.class.getName(), web.getComponent().getClassName());
        assertEquals(HOME, web.getStringExtra("url"));
        assertEquals("http://portal.example/share.html", web.getStringExtra("share"));
        assertEquals("123456", web.getStringExtra("kfqq"));
        // Six more seconds would carry the countdown past zero; a second start here would mean the
        // timer kept running after the tap.
        idleSeconds(6);
        assertNull("the countdown must stop once the splash has moved on", nextStarted(splash));

        // Building the shell from the splash's own intent hands it the url, share and kfqq extras
        // checked above.
        MyWebview shell = Robolectric.buildActivity(MyWebview.class, web).setup().get();
        WebView page = shell.findViewById(R.id.waebview);
        assertEquals(System.getProperty("marchone.server") + "/home.html", page.getUrl());
        // The floating menu starts hidden, with only its toggle button showing.
        assertEquals(View.GONE, shell.findViewById(R.id.menu).getVisibility());
        assertEquals(View.VISIBLE, shell.findViewById(R.id.menu_bt).getVisibility());
    }

    @Test
    public void backupChannelThenBmobSupplyTheConfig() {
        // Main channel unknown, fallback channel answers: the fallback's config sends the splash
        // to MainActivity.
        Intent next = openedAtZero("marchone_unknown", "marchone_fallback", "marchone_config");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Both HTTP channels unknown: the Bmob channel alone decides, and this one yields the web
        // shell with HOME.
        next = openedAtZero("marchone_unknown", "marchone_unknown2", "marchone_config_web");
        assertEquals(MyWebview.class.getName(), next.getComponent().getClassName());
        assertEquals(HOME, next.getStringExtra("url"));

        // Same as before but with the other Bmob channel, which leads to MainActivity.
        next = openedAtZero("marchone_unknown", "marchone_unknown2", "marchone_config");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAnyConfigTheSplashAsksToWaitThenReportsTheFailure() {
        // With no channel able to answer, a tap before any reply only shows the please-wait toast.
        StartActivity splash = splash("marchone_unknown", "marchone_unknown2", "marchone_unknown3");
        TextView label = splash.findViewById(R.id.start_tiem);
        label.performClick();
        assertEquals("正在启动中，请稍等...", ShadowToast.getTextOfLatestToast());
        awaitConfigAnswers();
        // Five ticks bring the label to 0, yet nothing opens; a later tap reports the network
        // error instead.
        idleSeconds(5);
        assertEquals("0秒跳过", label.getText().toString());
        assertNull(nextStarted(splash));
        label.performClick();
        assertEquals("网络异常，请退出重新登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configAnsweredAfterTheCountdownOpensOnTap() throws IOException {
        // The latch holds the config server's reply until the countdown has already run out.
        CountDownLatch answer = new CountDownLatch(1);
        // State "1" with a url, a config that leads to MainActivity.
        useConfigServer("{\"code\":200,\"data\":{\"manage_app_state\":\"1\",\"manage_app_url1\":\"" + HOME + "\"}}", answer);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The held request thread keeps awaitConfigAnswers from returning, so the answers can only
        // be awaited after the latch opens.
        idleSeconds(5);
        answer.countDown();
        awaitConfigAnswers();
        splash.findViewById(R.id.start_tiem).performClick();
        // An answer arriving after zero does not open anything by itself; the tap opens what it
        // chose.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void unreadableConfigAnswersFallBackToBmob() throws IOException {
        // One body that is not JSON and one whose state is empty; neither is usable, so both must
        // leave the decision to the Bmob answer.
        for (String body : new String[]{"<html>维护中</html>", "{\"code\":200,\"data\":{\"manage_app_state\":\"\"}}"}) {
            // A latch already at zero means the server replies without holding.
            useConfigServer(body, new CountDownLatch(0));
            Intent next = openedAtZero("marchone_main", "marchone_fallback", "marchone_config");
            assertEquals(MyWebview.class.getName(), next.getComponent().getClassName());
            assertEquals(HOME, next.getStringExtra("url"));
        }
    }

    @Test
    public void withoutNetworkOnlyTheToastShows() {
        Context app = RuntimeEnvironment.getApplication();
        // With every network removed, the splash sees no connection when it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("请检查网络后重新启动", ShadowToast.getTextOfLatestToast());
        idleSeconds(6);
        // After six idle seconds the label still shows its starting text, so the countdown never
        // started.
        assertEquals("6秒跳过", ((TextView) splash.findViewById(R.id.start_tiem)).getText().toString());
        assertNull(nextStarted(splash));
    }

    @Test
    public void webShellMenuActsOnThePage() {
        MyWebview shell = webShell();
        WebView page = shell.findViewById(R.id.waebview);
        // The SDK view wraps a platform WebView here, and its shadow exposes the clients the shell
        // registered.
        android.webkit.WebView engine = (android.webkit.WebView) page.getView();
        View menu = shell.findViewById(R.id.menu);
        View menuButton = shell.findViewById(R.id.menu_bt);

        // The toggle button and the menu swap visibility each way.
        menuButton.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, menuButton.getVisibility());
        menu.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, menuButton.getVisibility());

        // a link in the page loads in the shell; then back, forward, home and refresh
        String server = System.getProperty("marchone.server");
        // Calling the shell's WebViewClient as a tapped link would; the shell loads the link
        // itself.
        shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, server + "/web.html");
        assertEquals(server + "/web.html", page.getUrl());
        // The shadow's history gives back and forward somewhere to go: home, then web.
        shadowOf(engine).pushEntryToHistory(server + "/home.html");
        shadowOf(engine).pushEntryToHistory(server + "/web.html");
        menuAction(shell, R.id.left_menu);
        // Each menu action closes the menu again.
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(server + "/home.html", page.getUrl());
        menuAction(shell, R.id.right_menu);
        assertEquals(server + "/web.html", page.getUrl());
        menuAction(shell, R.id.home_menu);
        assertEquals(server + "/home.html", page.getUrl());
        menuAction(shell, R.id.refresh_menu);
        // Refresh asks the engine to reload exactly once.
        assertEquals(1, shadowOf(engine).getReloadInvocations());

        // Share opens a chooser wrapping an ACTION_SEND whose text is the share extra.
        menuAction(shell, R.id.share_menu);
        Intent chooser = nextStarted(shell);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://portal.example/share.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // Without the messaging app's package installed, only a toast shows and nothing starts.
        // Once a PackageInfo with that name is installed, the started intent's data carries the
        // kfqq number.
        menuAction(shell, R.id.qq_menu);
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(shell));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(shell.getPackageManager()).installPackage(qq);
        menuAction(shell, R.id.qq_menu);
        assertTrue(nextStarted(shell).getDataString().contains("uin=123456"));
    }

    @Test
    public void webShellClosesOnBackButNotOnOtherKeys() {
        MyWebview shell = webShell();
        // Keys other than back must not finish the shell.
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(shell.isFinishing());
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shell.isFinishing());
    }

    @Test
    public void webShellOpensAnIntentLinkInItsApp() {
        MyWebview shell = webShell();
        android.webkit.WebView engine = (android.webkit.WebView) ((WebView) shell.findViewById(R.id.waebview)).getView();
        // The handler claims an intent: link, and the started intent is the one the URI describes:
        // its scheme replaces "intent" and its package is set.
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine,
                "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end"));
        Intent app = nextStarted(shell);
        assertEquals("zxing://scan/", app.getDataString());
        assertEquals("com.google.zxing.client.android", app.getPackage());
    }

    @Test
    public void webShellHandsThePickedFileToThePage() {
        MyWebview shell = webShell();
        android.webkit.WebView engine = (android.webkit.WebView) ((WebView) shell.findViewById(R.id.waebview)).getView();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        List<Uri[]> received = new ArrayList<>();

        // received::add acts as the page's ValueCallback. The shell starts a chooser for result
        // with request code 101 that wraps a GET_CONTENT for images.
        assertTrue(shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, received::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(101, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivering the result to the shell passes the page an array holding just the picked Uri.
        shadowOf(shell).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{picked}, received.get(0));

        // a cancelled pick still answers the page, with nothing
        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, received::add, null);
        // A cancelled pick still calls the callback, with null, so the page's pending request is
        // released.
        shadowOf(shell).receiveResult(shadowOf(shell).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }

    @Test
    public void webShellAnswersAPickWithoutAFileWithNothing() {
        MyWebview shell = webShell();
        android.webkit.WebView engine = (android.webkit.WebView) ((WebView) shell.findViewById(R.id.waebview)).getView();
        List<Uri[]> received = new ArrayList<>();
        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, received::add, null);
        // RESULT_OK with an intent carrying no data also answers with null.
        shadowOf(shell).receiveResult(shadowOf(shell).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, received.size());
        assertNull(received.get(0));
    }

    /** The splash with these channels in the manifest meta-data. */
    private static StartActivity splash(String services, String fallback, String bmob) {
        Context app = RuntimeEnvironment.getApplication();
        // Writing into the package info's live meta-data before buildActivity means the new splash
        // is created with these channel values already in place.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("SERVICES_CHANNEL", services);
        meta.putString("FALLBACK_CHANNEL", fallback);
        meta.putString("BMOB_CHANNEL", bmob);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Awaits the answers, then five ticks so the countdown reaches zero. Returns whatever the
     * splash opened, or null if it opened nothing.
     */
    private static Intent openedAtZero(String services, String fallback, String bmob) {
        StartActivity splash = splash(services, fallback, bmob);
        awaitConfigAnswers();
        idleSeconds(5);
        return nextStarted(splash);
    }

    /** The web shell as the splash opens it for a state-0 config. */
    private static MyWebview webShell() {
        // The same channels as the state-zero test, so the next started intent is the web shell
        // with its url, share and kfqq extras.
        StartActivity splash = splash("marchone_web", "marchone_fallback", "marchone_config");
        awaitConfigAnswers();
        idleSeconds(5);
        return Robolectric.buildActivity(MyWebview.class, nextStarted(splash)).setup().get();
    }

    /**
     * Points the app at a server that answers the config host with this body once the latch is
     * open, and every Bmob cloud call with state 0 and HOME.
     */
    private static void useConfigServer(String body, CountDownLatch open) throws IOException {
        // Paths under /1/functions/ are Bmob cloud calls and get code 0 with HOME; every other
        // path gets the given body. Both kinds wait on the same latch.
        TestSupport.useHeldServer(200, path -> path.startsWith("/1/functions/") ? "{\"code\":0,\"url1\":\"" + HOME + "\"}" : body, open);
    }

    /** Opens the floating menu, taps one of its buttons and lets the menu animation end. */
    private static void menuAction(Activity shell, int button) {
        shell.findViewById(R.id.menu_bt).performClick();
        shell.findViewById(button).performClick();
        idleSeconds(1);
    }

    /** Lets the given seconds pass, one at a time, so that the countdown ticks once in each. */
    private static void idleSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Idles the main looper until the splash's config requests (the HTTP ones and the Bmob cloud
     * call) have all ended and their answers have been handled; the fake clock does not move, so the
     * countdown waits.
     */
    private static void awaitConfigAnswers() {
        // Scans the stack frames of all threads for the async HTTP request class or the Bmob
        // package. Once none remain and the looper is idle, every answer has been posted and
        // handled. waitFor idles the looper between checks and fails after 15 seconds.
        waitFor("the config answers", () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .map(StackTraceElement::getClassName)
                .noneMatch(c -> c.startsWith("com.loopj.android.http.AsyncHttpRequest") || c.startsWith("cn.bmob."))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
