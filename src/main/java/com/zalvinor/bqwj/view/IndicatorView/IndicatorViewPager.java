/*
 * Keeps an Indicator and a ViewPager in step by registering listeners on both in the constructor.
 * A page drag moves the indicator's bar, a settled page selects its tab, and a tab tap jumps the
 * pager without animation. One adapter object serves both sides, giving the pager its fragments
 * and the indicator its tab views.
 */
package com.zalvinor.bqwj.view.IndicatorView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把 Indicator 和 ViewPager 连起来：滑动页面选中页签，点击页签切换页面
 */
public class IndicatorViewPager {

    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        // 默认点击页签即切换页面；调用方可用自己的 OnItemSelectedListener 替换
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Jumping without animation avoids sliding through the pages in between. The
                // pager's onPageSelected then calls setCurrentItem on the indicator again, which
                // just repeats the same selection.
                IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.setAdapter(adapter);
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        // The indicator is also set directly, because the pager does not fire onPageSelected when
        // it is already on that page.
        indicator.setCurrentItem(item);
    }

    /**
     * 页面是 Fragment 的适配器，同时给出每个页签的 View
     */
    public static abstract class IndicatorFragmentPagerAdapter extends FragmentPagerAdapter {

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * 第 position 个页签的 View；convertView 为可复用的旧 View（可能为 null）
         */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container, int index);

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public Fragment getItem(int position) {
            // Pages come only from getFragmentForPage. FragmentPagerAdapter calls getItem only
            // when it has no fragment for that position yet.
            return getFragmentForPage(position);
        }
    }
}
