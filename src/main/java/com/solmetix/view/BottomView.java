/*
 * Bottom tab bar for the home screen that also works as a page indicator for a bound ViewPager.
 * The constructor inflates five tabs, each kept at one index in three parallel lists (clickable
 * item, text label, fade overlay), and sizes a sliding cursor to one fifth of the window width. A
 * tab click slides the cursor by its index distance from selectedPage and asks the pager for that
 * page. The page-change listener built here only takes effect once setViewPager installs it, and
 * the cursor's translationX is carried across state save and restore by SavedState.
 */
package com.solmetix.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetix.R;
import com.solmetix.activity.MainActivity;
import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;

/**
 * 首页的底部悬浮栏，用于展示底部的样式，也是一个页面指示器
 */
public class BottomView extends LinearLayout {
    /**
     * It must equal the index of the page the cursor sits over,
     * because tab clicks move the cursor relative to it.
     */
    int selectedPage = 0;//当前选中标签的页面
    ViewPager mViewPager;//绑定的ViewPager，必须绑定ViewPager工作时才完好
    int tabNum;//底标的总个数
    float unitWidth;//每个底标的长度
    int preSelectedPage;
    float currentPositionPix;//当前游标位置长度（前#个*长度）+偏移量
    MainActivity mainActivity;//与其对应的Activity
    ResideMenu resideMenu;
    TextView ivCursor;//游标
    public ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;
    ArrayList<TextView> bottomTextViews = new ArrayList<TextView>();
    ArrayList<TextView> backViews = new ArrayList<>();
    boolean isClick = false;//是否由点击底标触发的翻页
    private int windowWidth;
    private ArrayList<View> bottomItem = new ArrayList<>();
    private Context context;


    private static final int SCROLL_STATE_END = 0;
    static final int SCROLL_STATE_PRESS = 1;
    static final int SCROLL_STATE_UP = 2;
    static int scrollState;

