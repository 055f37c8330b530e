/*
 * Runs GiftActivity against the server replacement: pages of six gifts, the gift page and its
 * share screen, pull-to-refresh paging, and the offline placeholder. Each screen that a click
 * opens is built from the intent the previous screen started, so the extras pass along as they
 * would in use.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.drag;
import static com.solmetix.TestSupport.pullDown;
import static com.solmetix.TestSupport.pullUp;
import static com.solmetix.TestSupport.setOnline;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gift list, in pages of six; a tapped gift opens its page, which shares that gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    @Test
    public void giftsPageUntilAllAreShownAndRefreshAndATappedGiftOpensAndSharesItsPage() {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        ListView list = (ListView) gifts.findViewById(R.id.list_listview);
        // Waits for both the adapter and the full first page of six gifts.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        View first = list.getAdapter().getView(0, null, list);
        // The score text ends with a fixed suffix.
        assertTrue(((TextView) first.findViewById(R.id.score)).getText().toString().endsWith("积分"));

        // Item 1 is a JSONObject whose id and title must reach ShowActivity unchanged as extras,
        // along with ftype 5.
        JSONObject gift = (JSONObject) list.getAdapter().getItem(1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.item).performClick();
        Intent page = shadowOf(gifts).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(gift.optString("id"), page.getStringExtra("id"));
        assertEquals(gift.optString("title"), page.getStringExtra("title"));
        assertEquals("5", page.getStringExtra("ftype"));
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, page).setup().get();
        show.findViewById(R.id.share).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(show).getNextStartedActivity()).setup().get();
        // The share data arrives asynchronously, so it is awaited; the URL path is built from the
        // gift id.
        waitFor(() -> share.shareUrl != null);
        assertEquals(gift.optString("title"), share.shareTitle);
        assertEquals("http://a.deals.example/gift/i_" + gift.optString("id") + ".html", share.shareUrl);

        // An offline refresh keeps the paging: the next page is still page 2.
        View pull = gifts.findViewById(R.id.main_pull_home_refresh_view);
        setOnline(gifts, false);
        pullDown(pull, list);
        setOnline(gifts, true);
        // With the paging kept through the offline refresh, this pull loads page 2 with three more
        // gifts, nine in all.
        pullUp(pull, list);
        waitFor(() -> list.getAdapter().getCount() == 9);
        pullUp(pull, list);
        // A further pull up leaves pageNumber at 3.
        assertEquals(3, gifts.pageNumber);

        pullDown(pull, list);
        // An online refresh goes back to the first six gifts.
        waitFor(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void offlinePlaceholderReloadsAndBothWaysBackClose() {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        setOnline(gifts, false);
        // Offline, loadGifts shows the placeholder; clicking it once online hides it and reloads
        // the first six gifts.
        gifts.loadGifts();
        View placeholder = gifts.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        setOnline(gifts, true);
        placeholder.performClick();
        assertEquals(View.GONE, placeholder.getVisibility());
        ListView list = (ListView) gifts.findViewById(R.id.list_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        // A drag 240 px right and 10 px down on the page container closes the screen, as the back
        // button does.
        drag(gifts.findViewById(R.id.page_container), 40, 200, 280, 210);
        assertTrue(gifts.isFinishing());
        GiftActivity other = Robolectric.buildActivity(GiftActivity.class).setup().get();
        other.findViewById(R.id.button_back).performClick();
        assertTrue(other.isFinishing());
    }
}
