/*
 * Shows the favourites screen as two tabs, picture sets and emoticons, each backed by a lazily
 * created child fragment, and switches them between browse and edit modes. The static flg records
 * the mode. The right-hand title button toggles it and calls Shuaxin on whichever child fragments
 * exist. In edit mode the left icon gathers the ids of selected rows in the current tab, joins
 * them with commas and posts them for deletion with the saved login token. After a successful
 * delete, the tab that was shown when the request started reloads through Shuaxin2.
 */
package com.zalvinor.bqwj.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.All_bean;
import com.zalvinor.bqwj.bean.ColList_bean;
import com.zalvinor.bqwj.bean.ColList_bean2;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.DensityUtil;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.view.IndicatorView.ColorBar;
import com.zalvinor.bqwj.view.IndicatorView.FixedIndicatorView;
import com.zalvinor.bqwj.view.IndicatorView.Indicator;
import com.zalvinor.bqwj.view.IndicatorView.IndicatorViewPager;
import com.zalvinor.bqwj.view.IndicatorView.OnTransitionTextListener;

import java.util.List;

import okhttp3.Call;

/**
 * 收藏模块
 */
public class CollectFragment extends BaseFragment {


    @BindView(R.id.sliding_tabs)
    FixedIndicatorView sliding_tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    private Collect_AFragment collect_aFragment;
    private Collect_BFragment collect_bFragment;
    /**
     * Tab titles by position; their count sets PAGE_COUNT, the adapter's page count and the
     * pager's offscreen limit.
     */
    private String[] TITLES = {"套图", "表情"};
    private final int PAGE_COUNT = TITLES.length;
    private TabAdapter adapter;
    //默认选中的Tab

    private int DEFAULT_SELECTED_TAB = 0;

    /**
     * 0 is browse mode and 1 is edit mode. It is static, so it outlives this instance, and
     * onDestroy resets it to 0.
     */
    public static int flg = 0;
    /**
     * Read once in initData from the key WxLoginActivity writes; every delete sends this copy.
     */
    private String token;

    /**
     * Built fresh on each delete tap as "id,id,..." with a trailing comma that Http_delete strips.
     */
    public StringBuffer stringBuffer = null;

