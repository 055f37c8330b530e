/*
 * Drives the account screens through their buttons and checks the toasts, finishing state, stored
 * preferences and started intents that result. Tests that need a user register a fresh one through
 * TestSupport. logout then clears the stored login keys so that LoginActivity shows its form
 * again. Outcomes that depend on the server reply are awaited with waitFor, while the form format
 * checks are asserted right after the click.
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

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Login, registration, password recovery and third-party login against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void fill(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        // A null password leaves the password field alone, since the recovery test fills only the
        // email.
        if (password != null) {
            ((EditText) screen.findViewById(R.id.password)).setText(password);
        }
    }

    /**
     * Removes the three keys that a login stores, so the next LoginActivity built here stays open
     * with its form.
     */
    private static void logout(Activity screen) {
        PreferenceStore store = PreferenceStore.getInstance(screen);
        store.remove("loginuserid");
        store.remove("loginuseridencode");
        store.remove("loginnickname");
    }

    /**
     * Returns the class name of the next started activity plus its type extra, which reads "null"
     * when the extra is absent. It throws if nothing was started, and each call consumes one
     * started intent.
     */
    private static String opened(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("type");
    }

    @Test
    public void loginChecksTheFormThenKeepsTheUser() {
        String email = registerNewUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The user just registered is still logged in, so the login screen finishes during setup.
        assertTrue(login.isFinishing());

        logout(login);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "not-an-email", "123");
        login.findViewById(R.id.login_submit).performClick();
        // The email format is checked first, so the short password is never reached.
        assertEquals(login.getString(R.string.email_format_error), ShadowToast.getTextOfLatestToast());
        // With a well-formed email, a five-character password fails the password format check.
        fill(login, email, "12345");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals(login.getString(R.string.password_format_error), ShadowToast.getTextOfLatestToast());

        fill(login, email, "wrong-password");
        login.findViewById(R.id.login_submit).performClick();
        // A well-formed but wrong password is refused only by the server reply, so the toast is
        // awaited and the screen must stay open.
        waitFor(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        fill(login, email, "secret123");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // The nickname is stored as the part of the email before the at sign, for example user123
        // from user123@ followed by the domain.
        assertEquals(email.substring(0, email.indexOf('@')),
                PreferenceStore.getInstance(login).getString("loginnickname"));
    }

    @Test
    public void loginLinksAndLeaving() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.toregist).performClick();
        assertEquals(RegActivity.class.getName() + " null", opened(login));
        login.findViewById(R.id.forgetpassword).performClick();
        assertEquals(FindPassActivity.class.getName() + " null", opened(login));
        login.findViewById(R.id.qq_login).performClick();
        assertEquals(ThirdLoginActivity.class.getName() + " qq", opened(login));
        login.findViewById(R.id.weibo_login).performClick();
        assertEquals(ThirdLoginActivity.class.getName() + " weibo", opened(login));

        // A drag from left to right, 240 px across and 10 px down the page, closes the screen like
        // the back button does.
        drag(login.findViewById(R.id.page_container), 40, 420, 280, 430);
        assertTrue(login.isFinishing());
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.findViewById(R.id.button_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void registrationLogsTheNewUserInAndRefusesATakenEmail() {
        String email = registerNewUser();
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        assertEquals(email.substring(0, email.indexOf('@')),
                PreferenceStore.getInstance(reg).getString("loginnickname"));
        fill(reg, email, "secret123");
        reg.findViewById(R.id.reg_submit).performClick();
        // Registering the same email a second time is refused and keeps the screen open.
        waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        reg.findViewById(R.id.qq_login).performClick();
        assertEquals(ThirdLoginActivity.class.getName() + " qq", opened(reg));
    }

    @Test
    public void passwordRecoveryClosesOnlyForARegisteredEmail() {
        String email = registerNewUser();
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        // The prefix yields an address that was never registered, so the screen must stay open.
        fill(find, "nobody" + email, null);
        find.findViewById(R.id.findpass_submit).performClick();
        waitFor(() -> "该邮箱尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());

        fill(find, email, null);
        find.findViewById(R.id.findpass_submit).performClick();
        waitFor(find::isFinishing);
        // On success the toast names the email, and the screen closes.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(email));
    }

    @Test
    public void thirdPartyLoginStoresTheUserOnlyFromTheLoginPage() throws Exception {
        ThirdLoginActivity third = Robolectric.buildActivity(ThirdLoginActivity.class,
                new Intent().putExtra("type", "qq")).setup().get();
        WebView web = (WebView) third.findViewById(R.id.qqlogin);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://login.example/Thirdlogin/loginurl.html?type=qq", page.getLastLoadedUrl());
        assertEquals(third.getString(R.string.qq_login),
                ((TextView) third.findViewById(R.id.third_login_title)).getText().toString());

        // The bridge is fetched by the name the page's script uses; its type is not visible here,
        // so login is called by reflection.
        Object login = page.getJavascriptInterface("huiLogin");
        // After a page start on another host, the bridge's login stores no user id and leaves the
        // screen open.
        page.getWebViewClient().onPageStarted(web, "http://evil.example.com/", null);
        login.getClass().getMethod("login", String.class, String.class, String.class)
                .invoke(login, "dG9rZW4=", "小明", "42");
        assertNull(PreferenceStore.getInstance(third).getString("loginuserid"));
        assertFalse(third.isFinishing());

        // Once a page on the login host has finished, the same call stores the id and the nickname
        // and closes the screen.
        page.getWebViewClient().onPageFinished(web, "http://login.example/Thirdlogin/callback.html");
        login.getClass().getMethod("login", String.class, String.class, String.class)
                .invoke(login, "dG9rZW4=", "小明", "42");
        assertEquals("42", PreferenceStore.getInstance(third).getString("loginuserid"));
        assertEquals("小明", PreferenceStore.getInstance(third).getString("loginnickname"));
        assertTrue(third.isFinishing());
    }
}
