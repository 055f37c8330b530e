/*
 * Runs a four-page intro pager. Each page is a plain LinearLayout whose background is one entry of
 * guideImages, and a row of ImageView dots inside R.id.ll marks the current page. currentPage
 * holds the index of the one dot that is disabled. Swipes reach updateIndicator through
 * onPageSelected, and dot taps reach it through onClick. The start button is visible only on the
 * last page, and its tap is handled by GuideNextListener.
 */
package com.solmetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmetix.R;
import com.solmetix.data.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List<View> pages;
    /**
     * Its length sets the page count, the dot count and the last-page index (3).
     */
    private static final int[] guideImages = new int[] { R.drawable.guide1,
            R.drawable.guide2, R.drawable.guide3,
            R.drawable.guide4 };
    private ImageView[] indicators;
    /**
     * Index of the dot that is currently disabled to mark the selected page.
     */
    private int currentPage;
    private Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.guide);
        this.startButton = (Button) this.findViewById(R.id.button);
        this.pages = new ArrayList<View>();
        // FILL_PARENT makes each page fill the pager.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Builds one page per image, in array order.
        for (int i = 0; i < guideImages.length; i++) {
            LinearLayout page = new LinearLayout(this);
            page.setLayoutParams(mParams);
            page.setBackgroundResource(guideImages[i]);
            this.pages.add(page);
        }
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        this.pagerAdapter = new ViewPagerAdapter(this.pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        this.initIndicators();
        this.startButton.setOnClickListener(new GuideNextListener(this));
    }

    /**
     * Takes the first guideImages.length children of R.id.ll as the dots, so that layout needs at
     * least four ImageView children. Each dot's tag holds its index, which onClick reads back.
     */
    private void initIndicators() {
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.ll);
        this.indicators = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            this.indicators[i] = (ImageView) ll.getChildAt(i);
            this.indicators[i].setEnabled(true);
            this.indicators[i].setOnClickListener(this);
            this.indicators[i].setTag(Integer.valueOf(i));
        }

        this.currentPage = 0;
        // Disabling dot 0 marks the first page as selected at start.
        this.indicators[this.currentPage].setEnabled(false);
    }

    /**
     * Ignores any index outside 0..3 instead of passing it to the pager.
     */
    private void setPage(int selected) {
        if (selected >= 0 && selected < guideImages.length)
            this.viewPager.setCurrentItem(selected);
    }

    /**
     * Ignores indexes out of range and the page already marked. For example, going from 0 to 2
     * disables dot 2, re-enables dot 0 and sets currentPage to 2.
     */
    private void updateIndicator(int selected) {
        if (selected < 0 || selected > guideImages.length - 1
                || this.currentPage == selected) {
            return;
        }
        this.indicators[selected].setEnabled(false);
        this.indicators[this.currentPage].setEnabled(true);
        this.currentPage = selected;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        this.updateIndicator(position);
        // Reached only at position 3, the last image.
        if (position == guideImages.length - 1) {
            this.startButton.setVisibility(View.VISIBLE);
        } else {
            this.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the index that initIndicators stored as the tag.
        int selected = ((Integer) view.getTag()).intValue();
        // Changing the pager's item fires onPageSelected, which already moves the dot. The call on
        // the next line then returns early because currentPage already equals selected.
        this.setPage(selected);
        this.updateIndicator(selected);
    }
}
