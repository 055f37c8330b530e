/*
 * Checks the share screen: the platform buttons, copying the link and the system share sheet.
 * ShareActivity loads its share text from the server, and the tests wait until shareText is set
 * before tapping anything. Platform posts are read from UMSocialService.posted. post() compares
 * that list's size before and after a tap, returning the newest entry or null when nothing was
 * posted. Entries read platform|text|image for SINA and TENCENT and platform||content for QQ,
 * QZONE and the weixin buttons. Built without an id, the screen shares the app's own page link.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.solmetix.R;
import com.solmetix.data.HttpRequester;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing an item or the app to the platforms, the clipboard and the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Expected share text for item 21: the fixed phrase with the item's name, then its internal
     * link, ending in a newline that the weibo platforms receive unchanged.
     */
    private static final String ITEM_TEXT = "发现一个好价：兰芝睡眠面膜，快来看看吧！ http://a.deals.example/internal/i_21.html\n";

    private ShareActivity open(String id) {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    /**
     * The size is taken before the tap, so a tap that posts nothing returns null instead of an
     * older entry.
     */
    private String post(ShareActivity share, int button) {
        int before = UMSocialService.posted.size();
        share.findViewById(button).performClick();
        return UMSocialService.posted.size() == before ? null
                : UMSocialService.posted.get(UMSocialService.posted.size() - 1);
    }

    @Test
    public void everyButtonAnswersNoNetworkUntilTheContentHasLoaded() {
        // HttpRequester.server is a shared static. Port 1 on localhost refuses the connection so
        // the content load fails, and finally restores the old value so later tests reach the
        // server again.
        String server = HttpRequester.server;
        HttpRequester.server = "http://127.0.0.1:1";
        try {
            ShareActivity share = open("21");
            // The single toast comes from the failed load. It has to appear before the buttons are
            // tried, so it is not taken for a button's toast.
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            int[] buttons = {R.id.share_sina, R.id.share_tencent, R.id.share_qq, R.id.share_qzone,
                    R.id.share_weixin, R.id.share_weixin_circle, R.id.share_copy, R.id.share_more};
            for (int button : buttons) {
                // The toasts are reset for each button, so each assertion sees only that button's
                // no_net toast and confirms that nothing was posted.
                ShadowToast.reset();
                assertEquals(null, post(share, button));
                assertEquals(share.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
            }
            assertEquals(null, shadowOf(share).getNextStartedActivity());
        } finally {
            HttpRequester.server = server;
        }
    }

    @Test
    public void weiboPlatformsAuthoriseFirstThenPostTheTextAndLink() {
        ShareActivity share = open("21");
        waitFor(() -> share.shareText != null);

        // The first SINA tap authorises, then posts, and shows the authorised toast. The second
        // tap posts with no toast, so the authorisation is kept. TENCENT still authorises on its
        // own first tap.
        assertEquals("SINA|" + ITEM_TEXT + "|http://a.deals.example/img/21.jpg", post(share, R.id.share_sina));
        assertEquals("授权完成", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertEquals("SINA|" + ITEM_TEXT + "|http://a.deals.example/img/21.jpg", post(share, R.id.share_sina));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("TENCENT|" + ITEM_TEXT + "|http://a.deals.example/img/21.jpg", post(share, R.id.share_tencent));
        assertEquals("授权完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqAndWeixinPlatformsPostTheirContent() {
        ShareActivity share = open("21");
        waitFor(() -> share.shareText != null);
        // For QQ, QZONE and weixin, the content joins the title, the share text without its
        // trailing newline, the link and the image URL with spaces, and the middle slot stays
        // empty.
        String content = "兰芝睡眠面膜 发现一个好价：兰芝睡眠面膜，快来看看吧！ "
                + "http://a.deals.example/internal/i_21.html http://a.deals.example/img/21.jpg";
        assertEquals("QQ||" + content, post(share, R.id.share_qq));
        assertEquals("QZONE||" + content, post(share, R.id.share_qzone));
        assertEquals("WEIXIN||" + content, post(share, R.id.share_weixin));
        assertEquals("WEIXIN_CIRCLE||" + content, post(share, R.id.share_weixin_circle));
    }

    @Test
    public void linkCopiesAndTheShareSheetOpensForTheApp() {
        // Built with no extras, so the app itself is shared. Both the clipboard and the send
        // intent get shareText, a space, the app page link and a newline.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitFor(() -> share.shareText != null);
        share.findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share.shareText + " http://a.deals.example/app.html\n", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and its text and subject come
        // from what the screen loaded.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.shareText + " http://a.deals.example/app.html\n", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(share.shareTitle, send.getStringExtra(Intent.EXTRA_SUBJECT));

        share.findViewById(R.id.share_cancel).performClick();
        assertTrue(share.isFinishing());
        // Close is checked on a new instance because the first one is already finishing after
        // cancel.
        ShareActivity other = open("21");
        other.findViewById(R.id.share_close).performClick();
        assertTrue(other.isFinishing());
    }
}
