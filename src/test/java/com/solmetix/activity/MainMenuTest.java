/*
 * Exercises the main activity's right-hand menu and the side swipes that open either menu. A fresh
 * activity is built before each test. clickOpening opens the menu, taps one entry and returns the
 * class name of the activity that tap started, or null when it started none. Login state comes
 * from registerNewUser, and the menu shows it only after the activity is paused and resumed. The
 * version check answers through toasts that arrive later, so those steps wait on the latest toast
 * text.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.drag;
import static com.solmetix.TestSupport.registerNewUser;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmetix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's right menu and its side swipes. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The controller is kept, not just the activity, so a test can pause and resume the same
     * instance after the login state changes.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * The right menu is opened first so the entry is on screen when tapped. getNextStartedActivity
     * removes the intent it returns, so each call sees only what its own tap started.
     */
    private String clickOpening(int id) {
        main.findViewById(R.id.right_btn).performClick();
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String userEntry() {
        return ((TextView) main.findViewById(R.id.menu_user)).getText().toString();
    }

    @Test
    public void loginEntryBecomesTheNicknameUntilLogout() {
        // Before any login, the user entry shows the login/register text, and both it and the
        // sign-in entry lead to LoginActivity.
        assertEquals("登录 / 注册", userEntry());
        assertEquals(LoginActivity.class.getName(), clickOpening(R.id.menu_user));
        assertEquals(LoginActivity.class.getName(), clickOpening(R.id.menu_sign));

        String email = registerNewUser();
        controller.pause().resume();
        assertEquals(email.substring(0, email.indexOf('@')), userEntry());
        assertNull(clickOpening(R.id.menu_user));
        assertEquals(SignActivity.class.getName(), clickOpening(R.id.menu_sign));

        // Logout brings back the login/register text with no resume needed.
        clickOpening(R.id.menu_logout);
        assertEquals("登录 / 注册", userEntry());
    }

    @Test
    public void giftsShareAndCacheEntries() {
        assertEquals(GiftActivity.class.getName(), clickOpening(R.id.menu_gift));
        main.findViewById(R.id.right_btn).performClick();
        main.findViewById(R.id.menu_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The menu's share entry passes no id; ShareActivity built without an id shares the app
        // link, as ShareActivityTest shows.
        assertNull(share.getStringExtra("id"));

        // Clearing the cache starts no activity and reports success through the
        // clear_cache_success toast.
        assertNull(clickOpening(R.id.menu_clear_cache));
        assertEquals(main.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckTellsOfANewerVersionOrThatThisOneIsNewest() {
        // With the installed version as it is, the check toasts that a newer version exists.
        clickOpening(R.id.menu_version);
        waitFor(() -> "发现新版本，请更新".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the recorded versionCode to 6 turns the same check into the "already newest"
        // toast.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo("com.solmetix").versionCode = 6;
        clickOpening(R.id.menu_version);
        waitFor(() -> "当前版本已经最新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sideSwipesOpenTheLeftMenuOnTheFirstPageAndTheRightOnTheLast() {
        // A drag from x=40 to 280 is a rightward swipe and opens the left menu; 280 to 40 is
        // leftward. The 10-pixel y change keeps both mostly horizontal.
        View screen = main.getWindow().getDecorView();
        View leftMenu = main.findViewById(R.id.gridmenu);
        View rightMenu = main.findViewById(R.id.menu_user);
        drag(screen, 40, 200, 280, 210);
        assertTrue(leftMenu.isShown());
        main.closeResideMenu();

        // On the bottom_tianmao page neither direction opens a menu, so only the first page opens
        // the left menu and only the last page, bottom_jingyan, opens the right.
        main.findViewById(R.id.bottom_tianmao).performClick();
        drag(screen, 280, 200, 40, 210);
        drag(screen, 40, 200, 280, 210);
        assertFalse(leftMenu.isShown());
        assertFalse(rightMenu.isShown());

        main.findViewById(R.id.bottom_jingyan).performClick();
        drag(screen, 280, 200, 40, 210);
        assertTrue(rightMenu.isShown());
        assertFalse(leftMenu.isShown());
    }
}
