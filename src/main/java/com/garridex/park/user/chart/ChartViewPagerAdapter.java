/*
 * Feeds a ViewPager of chart pages: the page count and titles come from the TabTtitle list, while
 * each page's Fragment comes from the fragment list at the same position, so the two lists must
 * line up index for index. update replaces only the titles and asks the pager to refresh, and
 * getTabView inflates R.layout.tab_item and puts the same title text into its textView.
 */
package com.garridex.park.user.chart;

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

/**
 * Description:Chart 适配器
 */
public class ChartViewPagerAdapter extends BaseFragmentPagerAdapter {

    private Context context;
    /**
     * Drives getCount, getPageTitle and getTabView, so every position the pager asks for must
     * exist here and in the fragment list.
     */
    private List<TabTtitle> listListItems;
    public List<Fragment> fragment;
    private int SearchFlag = 0;
    private String showFlag = "";

    /**
     * Leaves context and both lists unset, so the titles must be supplied through update and the
     * fragment list assigned before the pager queries the adapter.
     */
    public ChartViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ChartViewPagerAdapter(FragmentManager fm, Context context, List<TabTtitle> listListItems, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragment = fragments;
        this.listListItems = listListItems;
    }

    /**
     * Same as the four-argument constructor but also stores flag in showFlag.
     */
    public ChartViewPagerAdapter(FragmentManager fm, Context context, List<TabTtitle> listListItems, List<Fragment> fragments, String flag) {
        super(fm);
        this.context = context;
        this.fragment = fragments;
        this.listListItems = listListItems;
        this.showFlag = flag;

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The count follows the title list, not the fragment list.
        return listListItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.get(position);
    }

    /**
     * Only the titles change; the fragment list stays as it was, so the new list should have no
     * more entries than there are fragments.
     */
    public void update(List<TabTtitle> listListItems) {

        this.listListItems = listListItems;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return listListItems.get(position).getItemText();
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.tab_item, null);

        TextView tv = (TextView) v.findViewById(R.id.textView);
        ImageView iv = (ImageView) v.findViewById(R.id.imageView);
        TextView tc = (TextView) v.findViewById(R.id.circle_num);

        tv.setText(listListItems.get(position).getItemText());

        return v;
    }


}
