/*
 * Feeds a ViewPager from two lists kept in step by index. The TabTtitle list sets the page count
 * and each tab's title, and the Fragment list supplies the page at the same position, so it needs
 * at least as many entries as there are titles. update replaces only the title list before
 * notifying the pager, and getTabView builds the custom view that a TabLayout shows for each tab.
 */
package com.garridex.park.activity.main.walkrun.chart;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.activity.user.chart.model.TabTtitle;
import com.garridex.park.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class MapChartViewPagerAdapter extends BaseFragmentPagerAdapter {
    private Context context;
    private List<TabTtitle> listListItems = null;
    public List<Fragment> fragment;
    private int SearchFlag = 0;
    private String showFlag = "";

    public MapChartViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MapChartViewPagerAdapter(FragmentManager fm, Context context, List<TabTtitle> listListItems, List<Fragment> fragment) {
        super(fm);
        this.context = context;
        this.fragment = fragment;
        this.listListItems = listListItems;
    }

    public MapChartViewPagerAdapter(FragmentManager fm, Context context, List<TabTtitle> listListItems, List<Fragment> fragment, String showFlag) {
        super(fm);
        this.context = context;
        this.fragment = fragment;
        this.listListItems = listListItems;
        this.showFlag = showFlag;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The page count follows the title list, not the fragment list.
        return listListItems.size();
    }


    @Override
    public Fragment getItem(int position) {
        // Returns a fragment handed in at construction; the caller builds every page up front, and
        // none is created here.
        return fragment.get(position);
    }


    public void update(List<TabTtitle> listListItems) {
        this.listListItems = listListItems;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listListItems.get(position).getItemText();
    }

    public View getTabView(int position) {
        // Inflates tab_item2 without a parent and fills in only the text. The icon keeps its
        // layout default, and the caller toggles its visibility and the text colour to mark the
        // selected tab.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_item2, null);
        TextView tv = v.findViewById(R.id.textView);
        ImageView imageView = v.findViewById(R.id.imageView);
        TextView circleNum = v.findViewById(R.id.circle_num);
        tv.setText(listListItems.get(position).getItemText());

        return v;
    }
}
