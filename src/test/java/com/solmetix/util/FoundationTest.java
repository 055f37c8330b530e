/*
 * Checks the helpers the screens rely on. PreferenceStore can keep a value for a number of
 * seconds. FormatUtil validates emails and turns epoch seconds into relative time text.
 * HttpRequester completes a failed request with null. The store test reads through the application
 * context, so both instances see the same values, and the request test repoints the static server
 * field and restores it in finally.
 */
package com.solmetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmetix.TestSupport;
import com.solmetix.data.HttpRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the screens rest on: the store's expiry, email and time formats, failed requests. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void aValueKeptForSomeSecondsReadsAsNullAfterThem() throws InterruptedException {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // Passing 1 as the third argument keeps "7" for about one second, and the 1100 ms sleep
        // goes past that. The value stored with putString has no limit and survives the sleep.
        store.put("loginuserid", "7", 1);
        store.putString("signdate7", "2026-12-16");
        // A second getInstance call on the same context reads the value written through the first.
        assertEquals("7", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getString("loginuserid"));
        Thread.sleep(1100);
        assertNull(store.getString("loginuserid"));
        assertEquals("2026-12-16", store.getString("signdate7"));
        store.remove("signdate7");
        assertNull(store.getString("signdate7"));
    }

    @Test
    public void emailsNeedANameAnAtAndADottedDomain() {
        // Accepted: a dotted name with a plus tag and a multi-part domain. Rejected: a domain
        // without a dot, no name, a space, the empty string and null.
        assertTrue(FormatUtil.isValidEmail("li.ming+deals@mail.example.cn"));
        assertFalse(FormatUtil.isValidEmail("li.ming@example"));
        assertFalse(FormatUtil.isValidEmail("@example.com"));
        assertFalse(FormatUtil.isValidEmail("li ming@example.com"));
        assertFalse(FormatUtil.isValidEmail(""));
        assertFalse(FormatUtil.isValidEmail(null));
    }

    @Test
    public void relativeTimeStepsFromJustNowToTheDate() {
        // now is computed once, so every call is measured from the same instant in epoch seconds.
        int now = (int) (System.currentTimeMillis() / 1000);
        // Boundaries in seconds: under 60 is "just now"; 60 to 3599 counts minutes (60 gives 1,
        // 3599 gives 59); 3600 to 86399 counts hours; 86400 up to just under 7 days counts days
        // (7*86400-1 gives 6).
        assertEquals("刚刚", FormatUtil.formatRelativeTime(now - 59));
        assertEquals("1分钟前", FormatUtil.formatRelativeTime(now - 60));
        assertEquals("59分钟前", FormatUtil.formatRelativeTime(now - 3599));
        assertEquals("1小时前", FormatUtil.formatRelativeTime(now - 3600));
        assertEquals("23小时前", FormatUtil.formatRelativeTime(now - 86399));
        assertEquals("1天前", FormatUtil.formatRelativeTime(now - 86400));
        assertEquals("6天前", FormatUtil.formatRelativeTime(now - 7 * 86400 + 1));
        int old = now - 7 * 86400;
        // From exactly 7 days the text is the date as yyyy-MM-dd. old * 1000L multiplies in long,
        // because today's seconds times 1000 overflow an int.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000L)),
                FormatUtil.formatRelativeTime(old));
    }

    @Test
    public void aRefusedConnectionCompletesWithNull() {
        String server = HttpRequester.server;
        HttpRequester.server = "http://127.0.0.1:1";
        // The array lets the callback set the reply; "pending" marks that no callback has run,
        // which a null reply could not show.
        final String[] result = {"pending"};
        try {
            new HttpRequester().fetch("/getandroidversion.html", new HttpRequester.ResultCallback() {
                @Override
                public void onComplete(String reply) {
                    result[0] = reply;
                }
            });
            TestSupport.waitFor(() -> !"pending".equals(result[0]));
        } finally {
            HttpRequester.server = server;
        }
        // Checked after the server is restored: the refused connection reached onComplete with
        // null instead of an exception.
        assertNull(result[0]);
    }
}
