// Stand-in for EasyNavigationBar (com.next.easynavigation.view), the bottom tab bar of activity_main:
// a ViewPager of the fragments above a row of tabs (icon string over title). A tab click asks the
// OnTabClickListener and switches page unless it returns true; the selected tab shows its select
// icon and select colour.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a ViewPager over fragmentList above one tab per title, but only when build() runs, so
 * the setters must come first. A tab click switches page unless the OnTabClickListener returns
 * true, and every page change recolours the tabs through showSelected. Icon items here are strings
 * shown as text, unlike the library, where they are drawable resources.
 */
public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout tabLayout;
    private final List<TextView[]> tabs = new ArrayList<>();
    private String[] titleItems = new String[0];
    private String[] normalIconItems = new String[0];
    private String[] selectIconItems = new String[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private FragmentManager fragmentManager;
    private boolean smoothScroll;
    private int normalTextColor;
    private int selectTextColor;
    private int tabTextSize = 12;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    public EasyNavigationBar titleItems(String[] items) { titleItems = items; return this; }

    public EasyNavigationBar normalIconItems(String[] items) { normalIconItems = items; return this; }

    public EasyNavigationBar selectIconItems(String[] items) { selectIconItems = items; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> list) { fragmentList = list; return this; }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) { onTabClickListener = listener; return this; }

    public EasyNavigationBar fragmentManager(FragmentManager manager) { fragmentManager = manager; return this; }

    public EasyNavigationBar smoothScroll(boolean smooth) { smoothScroll = smooth; return this; }

    public EasyNavigationBar normalTextColor(int colorRes) { normalTextColor = ContextCompat.getColor(getContext(), colorRes); return this; }

    public EasyNavigationBar selectTextColor(int colorRes) { selectTextColor = ContextCompat.getColor(getContext(), colorRes); return this; }

    public EasyNavigationBar tabTextSize(int sp) { tabTextSize = sp; return this; }

    public void build() {
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            TextView icon = new TextView(getContext());
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            icon.setGravity(Gravity.CENTER);
            title.setGravity(Gravity.CENTER);
            tab.addView(icon);
            tab.addView(title);
            tab.setOnClickListener(v -> {
                if (onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) {
                    viewPager.setCurrentItem(position, smoothScroll);
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(new TextView[]{icon, title});
        }
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        showSelected(viewPager.getCurrentItem());
    }

    public void selectTab(int position) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public void setNavigationLayoutVisible(boolean visible) {
        tabLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public ViewPager getmViewPager() {
        return viewPager;
    }

    private void showSelected(int selected) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean on = i == selected;
            // The icon arrays are indexed by tab position, so each must be at least as long as
            // titleItems or this throws ArrayIndexOutOfBoundsException.
            tabs.get(i)[0].setText(on ? selectIconItems[i] : normalIconItems[i]);
            tabs.get(i)[0].setTextColor(on ? selectTextColor : normalTextColor);
            tabs.get(i)[1].setTextColor(on ? selectTextColor : normalTextColor);
        }
    }
}
