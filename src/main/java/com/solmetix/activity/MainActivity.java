/*
 * Builds the main screen once in onCreate: a ResideMenu with two menu views, a title bar, a
 * ViewPager of five fragments and a bottom tab bar tied to that pager, plus click listeners on the
 * menu rows. The filter, order, refresh and title-bar methods all act on whichever pager page is
 * current, found through the adapter rather than a stored reference. The menu row showing the
 * user's name is refreshed on every resume from PreferenceStore, and MobclickAgent is told of each
 * resume and pause.
 */
package com.solmetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.util.PreferenceStore;
import com.solmetix.view.BottomView;
import com.solmetix.view.GuoneiFragment;
import com.solmetix.view.HaitaoFragment;
import com.solmetix.view.HbaseFlagment;
import com.solmetix.view.HomeFragment;
import com.solmetix.view.JingyanFragment;
import com.solmetix.view.LeftGirdMenu;
import com.solmetix.view.RightmenuLayout;
import com.solmetix.view.TianmaoFragment;
import com.solmetix.view.TitleView;
import com.special.ResideMenu.ResideMenu;
import com.umeng.analytics.MobclickAgent;

/**
 * The main screen: the five deal lists in a pager under the title bar, the bottom tabs, and the
 * category menu on the left and the user menu on the right.
 */
public class MainActivity extends FragmentActivity {
    private TitleView titleView;
    private ViewPager viewPager;
    private ResideMenu resideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if the content view
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(new MainMenuListener(this));
        LeftGirdMenu leftMenu = new LeftGirdMenu(this);
        leftMenu.setActivity(this);
        resideMenu.setMenuView(leftMenu, 0);
        resideMenu.setMenuView(new RightmenuLayout(this), 1);

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setResideMenu(resideMenu);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the fragment manager, so each case creates a new instance at most once per stored page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The order of BottomView's tabs.
                switch (position) {
                case 0: return new HomeFragment();
                case 1: return new GuoneiFragment();
                case 2: return new TianmaoFragment();
                case 3: return new HaitaoFragment();
                // Position 4 lands here, and so would any position past getCount.
                default: return new JingyanFragment();
                }
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of cases in getItem, or positions past the last
                // explicit case all get a JingyanFragment.
                return 5;
            }
        });
        BottomView bottomView = (BottomView) findViewById(R.id.bottom_view);
        bottomView.setViewPager(viewPager);
        bottomView.setMainActivity(this);
        bottomView.setResideMenu(resideMenu);

        findViewById(R.id.menu_user).setOnClickListener(new MainLoginRedirectListener(this));
        findViewById(R.id.menu_sign).setOnClickListener(new MainSignListener(this));
        findViewById(R.id.menu_gift).setOnClickListener(new MainGiftListener(this));
        findViewById(R.id.menu_share).setOnClickListener(new MainShareListener(this));
        findViewById(R.id.menu_clear_cache).setOnClickListener(new MainClearCacheListener(this));
        findViewById(R.id.menu_version).setOnClickListener(new MainVersionCheckListener(this));
        findViewById(R.id.menu_logout).setOnClickListener(new MainLogoutListener(this));
    }

    /** The fragment on the current page, as the pager holds it. */
    private HbaseFlagment currentFragment() {
        // instantiateItem returns the fragment the pager already holds for that position instead
        // of a new one; the cast throws ClassCastException if that page's fragment is not an
        // HbaseFlagment.
        return (HbaseFlagment) viewPager.getAdapter().instantiateItem(viewPager,
                viewPager.getCurrentItem());
    }

    public void closeResideMenu() {
        resideMenu.closeMenu();
    }

    public void refreshUserInfo() {
        // PreferenceStore gives null when the key was never stored or its lifetime has passed, and
        // either case shows the login / register text.
        String nickname = PreferenceStore.getInstance(this).getString("loginnickname");
        ((TextView) findViewById(R.id.menu_user)).setText(nickname != null ? nickname : "登录 / 注册");
    }

    public void setFilter(String cate) {
        currentFragment().setCategory(cate);
    }

    public void setOrder(String order) {
        currentFragment().setSortOrder(order);
    }

    public void refreshCurrentFragment() {
        currentFragment().loadFirstPage();
    }

    public void updateTitleBar() {
        String order = currentFragment().getSortOrder();
        // Order "n" lights new_btn, "w" lights hot_btn, and any other order lights re_btn.
        titleView.setMinddleOn(order.equals("n") ? R.id.new_btn
                : order.equals("w") ? R.id.hot_btn : R.id.re_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a nickname stored while another screen was in front shows when
        // the user comes back.
        refreshUserInfo();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
