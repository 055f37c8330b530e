package com.solmetix.waterfall;

import static com.solmetix.TestSupport.drag;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.EditText;

import com.solmetix.R;
import com.solmetix.activity.GiftActivity;
import com.solmetix.activity.MainActivity;
import com.solmetix.activity.SearchActivity;
import com.solmetix.data.SearchResultAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** While a list scrolls, the label beside its scrollbar shows the relative time of an item there. */
@RunWith(RobolectricTestRunner.class)
public class ScrollLabelTest {

    private static void assertLabelFollowsScroll(AbsListView list, ScrollbarPanel panel) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getChildCount() > 0);
        drag(list, 100, 350, 100, 100);
        String shown = panel.label.getText().toString();
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        boolean matches = false;
        for (int p = list.getFirstVisiblePosition(); p <= list.getLastVisiblePosition(); p++) {
            matches |= shown.equals(adapter.formatCreateTime(p));
        }
        assertTrue(shown, shown.length() > 0 && matches);
    }

    @Test
    public void everyDealListLabelsItsScroll() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.bottom_index, R.id.bottom_guonei, R.id.bottom_tianmao, R.id.bottom_haitao,
                R.id.bottom_jingyan};
        for (int tab = 0; tab < tabs.length; tab++) {
            main.findViewById(tabs[tab]).performClick();
            String tag = "android:switcher:" + R.id.viewpager + ":" + tab;
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
            android.view.View page = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
            if (tab == 1 || tab == 3) {
                ScrollbarpanelMultiListView grid = (ScrollbarpanelMultiListView) page.findViewById(R.id.multiview);
                assertLabelFollowsScroll(grid, grid.panel);
            } else {
                ScrollbarpanelListView list = (ScrollbarpanelListView) page.findViewById(R.id.list_listview);
                assertLabelFollowsScroll(list, list.panel);
            }
        }
    }

    @Test
    public void giftAndSearchListsLabelTheirScroll() {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        ScrollbarpanelListView giftList = (ScrollbarpanelListView) gifts.findViewById(R.id.list_listview);
        assertLabelFollowsScroll(giftList, giftList.panel);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_input));
        ((EditText) search.findViewById(R.id.search_input)).setText("新款");
        search.findViewById(R.id.search_submit).performClick();
        ScrollbarpanelListView results = (ScrollbarpanelListView) search.findViewById(R.id.list_listview);
        assertLabelFollowsScroll(results, results.panel);
    }
}
