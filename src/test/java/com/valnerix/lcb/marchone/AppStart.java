/*
 * Smoke test that runs the app from its start screen into the main screen and prints what appears.
 * The start screen gets up to six seconds, idled one second at a time, to move on by itself; after
 * that, taps on its label are tried until a next screen starts. The main screen passes once its
 * first list has rows and its banner has text.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.texts;
import static com.valnerix.lcb.marchone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: MyApp, then StartActivity with its countdown and config, then MainActivity, against
 * the stub server that marchone.server names (one is started here when it is unset); prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // An externally given server is used as is; the stub is started only when none is set.
        if (System.getProperty("marchone.server") == null) {
            TestSupport.server();
        }
        System.out.println("server: " + System.getProperty("marchone.server"));
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView label = splash.findViewById(R.id.start_tiem);
        Intent next = null;
        // Six one-second steps; the loop stops early once a next screen has been started.
        for (int second = 0; second < 6 && next == null; second++) {
            System.out.println("splash: " + label.getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Gives queued replies a pass before checking for a started screen.
            waitFor("config", () -> true);
            next = TestSupport.nextStarted(splash);
        }
        if (next == null) {
            // The config came after the countdown: a tap goes on once it has arrived.
            Intent[] tapped = new Intent[1];
            // Each poll taps the label; the assignment keeps the intent from the tap that finally
            // started a screen.
            waitFor("config", () -> label.performClick()
                    && (tapped[0] = TestSupport.nextStarted(splash)) != null);
            next = tapped[0];
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView firstList = main.findViewById(R.id.h_pager).findViewById(R.id.recycle);
        // The adapter may be set only after the home data arrive, so both null and empty are
        // waited out.
        waitFor("home rows", () -> firstList.getAdapter() != null && firstList.getAdapter().getItemCount() > 0);
        TextView banner = main.findViewById(R.id.h_banner);
        waitFor("banner", () -> banner.getText().length() > 0);
        System.out.println("activity: " + main.getClass().getSimpleName());
        ViewGroup tabBar = main.findViewById(R.id.main_bottomTabBar);
        // The last child of the tab bar holds the tab labels.
        System.out.println("tabs: " + texts(tabBar.getChildAt(tabBar.getChildCount() - 1)));
        System.out.println("banner: " + banner.getText());
        for (int i = 0; i < firstList.getChildCount(); i++) {
            System.out.println("row: " + texts(firstList.getChildAt(i)));
        }
        assertFalse(texts(firstList).isEmpty());
    }
}
