/*
 * Covers the search screen. An empty keyword is refused with a toast, while a blank one reaches
 * the server and still ends the loading view. A real keyword fills a list of 20 matching deals
 * that pages up to 22 and refreshes back to 20, and tapping a row opens its item. A keyword with
 * no match shows one no-data row. Results arrive asynchronously, so each list check waits on the
 * adapter's count.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.drag;
import static com.solmetix.TestSupport.pullDown;
import static com.solmetix.TestSupport.pullUp;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keyword search over the deals. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The shadow's current focus is set to the input so the activity has a focused view when
     * submit runs.
     */
    private SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_input));
        return search;
    }

    @Test
    public void keywordResultsPageAndOpenTheirItems() throws Exception {
        SearchActivity search = open();
        // An empty field is refused before any request, shown by the input_search_word toast.
        search.findViewById(R.id.search_submit).performClick();
        assertEquals(search.getString(R.string.input_search_word), ShadowToast.getTextOfLatestToast());

        // Blank words pass the app's check; the server's refusal ends the loading view.
        ((EditText) search.findViewById(R.id.search_input)).setText("  ");
        search.findViewById(R.id.search_submit).performClick();
        waitFor(() -> search.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.main_pull_home_refresh_view).getVisibility());

        ((EditText) search.findViewById(R.id.search_input)).setText("新款");
        search.findViewById(R.id.search_submit).performClick();
        ListView list = (ListView) search.findViewById(R.id.list_listview);
        // The first page holds 20 results, and each of them must contain the keyword in its title.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        for (int i = 0; i < 20; i++) {
            assertTrue(((JSONObject) list.getAdapter().getItem(i)).getString("title").contains("新款"));
        }

        View pull = search.findViewById(R.id.main_pull_home_refresh_view);
        // The first pull up loads page 2, taking the list from 20 to 22, which is every match.
        pullUp(pull, list);
        waitFor(() -> list.getAdapter().getCount() == 22);
        pullUp(pull, list);
        // After two pull ups pageNumber stands at 3, the page that would be asked for next; the
        // second pull added nothing.
        assertEquals(3, search.pageNumber);
        // Pull down reloads from the first page, replacing the 22 items with its 20.
        pullDown(pull, list);
        waitFor(() -> list.getAdapter().getCount() == 20);

        JSONObject first = (JSONObject) list.getAdapter().getItem(0);
        // The tap goes to the item view inside the first visible row, and the started ShowActivity
        // carries that row's id.
        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent show = shadowOf(search).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(first.getString("id"), show.getStringExtra("id"));

        ((EditText) search.findViewById(R.id.search_input)).setText("没有这种商品");
        search.findViewById(R.id.search_submit).performClick();
        // With no match the adapter still has one row, and its view holds the no-data text instead
        // of a deal.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("暂无数据", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.no_data_container)).getText().toString());
    }

    @Test
    public void closeButtonAndSwipeClose() {
        SearchActivity search = open();
        search.findViewById(R.id.button_back).performClick();
        assertTrue(search.isFinishing());
        SearchActivity swiped = open();
        // A rightward drag on page_container closes the screen the same way the back button does.
        drag(swiped.findViewById(R.id.page_container), 40, 200, 280, 210);
        assertTrue(swiped.isFinishing());
    }
}
