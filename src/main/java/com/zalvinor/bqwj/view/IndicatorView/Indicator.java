package com.zalvinor.bqwj.view.IndicatorView;

import android.view.View;

/**
 * 页签指示器：由 IndicatorViewPager 与 ViewPager 联动
 */
public interface Indicator {

    /**
     * 用 adapter 的 getViewForTab 生成页签
     */
    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter);

    /**
     * 选中某个页签（不回调 OnItemSelectedListener）
     */
    void setCurrentItem(int item);

    int getCurrentItem();

    /**
     * ViewPager 滑动中：position 页向下一页偏移 positionOffset（0~1），滑块随之移动
     */
    void onPageScrolled(int position, float positionOffset);

    /**
     * 点击页签时的回调
     */
    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
