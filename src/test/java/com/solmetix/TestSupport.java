package com.solmetix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.solmetix.activity.RegActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for the server's replies, which arrive on the main looper. */
public class TestSupport {

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            idle(20);
        }
    }

    /** Lets the main looper run for the given time, delayed tasks included. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on the view from one point to another within 150 ms. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE,
                (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Scrolls the list to its end and pulls up there. */
    public static void pullUp(View pullView, AbsListView list) {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        drag(pullView, 100, 300, 100, 50);
    }

    /** Scrolls the list to its top and pulls down there. */
    public static void pullDown(View pullView, AbsListView list) {
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(pullView, 100, 50, 100, 350);
    }

    /** Turns the device's network on or off. */
    public static void setOnline(Context context, boolean online) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Registers a new user through the registration screen, which leaves it logged in. */
    public static String registerNewUser() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        String email = "user" + System.nanoTime() + "@mail.example.com";
        ((EditText) reg.findViewById(R.id.email)).setText(email);
        ((EditText) reg.findViewById(R.id.password)).setText("secret123");
        reg.findViewById(R.id.reg_submit).performClick();
        waitFor(reg::isFinishing);
        return email;
    }

    /** The next screen the activity opened after its delayed start, or null. */
    public static Intent nextScreen(Activity activity) {
        idle(2000);
        return shadowOf(activity).getNextStartedActivity();
    }
}
