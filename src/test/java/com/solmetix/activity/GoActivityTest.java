/*
 * Runs the in-app browser through one scenario under Robolectric. The activity starts with a url
 * and a title extra, and the test then checks the page load and the title. It goes on to refresh,
 * to the back and forward buttons after a page finishes, and to opening the current URL outside
 * the app. It ends with the no-network view reloading the start URL and cancel finishing the
 * screen. The shadow WebView counts loads, reloads and back calls, so each step asserts a recorded
 * URL or counter rather than anything rendered.
 */
package com.solmetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class GoActivityTest {

    @Test
    public void browsesThePageAndItsHistory() {
        Intent intent = new Intent().putExtra("url", "http://shop.example.com/a").putExtra("title", "索尼耳机");
        GoActivity go = Robolectric.buildActivity(GoActivity.class, intent).setup().get();
        WebView web = (WebView) go.findViewById(R.id.go_page);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://shop.example.com/a", page.getLastLoadedUrl());
        assertEquals("索尼耳机", ((TextView) go.findViewById(R.id.title)).getText().toString());

        // The refresh button reloads the WebView, which the shadow records as exactly one reload
        // invocation.
        go.findViewById(R.id.go_refresh).performClick();
        assertEquals(1, page.getReloadInvocations());

        // The shadow's back flag is set before onPageFinished is called by hand, so the button
        // states checked next are those for a page that has history behind it and none ahead.
        page.setCanGoBack(true);
        page.getWebViewClient().onPageFinished(web, web.getUrl());
        View back = go.findViewById(R.id.go_back);
        assertTrue(back.isClickable());
        assertFalse(go.findViewById(R.id.go_front).isClickable());
        back.performClick();
        assertEquals(1, page.getGoBackInvocations());

        // The external-browser button starts an ACTION_VIEW intent whose data is the WebView's
        // current URL.
        go.findViewById(R.id.go_brower).performClick();
        Intent browser = shadowOf(go).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(web.getUrl(), browser.getDataString());

        // After a second URL is loaded, tapping the no-network view leaves the first URL as the
        // last load, so that view reloads the URL from the intent rather than the current one.
        web.loadUrl("http://shop.example.com/b");
        go.findViewById(R.id.no_network).performClick();
        assertEquals("http://shop.example.com/a", page.getLastLoadedUrl());

        go.findViewById(R.id.go_cancel).performClick();
        assertTrue(go.isFinishing());
    }
}
