/*
 * Supplies a ViewPager with ready-made chart fragments and their tab titles. The caller passes two
 * parallel lists. Page count and titles come from the TabTtitle list, while getItem indexes the
 * Fragment list, so both lists must hold the same number of entries in the same order. update
 * replaces only the title list and then calls notifyDataSetChanged. getTabView inflates a custom
 * tab view that shows the same title text as getPageTitle.
 */
package com.garridex.park.activity.user.chart;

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

public class ChartViewPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * getItem indexes this list by position, so it must stay as long as listListItems even though
     * it is public.
     */
    public List<Fragment> fragment;
    private Context context;
    private List<TabTtitle> listListItems;
    private int SearchFlag = 0;
    private String showFlag = "";

    /**
     * This constructor leaves context and both lists null, so getCount, getItem and getTabView all
     * need them set before the pager uses this adapter.
     */
    public ChartViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ChartViewPagerAdapter(FragmentManager mFragementManager, Context context,
                                 List<TabTtitle> listListItems, List<Fragment> fragment) {
        super(mFragementManager);
        this.context = context;
        this.fragment = fragment;
        this.listListItems = listListItems;
    }

    public ChartViewPagerAdapter(FragmentManager mFragementManager, Context context,
                                 List<TabTtitle> listListItems, List<Fragment> fragment, String showFlag) {
        super(mFragementManager);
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
        // The count comes from the title list only, so a fragment list shorter than it makes
        // getItem throw for the missing positions.
        return listListItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.get(position);
    }

    /**
     * Only the titles are replaced and the fragment list stays as it is, so a title list of a
     * different size changes the page count without adding or removing fragments.
     */
    public void update(List<TabTtitle> listListItems) {
        this.listListItems = listListItems;
        notifyDataSetChanged();
    }

    //此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        return listListItems.get(position).getItemText();
    }

    public View getTabView(int position) {
        // The view is inflated with no parent, so the caller must attach it. Only the text view is
        // filled, with the same title that getPageTitle returns.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) v.findViewById(R.id.textView);
        ImageView img = (ImageView) v.findViewById(R.id.imageView);
        TextView circle_num = (TextView) v.findViewById(R.id.circle_num);
        tv.setText(listListItems.get(position).getItemText());
        return v;
    }
}