    public BottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bottom_view, this, true);

        // Each tab adds to the three lists in the same order, so index i names one tab in all of
        // them and matches both its TabClickListener position and its pager page.
        bottomTextViews.add((TextView) findViewById(R.id.bottom_index_text));
        backViews.add((TextView) findViewById(R.id.bottom_index_click_cut));
        bottomItem.add(findViewById(R.id.bottom_index));

        bottomTextViews.add((TextView) findViewById(R.id.bottom_guonei_text));
        backViews.add((TextView) findViewById(R.id.bottom_guonei_click_cut));
        bottomItem.add(findViewById(R.id.bottom_guonei));


        bottomTextViews.add((TextView) findViewById(R.id.bottom_tianmao_text));
        backViews.add((TextView) findViewById(R.id.bottom_tianmao_click_cut));
        bottomItem.add(findViewById(R.id.bottom_tianmao));


        bottomTextViews.add((TextView) findViewById(R.id.bottom_haitao_text));
        backViews.add((TextView) findViewById(R.id.bottom_haitao_click_cut));
        bottomItem.add(findViewById(R.id.bottom_haitao));

        bottomTextViews.add((TextView) findViewById(R.id.bottom_jingyan_text));
        backViews.add((TextView) findViewById(R.id.bottom_jingyan_click_cut));
        bottomItem.add(findViewById(R.id.bottom_jingyan));

        Resources resources = context.getResources();
        final ColorStateList defaultColor = resources.getColorStateList(R.color.textblue);//底标默认的色彩，描红时
        final ColorStateList unSelectColor = resources.getColorStateList(R.color.bottomtextUnselectColor);//底标未选择的底边色彩
        // Only the first tab is drawn as selected at start, which matches selectedPage = 0.
        bottomTextViews.get(0).setTextColor(defaultColor);
        bottomTextViews.get(0).setBackgroundColor(getResources().getColor(R.color.white));
        for (int i = 0; i < backViews.size(); i++) {
            backViews.get(i).setAlpha(0.0f);
        }
        // tabNum must be set before setCursorWidth, which divides the window width by it; here it
        // is 5.
        tabNum = bottomItem.size();
        setCursorWidth();

        // Built once with both colors and stored in a public field; it does nothing until
        // setViewPager registers it on the pager.
        simpleOnPageChangeListener = new BottomViewPageListener(BottomView.this, unSelectColor, defaultColor);

        for (int i = 0; i < bottomItem.size(); i++) {
            bottomItem.get(i).setOnClickListener(new TabClickListener(i));
        }

    }


    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /*设置游标，用于标识游标经过位置*/
    public void setCursorWidth() {
        ivCursor = (TextView) findViewById(R.id.cursor_text);//游标
        windowWidth = getWindowWidth();
        int width = windowWidth / tabNum;
        // Example: a 1082 px window gives the layout an int width of 216 but a unitWidth of 216.4,
        // so moving three tabs travels 649.2 px without losing the fraction.
        unitWidth = ((float) windowWidth) / tabNum;
        ViewGroup.LayoutParams params = ivCursor.getLayoutParams();
        params.width = width;
        ivCursor.setLayoutParams(params);
    }


    /*获取窗体宽度*/
    public int getWindowWidth() {
        // The cast requires the context given to the constructor to be an Activity; any other
        // Context throws ClassCastException.
        Activity mActivity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /*绑定ViewPager，传入并设置监听*/
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // setOnPageChangeListener replaces any listener set earlier through the same method.
        mViewPager.setOnPageChangeListener(simpleOnPageChangeListener);
    }

    /*绑定mainActivity的引用*/
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setResideMenu(ResideMenu resideMenu) {
        this.resideMenu = resideMenu;
        this.resideMenu.setLimitDirection(0);
    }

    /*获取当前标签的位置*/
    public int getCurrentFragmentIndex() {
        return selectedPage;
    }

    /*底部标签的点击监听类，作用是点击后更换ViewPager的页面*/
    class TabClickListener implements OnClickListener {

        final BottomView bottomView = BottomView.this;
        int position;

        @Override
        public void onClick(View v) {
            // Clicking the tab already under the cursor skips the slide and the page change but
            // still flashes its overlay. Example: selectedPage 1, position 3, unitWidth 216 gives
            // a 432 px move right; going from 3 back to 1 gives -432.
            if (selectedPage != position) {
                // Set before setCurrentItem so the flag is already in place when the pager reports
                // the page change.
                isClick = true;
                TranslateAnimation animation = new TranslateAnimation(0, (position - selectedPage) * unitWidth, 0, 0);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(100);
                animation.setFillEnabled(true);
                // fillAfter keeps the cursor drawn at its end point after the 100 ms slide instead
                // of snapping back.
                animation.setFillAfter(true);
                ivCursor.startAnimation(animation);
                animation.setAnimationListener(new CursorAnimationListener(this));
                // true asks for a smooth scroll; mViewPager must already be bound through
                // setViewPager.
                mViewPager.setCurrentItem(position, true);
            }
            // The overlay is raised to half opacity and the 500 ms animation then fades it toward
            // zero as click feedback.
            backViews.get(position).setAlpha(0.5f);
            AlphaAnimation animation = new AlphaAnimation(0.5f, 0.0f);
            animation.setDuration(500);
            backViews.get(position).startAnimation(animation);
            animation.setAnimationListener(new BackViewAnimationListener(this));

        }

        public TabClickListener(int pos) {
            position = pos;
        }
    }

    /*页面恢复后的状态记录*/
    static class SavedState extends BaseSavedState {

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads follow the write order in writeToParcel: the superclass state first, then this
            // float.
            translationX = in.readFloat();
        }

        /**
         * Only the cursor offset is persisted; selectedPage and the tab colors are not part of the
         * saved state.
         */
        float translationX;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(translationX);
        }

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }


    /**
     * 保存页面状态
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.translationX = ivCursor.getTranslationX();
        return savedState;
    }


    /**
     * 恢复页面状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above; the superclass gets its
        // own part back before the cursor offset is applied.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        ivCursor.setTranslationX(savedState.translationX);
    }

}
