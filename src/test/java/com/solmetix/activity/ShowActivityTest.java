/*
 * Tests the item page. It loads a site page chosen by the item's ftype into a WebView, registers
 * JavaScript interfaces named huiVote and huiGo, and sends links, sharing and comments to other
 * screens. open() builds the activity with an id, an ftype and a title. page() gives the WebView's
 * shadow, which records loads and registered interfaces. opened() pops the next started intent and
 * renders it as class, id and url, so each destination is one string compare. Voting and the
 * inline comment depend on the login set up by registerNewUser.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.drag;
import static com.solmetix.TestSupport.registerNewUser;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The item page: its site page, votes, links, sharing and the inline comment box. */
@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    private ShowActivity open(String id, String ftype) {
        Intent intent = new Intent().putExtra("id", id).putExtra("ftype", ftype).putExtra("title", "索尼入耳式耳机");
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    private ShadowWebView page(ShowActivity show) {
        return shadowOf((WebView) show.findViewById(R.id.show_page));
    }

    /**
     * Popping the intent means consecutive checks each see only one new start; an absent extra
     * prints as "null", for example "...ShareActivity 19 null".
     */
    private String opened(ShowActivity show) {
        Intent next = shadowOf(show).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("id")
                + " " + next.getStringExtra("url");
    }

    @Test
    public void eachKindOfItemOpensItsSitePage() {
        // Each row holds an ftype, the site path loaded for item 19 and the title shown. The shown
        // title follows the ftype, not the title extra that open() passes.
        String[][] kinds = {{"1", "internal/i_19.html", "国内优惠"}, {"2", "tmall/i_19.html", "天猫折扣"},
                {"3", "haitao/i_19.html", "海淘精品"}, {"4", "exp/19.html", "经验分享"},
                {"5", "gift/i_19.html", "礼品兑换"}};
        for (String[] kind : kinds) {
            ShowActivity show = open("19", kind[0]);
            assertEquals("http://a.deals.example/" + kind[1], page(show).getLastLoadedUrl());
            assertEquals(kind[2], ((TextView) show.findViewById(R.id.show_title)).getText().toString());
        }
    }

    @Test
    public void votesCountOncePerLoggedInUser() throws Exception {
        ShowActivity show = open("19", "1");
        // The interface objects are typed as Object here, so their methods are found and called by
        // reflection, as page script would call up().
        Object vote = page(show).getJavascriptInterface("huiVote");
        vote.getClass().getMethod("up").invoke(vote);
        // Even without a login, the first vote goes through, and its result reaches the page as a
        // vote_up call loaded into the WebView.
        waitFor(() -> "javascript:vote_up('1');".equals(page(show).getLastLoadedUrl()));

        // Once a new user is logged in, their first vote goes through and their second is refused
        // with a toast, so the limit is per logged-in user.
        registerNewUser();
        ShowActivity again = open("19", "1");
        Object loggedInVote = page(again).getJavascriptInterface("huiVote");
        loggedInVote.getClass().getMethod("up").invoke(loggedInVote);
        waitFor(() -> "javascript:vote_up('1');".equals(page(again).getLastLoadedUrl()));
        loggedInVote.getClass().getMethod("up").invoke(loggedInVote);
        waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void linksShareAndCommentsOpenTheirScreens() throws Exception {
        ShowActivity show = open("19", "1");
        Object go = page(show).getJavascriptInterface("huiGo");
        // A site-relative path from the page is resolved against the site root and opened in
        // GoActivity.
        go.getClass().getMethod("openGo", String.class).invoke(go, "/go/19.html");
        assertEquals(GoActivity.class.getName() + " null http://a.deals.example/go/19.html", opened(show));

        WebView web = (WebView) show.findViewById(R.id.show_page);
        // A URL outside the site is taken over (true) and opened in GoActivity. A site URL returns
        // false and is loaded in the same WebView.
        assertTrue(page(show).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example.com/x"));
        assertEquals(GoActivity.class.getName() + " null http://shop.example.com/x", opened(show));
        assertFalse(page(show).getWebViewClient().shouldOverrideUrlLoading(web, "http://a.deals.example/a.html"));
        assertEquals("http://a.deals.example/a.html", page(show).getLastLoadedUrl());

        show.findViewById(R.id.share).performClick();
        assertEquals(ShareActivity.class.getName() + " 19 null", opened(show));

        // The comment button appears only after onPageFinished has run, which the test calls by
        // hand.
        page(show).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.VISIBLE, show.findViewById(R.id.comment_btn).getVisibility());
        show.findViewById(R.id.comment_btn).performClick();
        assertEquals(CommentActivity.class.getName() + " 19 null", opened(show));
        // A leftward drag on the page also opens the comments, while the rightward drag below
        // closes the screen.
        drag(web, 280, 200, 40, 210);
        assertEquals(CommentActivity.class.getName() + " 19 null", opened(show));

        drag(web, 40, 200, 280, 210);
        assertTrue(show.isFinishing());
        ShowActivity other = open("19", "1");
        other.findViewById(R.id.button_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void inlineCommentNeedsLoginAndTextThenShowsTheComments() {
        ShowActivity show = open("19", "1");
        View box = show.findViewById(R.id.comment_edittext_main);
        // Giving the box both shadow focus and real focus is what opens the comment container.
        shadowOf(show).setCurrentFocus(box);
        box.requestFocus();
        assertEquals(View.VISIBLE, show.findViewById(R.id.comment_container).getVisibility());
        // Login is checked before the text: logged out, submit opens LoginActivity, and once
        // logged in an empty box gives the too-short toast.
        show.findViewById(R.id.comment_submit_button).performClick();
        assertEquals(LoginActivity.class.getName() + " null null", opened(show));

        registerNewUser();
        show.findViewById(R.id.comment_submit_button).performClick();
        assertEquals(show.getString(R.string.comment_word_shorter_3), ShadowToast.getTextOfLatestToast());

        ((EditText) show.findViewById(R.id.comment_edittext)).setText("价格不错，已入手");
        show.findViewById(R.id.comment_submit_button).performClick();
        // Posting is asynchronous, so the test waits until a start is queued.
        // peekNextStartedActivity leaves it in place for opened() to read.
        waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        assertEquals(CommentActivity.class.getName() + " 19 null", opened(show));
        // After a successful post the comment container is closed again.
        assertEquals(View.GONE, show.findViewById(R.id.comment_container).getVisibility());
    }
}
