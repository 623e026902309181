/*
 * Builds the home screen: a two-page ViewPager driven by a tab indicator, plus a search bar that
 * opens SearchActivity. setData creates the TabAdapter and hands it to Setadapter. Setadapter
 * joins the indicator and pager through an IndicatorViewPager and sets the tab text colours and
 * the underline bar. TabAdapter supplies one tab view per title and lazily builds one fragment per
 * page, keeping each in a field so it is created once. Setadapter uses the bound views, so it can
 * only run after view binding.
 */
package com.zalvinor.bqwj.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.SearchActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.utils.DensityUtil;
import com.zalvinor.bqwj.view.IndicatorView.ColorBar;
import com.zalvinor.bqwj.view.IndicatorView.FixedIndicatorView;
import com.zalvinor.bqwj.view.IndicatorView.IndicatorViewPager;
import com.zalvinor.bqwj.view.IndicatorView.OnTransitionTextListener;

/**
 * describe : 首页的Fragment
 */

public class HomePageFragment extends BaseFragment {

    /**
     * Page fragments cached by getFragmentForPage; each stays null until its page is first asked
     * for.
     */
    private HomePage_AFragment homePage_aFragment;
    private HomePage_BFragment homePage_bFragment;

    @BindView(R.id.home_sliding_tabs)
    FixedIndicatorView sliding_tabs;

    @BindView(R.id.home_viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;


    /**
     * Tab labels. Their count fixes PAGE_COUNT, so adding a title also needs a matching case in
     * getFragmentForPage.
     */
    private String[] TITLES = new String[]{"套图", "表情"};
    private final int PAGE_COUNT = TITLES.length;
    private TabAdapter adapter;
    private int DEFAULT_SELECTED_TAB = 0;


    @Override
    protected int getContentView() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        adapter = new TabAdapter(getChildFragmentManager());
        Setadapter();
        ll_search.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search:
                startActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }



    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container, int index) {
            // A recycled tab view is reused as is and only a null one is inflated; the label is
            // reset for the position either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = convertView.findViewById(R.id.tv_title);
            textView.setText(TITLES[position]);
            return convertView;



        }
        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions 0 and 1 map to the two cached pages, and any other position falls back to
            // the first page's field.
            switch (position) {
                case 0:
                    if(homePage_aFragment==null){
                        homePage_aFragment = new HomePage_AFragment();
                    }
                    return homePage_aFragment;
                case 1:
                    if(homePage_bFragment==null){
                        homePage_bFragment = new HomePage_BFragment();
                    }
                    return homePage_bFragment;
                default:
                    return homePage_aFragment;
            }
        }
    }

    private void Setadapter() {
        int selectColor = ContextCompat.getColor(getContext(), R.color.color_31);
        int unSelectColor = ContextCompat.getColor(getContext(), R.color.color_a7);
        sliding_tabs.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));

        // With PAGE_COUNT pages allowed off screen, every page stays in memory while another is
        // shown.
        viewpager.setOffscreenPageLimit(PAGE_COUNT);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(sliding_tabs, viewpager);
        indicatorViewPager.setAdapter(adapter);
        // Opens on the first tab with no scroll animation.
        indicatorViewPager.setCurrentItem(DEFAULT_SELECTED_TAB,false);
        // The underline bar is 2dp high and 40dp wide, converted to pixels for this screen.
        ColorBar colorBar = new ColorBar(getContext(), R.drawable.bg_scrollbar, DensityUtil.dip2px(getContext(), 2));
        colorBar.setWidth(DensityUtil.dip2px(getContext(), 40));
        sliding_tabs.setScrollBar(colorBar);
    }

}
