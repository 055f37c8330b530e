/*
 * Tests the main screen's five list pages, bottom tabs, sort buttons, category menu and restore
 * after recreation. Each page is a HbaseFlagment found by the tag FragmentPagerAdapter gives its
 * fragments. A page holds one of listAdapter, girdAdapter or pageAdapter and one of listView or
 * multiListView. adapter() and list() take whichever is set, so the same checks work on list and
 * grid pages. Loads are asynchronous, so waitForItems waits for the page to exist, its list to
 * reach the count and its loading view to be gone.
 */
package com.solmetix.view;

import static com.solmetix.TestSupport.pullDown;
import static com.solmetix.TestSupport.pullUp;
import static com.solmetix.TestSupport.setOnline;
import static com.solmetix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.activity.MainActivity;
import com.solmetix.activity.SearchActivity;
import com.solmetix.activity.ShowActivity;
import com.solmetix.data.BaseListAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's lists, tabs, sort buttons and category menu, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The array index is the pager position, and on tabs 1 to 4 it also equals the ftype of the
     * items shown.
     */
    private static final int[] TABS = {R.id.bottom_index, R.id.bottom_guonei, R.id.bottom_tianmao,
            R.id.bottom_haitao, R.id.bottom_jingyan};

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        pager = (ViewPager) main.findViewById(R.id.viewpager);
    }

    /**
     * The tag reads "android:switcher:<pager id>:<position>". The result is null until the pager
     * has created that page.
     */
    private HbaseFlagment page(int position) {
        return (HbaseFlagment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private BaseListAdapter adapter(HbaseFlagment page) {
        return page.listAdapter != null ? page.listAdapter
                : page.girdAdapter != null ? page.girdAdapter : page.pageAdapter;
    }

    private AbsListView list(HbaseFlagment page) {
        return page.listView != null ? page.listView : page.multiListView;
    }

    /** Waits until the page shows the given number of items from the server. */
    private void waitForItems(final int position, final int count) {
        // Requiring the loading view to be gone keeps assertions from running while a reload is
        // still on its way.
        waitFor(() -> page(position) != null && list(page(position)).getAdapter() != null
                && list(page(position)).getAdapter().getCount() == count
                && page(position).loadingView.getVisibility() == View.GONE);
    }

    private JSONObject item(int position, int index) {
        return (JSONObject) adapter(page(position)).getItem(index);
    }

    @Test
    public void eachTabShowsItsOwnList() throws Exception {
        waitForItems(0, 20);
        for (int tab = 1; tab < 5; tab++) {
            main.findViewById(TABS[tab]).performClick();
            waitForItems(tab, 20);
            assertEquals(tab, pager.getCurrentItem());
            // On tab n the first and last of the 20 items both carry ftype n.
            assertEquals(String.valueOf(tab), item(tab, 0).getString("ftype"));
            assertEquals(String.valueOf(tab), item(tab, 19).getString("ftype"));
        }
        // The tab animations have ended: the cursor stands under the last tab, its flash is over.
        View cursor = main.findViewById(R.id.cursor_text);
        // The cursor moves one width per tab, so under the last tab its translation is 4 widths,
        // within 1 pixel.
        assertEquals(4 * cursor.getWidth(), cursor.getTranslationX(), 1);
        assertEquals(0f, main.findViewById(R.id.bottom_jingyan_click_cut).getAlpha(), 0);
        // Pages 1 and 3 use a grid, unlike the home list.
        assertTrue(list(page(1)) instanceof GridView);
        assertTrue(list(page(3)) instanceof GridView);
    }

    @Test
    public void pullsRefreshAndPageUntilAllItemsAreShown() {
        main.findViewById(R.id.bottom_guonei).performClick();
        waitForItems(1, 20);
        HbaseFlagment guonei = page(1);
        AbsListView grid = list(guonei);
        // Pulling up loads page 2 and shows all 22 items; pageIndex then stands at 3, the page
        // that would be asked for next.
        pullUp(guonei.pullRefreshView, grid);
        waitForItems(1, 22);
        assertEquals(3, guonei.pageIndex);

        // All 22 shown: a further pull up asks for nothing.
        pullUp(guonei.pullRefreshView, grid);
        assertEquals(3, guonei.pageIndex);

        // Pulling down reloads page 1, returning to 20 items with pageIndex at 2.
        pullDown(guonei.pullRefreshView, grid);
        waitForItems(1, 20);
        assertEquals(2, guonei.pageIndex);
    }

    @Test
    public void offlinePlaceholderReloadsWhenTapped() {
        waitForItems(0, 20);
        setOnline(main, false);
        HbaseFlagment home = page(0);
        // Offline, loadData shows the no-network placeholder and hides the pull view instead of
        // requesting.
        home.loadData();
        assertEquals(View.VISIBLE, home.noNetworkView.getVisibility());
        assertEquals(View.GONE, home.pullRefreshView.getVisibility());

        setOnline(main, true);
        // Back online, tapping the placeholder hides it and loads the 20 items again.
        home.noNetworkView.performClick();
        assertEquals(View.GONE, home.noNetworkView.getVisibility());
        waitForItems(0, 20);
    }

    @Test
    public void aRefusedFirstPageEndsTheLoading() {
        waitForItems(0, 20);
        HbaseFlagment home = page(0);
        // The callback is called directly with a status "0" reply: its info text is toasted and
        // the loading view started by loadFirstPage is hidden.
        home.loadFirstPage();
        new FirstPageCallback(home).onComplete("{\"status\":\"0\",\"info\":\"服务器维护中\"}");
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.loadingView.getVisibility());
    }

    @Test
    public void tappingAnItemOpensItsPage() throws Exception {
        waitForItems(0, 20);
        AbsListView list = list(page(0));
        JSONObject first = item(0, 0);
        // The started ShowActivity gets the id, ftype and title of the tapped item.
        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(first.getString("id"), show.getStringExtra("id"));
        assertEquals(first.getString("ftype"), show.getStringExtra("ftype"));
        assertEquals(first.getString("title"), show.getStringExtra("title"));
    }

    @Test
    public void sortButtonsReorderTheCurrentListAndFollowThePage() throws Exception {
        waitForItems(0, 20);
        String recommendedFirst = item(0, 0).getString("id");
        // The newest button sets sort order "n" on the current page and reloads. The test waits
        // for the first id to change, then checks createtime does not rise from the first item to
        // the second.
        main.findViewById(R.id.new_btn).performClick();
        assertEquals("n", page(0).getSortOrder());
        waitFor(() -> {
            try {
                return !item(0, 0).getString("id").equals(recommendedFirst);
            } catch (Exception e) {
                return false;
            }
        });
        long newest = Long.parseLong(item(0, 0).getString("createtime"));
        assertTrue(newest >= Long.parseLong(item(0, 1).getString("createtime")));

        // The recommended button restores the previous order, shown by the original first id
        // coming back.
        main.findViewById(R.id.re_btn).performClick();
        waitFor(() -> {
            try {
                return item(0, 0).getString("id").equals(recommendedFirst);
            } catch (Exception e) {
                return false;
            }
        });
        main.findViewById(R.id.bottom_guonei).performClick();
        waitForItems(1, 20);
        // The domestic list sorts by newest; the title bar shows that on the page change.
        assertEquals(main.getResources().getColor(R.color.white),
                ((TextView) main.findViewById(R.id.new_btn)).getCurrentTextColor());
        // White on new_btn and topBtnoff on re_btn mark newest as the active sort.
        assertEquals(main.getResources().getColor(R.color.topBtnoff),
                ((TextView) main.findViewById(R.id.re_btn)).getCurrentTextColor());
    }

    @Test
    public void categoryMenuFiltersTheListUntilCancelled() {
        waitForItems(0, 20);
        // The left button opens the category grid. Its first entry sets category "it", closes the
        // menu, shows the category bar with its title and reloads the list to that category's 18
        // items.
        main.findViewById(R.id.left_btn).performClick();
        GridView menu = (GridView) main.findViewById(R.id.gridmenu);
        waitFor(() -> menu.getChildCount() > 0);
        menu.getChildAt(0).findViewById(R.id.leftmenu_item).performClick();
        assertFalse(menu.isShown());
        HbaseFlagment home = page(0);
        assertEquals("it", home.category);
        assertEquals(View.VISIBLE, home.cateView.getVisibility());
        assertEquals("数码产品", home.cateTitleView.getText().toString());
        waitForItems(0, 18);

        // Cancelling hides the bar and reloads the full list of 20.
        home.cateCancelButton.performClick();
        assertEquals(View.GONE, home.cateView.getVisibility());
        waitForItems(0, 20);

        // The left menu's search button opens SearchActivity.
        main.findViewById(R.id.left_btn).performClick();
        main.findViewById(R.id.search_button).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoredListKeepsItsItems() throws Exception {
        waitForItems(0, 20);
        String items = page(0).listAdapter.getItems().toString();
        // recreate builds a new activity, so main is taken again from the controller. The restored
        // page keeps the same items and still has an adapter attached.
        controller.recreate();
        main = controller.get();
        assertEquals(items, page(0).listAdapter.getItems().toString());
        assertNotEquals(null, page(0).listView.getAdapter());
    }
}