    /**
     * Points at the most recent instance, set in initData and cleared in onDestroy.
     */
    public static CollectFragment collectFragment;


    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        tvTitleName.setText("收藏");
        // Makes this instance reachable through the static field. onDestroy clears it only if it
        // still points here, so a newer instance's value survives an older one's teardown.
        collectFragment = this;
    }

    @Override
    protected void setData() {
        // The adapter must exist before Setadapter, which installs it on the indicator pager.
        adapter = new TabAdapter(getChildFragmentManager());
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        Setadapter();
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("ggg", "onDestroy");
        flg = 0;
        if (collectFragment == this) {
            collectFragment = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_collect;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // From browse mode: switch to edit, label the button 完成, show the delete icon and
                // refresh whichever child fragments exist.
                if (flg == 0) {
                    flg = 1;
                    tvRight.setText("完成");
                    iv_left.setVisibility(View.VISIBLE);
                    if (Collect_AFragment.collect_aFragment != null) {
                        Collect_AFragment.collect_aFragment.Shuaxin();
                    }
                    if (Collect_BFragment.collect_bFragment != null) {
                        Collect_BFragment.collect_bFragment.Shuaxin();
                    }
                    // The delete listener is set anew each time edit mode is entered, replacing
                    // the previous one; it reads the current tab at click time.
                    iv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tab 1 reads the emoticon list (ColList_bean2) of Collect_BFragment,
                            // and tab 0 reads the picture-set list (ColList_bean) of
                            // Collect_AFragment, each through its static instance and
                            // right_adapter.
                            if (sliding_tabs.getCurrentItem()==1){
                                stringBuffer = new StringBuffer();
                                List<ColList_bean2.DataBean> data = Collect_BFragment.collect_bFragment.right_adapter.getData();
                                // Each selected row (is_select 1) appends its id and a comma; ids
                                // 5 and 12 give "5,12,".
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getIs_select() == 1) {
                                        LogUtils.e("ggg", "选中id==========" + data.get(i).getId());
                                        stringBuffer.append(data.get(i).getId() + ",");
                                    }
                                }
                                // Length is above 1 only if at least one id was appended, so
                                // nothing is sent when no row is selected; an empty buffer has
                                // length 0.
                                if (stringBuffer.toString().length() > 1) {
                                    Http_delete();
                                }
                            }else {
                                stringBuffer = new StringBuffer();
                                List<ColList_bean.DataBean> data = Collect_AFragment.collect_aFragment.right_adapter.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getIs_select() == 1) {
                                        stringBuffer.append(data.get(i).getId() + ",");
                                    }
                                }
                                if (stringBuffer.toString().length() > 1) {
                                    Http_delete();
                                }
                            }
                        }
                    });
                } else {
                    // From edit mode: back to browse, hide the delete icon and refresh the
                    // children. The listener on iv_left stays set, but the icon is gone.
                    flg = 0;
                    tvRight.setText("编辑");
                    iv_left.setVisibility(View.GONE);
                    if (Collect_AFragment.collect_aFragment != null) {
                        Collect_AFragment.collect_aFragment.Shuaxin();
                    }
                    if (Collect_BFragment.collect_bFragment != null) {
                        Collect_BFragment.collect_bFragment.Shuaxin();
                    }
                }
                break;
        }
    }

    /**
     * 套图/表情删除
     **/
    private void Http_delete() {
        // The tab whose rows were chosen is reloaded, even if the user switches tabs meanwhile.
        final int tab = sliding_tabs.getCurrentItem();
        OkHttpUtils.post()
                .url(Constant.delcol)
                .addHeader("token", token)
                .addParams("ids", stringBuffer.toString().substring(0, stringBuffer.length() - 1))
                .build().execute(new MyGenericsCallback<All_bean>() {
            @Override
            public void onResponse(All_bean all_bean, int id) {
                // Only code 2000 triggers a reload; any other code is silent, and a transport
                // error shows 删除失败.
                if (all_bean.getCode() == 2000) {
                    if (tab==1) {
                        if (Collect_BFragment.collect_bFragment != null) {
                            Collect_BFragment.collect_bFragment.Shuaxin2();
                        }
                    }else {
                        if (Collect_AFragment.collect_aFragment != null) {
                            Collect_AFragment.collect_aFragment.Shuaxin2();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void Setadapter() {
        final int select = ContextCompat.getColor(getContext(), R.color.color_31);
        final int unSelect = ContextCompat.getColor(getContext(), R.color.color_a7);
        sliding_tabs.setOnTransitionListener(new OnTransitionTextListener().setColor(select, unSelect));

        // 设置页面缓存数，viewpager的方法
        viewpager.setOffscreenPageLimit(PAGE_COUNT);

        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(sliding_tabs, viewpager);

        indicatorViewPager.setAdapter(adapter);

        // 默认选中第一条
        indicatorViewPager.setCurrentItem(DEFAULT_SELECTED_TAB, false);

        // Scroll bar drawn from bg_scrollbar, with 2dp and a 40dp width each converted to pixels
        // for the screen density.
        ColorBar scrollBar = new ColorBar(getContext(), R.drawable.bg_scrollbar, DensityUtil.dip2px(getContext(), 2));
        scrollBar.setWidth(DensityUtil.dip2px(getContext(), 40));
        sliding_tabs.setScrollBar(scrollBar);

        sliding_tabs.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // A tab tap moves the pager without animation.
                indicatorViewPager.setCurrentItem(select, false);
            }
        });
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
            // Inflates tab_top only when no view is offered for reuse; either way the title is set
            // from TITLES.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = convertView.findViewById(R.id.tv_title);
            textView.setText(TITLES[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Creates each page's fragment on first request and returns the same instance
            // afterwards. Any position other than 0 or 1 falls back to the first page's fragment.
            switch (position) {
                case 0:
                    if (collect_aFragment == null) {
                        collect_aFragment = new Collect_AFragment();
                    }
                    return collect_aFragment;
                case 1:
                    if (collect_bFragment == null) {
                        collect_bFragment = new Collect_BFragment();

                    }
                    return collect_bFragment;
            }
            return collect_aFragment;
        }
    }
}
