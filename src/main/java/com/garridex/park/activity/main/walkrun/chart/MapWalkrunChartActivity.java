/*
 * Shows a statistics screen whose four tabs cover a day, a week, a month and a year, each backed
 * by a MapChartViewPagerFragment given a start and end date. onCreate picks the title from the
 * type extra and checks storage permission; once the permission is held or answered, initViewPager
 * builds the tabs with ranges around today. A calendar popup changes the reference day, and
 * getTextView recomputes the current tab's range into shared fields and the date label. The
 * visible page is refreshed at once, while the other pages are flagged in
 * Constants.chart_select_status so that onPageSelected refreshes them when the user moves to them.
 */
package com.garridex.park.activity.main.walkrun.chart;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.user.chart.model.TabTtitle;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MapWalkrunChartActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.sliding_tabs)
    TabLayout myTabLayout;
    @BindView(R.id.viewpager)
    ViewPager vPager;
    @BindView(R.id.time_text)
    TextView time_text;
    private Context context;
    /**
     * Holds the four tab models and their fragments; it stays null until initViewPager runs, which
     * the calendar handler checks before touching pages.
     */
    private MapChartViewPagerAdapter cpntSelectPagerAdapter;
    /**
     * Last page picked for a refresh, by either onPageSelected or the calendar handler.
     */
    private MapChartViewPagerFragment newsfragment;

    private List dataLists = new ArrayList();
    /**
     * Read from the type extra with a default of 1; it selects the title and is handed to every
     * page fragment.
     */
    public int intentType = 1;
    private CalendarPopupView calendarPopupView;

    private List<TabTtitle> listLists = new ArrayList<>();
    /**
     * Item id of the selected tab. Ids 0 to 3 are added in tab order, so it doubles as a page
     * index for getItem and for the status array.
     */
    public int nowTabId = 0;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * One Calendar shared by initViewPager and getTextView; both set its time before each range
     * because the week, month and year steps move it.
     */
    private Calendar cl;
    /**
     * Reference day for getTextView. It starts as now and is replaced by the day picked in the
     * calendar popup, which also reopens on it.
     */
    private Date now_check_date;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                switch (msg.what) {

                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView, as a window feature request must be.
        supportRequestWindowFeature(getWindow().FEATURE_NO_TITLE);//去标题
        setContentView(R.layout.activity_walkrun_charts);
        ButterKnife.bind(this);
        context = this;
        intentType = getIntent().getIntExtra("type", 1);
        String title = "";
        switch (intentType) {
            case 1:
                title = getResources().getString(R.string.walkrun_chart_title1);

                break;

            case 2:
                title = getResources().getString(R.string.walkrun_chart_title2);


                break;

            // Any other type leaves title empty, so the header shows only the suffix added below.
            default:
                break;

        }

        tvTitle.setText(title + "统计");
        cl = Calendar.getInstance();
        now_check_date = new Date();
        // The pager is built from here only if storage permission is already held; otherwise
        // onRequestPermissionsResult builds it.
        getPermission();


        // The refresh flags, one per tab, are a shared static array and are reset to 0 so that
        // values set on an earlier visit do not trigger refreshes here.
        Constants.chart_select_status = new Integer[]{0, 0, 0, 0};
    }


    @OnClick({R.id.rela_back, R.id.tv_time})
    public void onClick(View view) {
        // Back closes the screen, and the date label opens a calendar popup.
        switch (view.getId()) {

            case R.id.rela_back:
                this.finish();
                break;
            case R.id.tv_time:
                showCalendarPopupView();
                break;

            default:
                break;
        }

    }

    private void showCalendarPopupView() {
        // Builds a fresh popup on every tap and centres it in the window that holds popup_view.
        calendarPopupView = new CalendarPopupView(this, null, 1);
        calendarPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.CENTER, 0, 0);
    }

    private void getPermission() {
        // Without write-storage permission it shows a toast and requests the permission with
        // request code 1, leaving the pager unbuilt until the answer arrives.
        if (ActivityCompat.checkSelfPermission(MapWalkrunChartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            initViewPager();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds the pager for request code 1 whatever grantResults contain, so the tabs appear
        // even if the user refuses.
        if (requestCode == 1) {
            initViewPager();
        }
    }

    private void initViewPager() {

        // Ids 0 to 3 stand for day, week, month and year; the switch below and getTextView both
        // branch on them.
        listLists.add(new TabTtitle(0, "日"));
        listLists.add(new TabTtitle(1, "周"));
        listLists.add(new TabTtitle(2, "月"));
        listLists.add(new TabTtitle(3, "年"));
        // Locals that shadow the same-named fields; they carry each tab's range from the switch to
        // the fragment created below.
        String start_time = "";
        String end_time = "";
        String start_format_time = "";
        String end_format_time = "";

        cl.setTime(new Date());
        nowTabId = listLists.get(0).getItemId();
        // Starts the date label on today in dateFormat7, matching the day tab that is selected
        // first.
        time_text.setText(Constants.dateFormat7.format(new Date()));
        fragmentList = new ArrayList<>();
        for (TabTtitle item : listLists) {

            int itemId = item.getItemId();

            // 每个页签都从今天开始计算，避免沿用上一个页签改过的日期
            cl.setTime(new Date());

            //根据类型获取起止时间
            switch (itemId) {
                // Day tab: the start and the end are both today.
                case 0:

                    start_time = "" + Constants.dateFormat6.format(new Date());
                    start_format_time = Constants.dateFormat7.format(new Date());
                    end_time = "" + Constants.dateFormat6.format(new Date());
                    end_format_time = Constants.dateFormat7.format(new Date());
                    break;
                //dayofweek返回值为1-7，按周一至周日计算
                case 1:
                    // Monday to Sunday of this week, as getTextView computes it.
                    int day_of_week = cl.get(Calendar.DAY_OF_WEEK) - 1;
                    // Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 gives Sunday 0,
                    // which becomes 7 to place Sunday at the end of its week. On a Wednesday the
                    // value is 3, the next line moves back 2 days to Monday, and adding 6 then
                    // lands on Sunday.
                    if (day_of_week == 0)
                        day_of_week = 7;
                    cl.add(Calendar.DATE, -day_of_week + 1);
                    start_time = "" + Constants.dateFormat6.format(cl.getTime());
                    start_format_time = Constants.dateFormat7.format(cl.getTime());
                    cl.add(Calendar.DATE, 6);
                    end_time = "" + Constants.dateFormat6.format(cl.getTime());
                    end_format_time = Constants.dateFormat7.format(cl.getTime());

                    break;

                case 2:
                    // Month tab: the first day of the current month, then its last day via
                    // getActualMaximum, which gives 28 or 29 for February and 30 or 31 for other
                    // months.
                    cl.set(Calendar.DAY_OF_MONTH, 1);
                    start_time = "" + Constants.dateFormat6.format(cl.getTime());
                    start_format_time = Constants.dateFormat7.format(cl.getTime());

                    cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
                    end_time = "" + Constants.dateFormat6.format(cl.getTime());
                    end_format_time = Constants.dateFormat7.format(cl.getTime());
                    break;

                case 3:
                    //参数是一年的第几天
                    cl.set(Calendar.DAY_OF_YEAR, 1);
                    start_time = "" + Constants.dateFormat6.format(cl.getTime());
                    start_format_time = Constants.dateFormat7.format(cl.getTime());
                    // Last day of the year, which is day 365, or 366 in a leap year.
                    cl.set(Calendar.DAY_OF_YEAR, cl.getActualMaximum(Calendar.DAY_OF_YEAR));
                    end_time = "" + Constants.dateFormat6.format(cl.getTime());
                    end_format_time = Constants.dateFormat7.format(cl.getTime());
                    break;

                default:
                    break;
            }


            // The tab model keeps the same initial range that the page fragment receives.
            item.setStart_time("" + start_time);
            item.setEnd_time("" + end_time);
            item.setStart_format_time("" + start_format_time);
            item.setEnd_format_time("" + end_format_time);


            // Each page gets its tab id, the screen type and both forms of its range when it is
            // created.
            MapChartViewPagerFragment selectListsFragment = MapChartViewPagerFragment.newInstance(itemId, "select", intentType, start_time, end_time, start_format_time, end_format_time);
            fragmentList.add(selectListsFragment);
        }

        // The adapter stores these same list objects, so its titles and pages are exactly
        // listLists and fragmentList.
        cpntSelectPagerAdapter = new MapChartViewPagerAdapter(getSupportFragmentManager(), this, listLists, fragmentList, "1");
        vPager.setAdapter(cpntSelectPagerAdapter);
        // The pager keeps only one page on each side of the current one. A page further away may
        // have no view, which is why the calendar handler checks getView before updating.
        vPager.setOffscreenPageLimit(1);
        // Creates one tab per page with getPageTitle as its text; the loop below then swaps each
        // tab for the adapter's custom view.
        myTabLayout.setupWithViewPager(vPager);

        for (int i = 0; i < myTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = myTabLayout.getTabAt(i);
            View tabView = cpntSelectPagerAdapter.getTabView(i);
            tab.setCustomView(tabView);
        }


        // The first tab is highlighted by hand because it was selected during setupWithViewPager,
        // before the listener below existed.
        View tabLayout = myTabLayout.getTabAt(0).getCustomView();
        TextView textView = tabLayout.findViewById(R.id.textView);
        ImageView imageView = tabLayout.findViewById(R.id.imageView);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        imageView.setVisibility(View.VISIBLE);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                newsfragment = (MapChartViewPagerFragment) getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.viewpager + ":" + position);
                // Points nowTabId at the new page and recomputes its range from now_check_date, so
                // moving between tabs keeps the picked day.
                nowTabId = listLists.get(position).getItemId();
                getTextView();
                LogUtils.e(TAG, "onPageSelected---->更新  nowTabId---->" + nowTabId + "start_time-->" + MapWalkrunChartActivity.this.start_time + "------>end_time:" + MapWalkrunChartActivity.this.end_time);
                newsfragment = (MapChartViewPagerFragment) cpntSelectPagerAdapter.getItem(position);

                // Only a page flagged by a calendar pick is refreshed. The fields are named
                // through MapWalkrunChartActivity.this because initViewPager has locals with the
                // same names.
                if (Constants.chart_select_status[position] == 1)
                    newsfragment.update(nowTabId, MapWalkrunChartActivity.this.start_time, MapWalkrunChartActivity.this.end_time);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        myTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab, then greys every tab and hides its icon
                // before marking the chosen tab in blue with its icon shown.
                int i = tab.getPosition();
                vPager.setCurrentItem(i);
                for (int j = 0; j < myTabLayout.getTabCount(); j++) {
                    TabLayout.Tab tab_common = myTabLayout.getTabAt(j);
                    View tabLayout = tab_common.getCustomView();
                    TextView textView = tabLayout.findViewById(R.id.textView);
                    ImageView imageView = tabLayout.findViewById(R.id.imageView);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.grey_color9));
                    imageView.setVisibility(View.GONE);

                }

                View tabLayout = tab.getCustomView();
                TextView textView = tabLayout.findViewById(R.id.textView);
                ImageView imageView = tabLayout.findViewById(R.id.imageView);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //根据类型获取起止时间
    private String start_time = "";
    /**
     * Range of the selected tab as written by getTextView. The two plain strings go to fragment
     * updates, and the two formatted strings build the date label.
     */
    private String end_time = "";
    private String start_format_time = "";
    private String end_format_time = "";

    private void getTextView() {
        int type = nowTabId;
        LogUtils.e(TAG, "-----type:" + type + "-----now_check_date:" + now_check_date);
        // Starts from the picked day rather than today, so every range is built around
        // now_check_date.
        cl.setTime(now_check_date);
        switch (type) {
            case 0:
                start_time = "" + Constants.dateFormat6.format(cl.getTime());
                start_format_time = Constants.dateFormat7.format(cl.getTime());
                end_time = "" + Constants.dateFormat6.format(cl.getTime());
                end_format_time = Constants.dateFormat7.format(cl.getTime());
                break;
            //dayofweek返回值为1-7，按周一至周日计算
            case 1:
                // A picked Sunday gives 0, which becomes 7, so the start moves back 6 days to the
                // Monday before it.
                int day_of_week = cl.get(Calendar.DAY_OF_WEEK) - 1;
                if (day_of_week == 0)
                    day_of_week = 7;
                cl.add(Calendar.DATE, -day_of_week + 1);
                start_time = "" + Constants.dateFormat6.format(cl.getTime());
                start_format_time = Constants.dateFormat7.format(cl.getTime());
                // Recomputed from the Monday just reached, so the value is 1, and the next step
                // adds 6 days to land on Sunday.
                day_of_week = cl.get(Calendar.DAY_OF_WEEK) - 1;
                if (day_of_week == 0)
                    day_of_week = 7;
                cl.add(Calendar.DATE, -day_of_week + 7);
                end_time = "" + Constants.dateFormat6.format(cl.getTime());
                end_format_time = Constants.dateFormat7.format(cl.getTime());

                break;

            case 2:
                // The month and year cases work as in initViewPager, but on the picked day's month
                // and year.
                cl.set(Calendar.DAY_OF_MONTH, 1);
                start_time = "" + Constants.dateFormat6.format(cl.getTime());
                start_format_time = Constants.dateFormat7.format(cl.getTime());

                cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
                end_time = "" + Constants.dateFormat6.format(cl.getTime());
                end_format_time = Constants.dateFormat7.format(cl.getTime());
                break;

            case 3:
                cl.set(Calendar.DAY_OF_YEAR, 1);
                start_time = "" + Constants.dateFormat6.format(cl.getTime());
                start_format_time = Constants.dateFormat7.format(cl.getTime());
                cl.set(Calendar.DAY_OF_YEAR, cl.getActualMaximum(Calendar.DAY_OF_YEAR));
                end_time = "" + Constants.dateFormat6.format(cl.getTime());
                end_format_time = Constants.dateFormat7.format(cl.getTime());
                break;

            default:
                break;
        }

        try {
            // The day tab shows one date; the week tab shows the start and end joined by a dash;
            // the month tab shows only the start, reformatted with dateFormat10, followed by 月;
            // the year tab shows the start and end reformatted with dateFormat11.
            if (nowTabId == 0) {
                time_text.setText(start_format_time);
            } else if (nowTabId == 1) {
                time_text.setText(start_format_time + " — " + end_format_time);
            } else if (nowTabId == 2) {
                // The month and year labels parse start_format_time back with the format that
                // produced it; if parsing throws, the label keeps its previous text.
                Date start_date = Constants.dateFormat7.parse(start_format_time);
                time_text.setText(Constants.dateFormat10.format(start_date) + "月");
            } else if (nowTabId == 3) {
                Date start_date = Constants.dateFormat7.parse(start_format_time);
                Date end_date = Constants.dateFormat7.parse(end_format_time);
                time_text.setText(Constants.dateFormat11.format(start_date) + "-" + Constants.dateFormat11.format(end_date));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    //    日期选择弹窗
    class CalendarPopupView extends PopupWindow {
        private Context mContext;
        private View view;
        private CalendarView calendarView;

        /**
         * Inflates the calendar layout, dims the activity window while the popup is open and
         * restores the window when it is dismissed.
         */
        public CalendarPopupView(final Context mContext, View.OnClickListener paramOnClickListener, final int sex) {
            view = LayoutInflater.from(mContext).inflate(R.layout.calendar_popup_view, null);
            calendarView = view.findViewById(R.id.calendarView);
            this.setOutsideTouchable(true);
            // Returning true marks touches that reach the root view as handled by this listener.
            this.view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });
            // Days after today cannot be picked, and the calendar opens on the last picked day.
            calendarView.setMaxDate(new Date().getTime());
            calendarView.setDate(now_check_date.getTime());

            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                    // CalendarView months start at 0, so 1 is added. The string has no zero
                    // padding and is parsed with dateFormat6, the format used for start_time and
                    // end_time.
                    int month_now = month + 1;
                    String time = year + "-" + month_now + "-" + dayOfMonth;
                    LogUtils.e(TAG, "-----time:" + time);
                    try {
                        now_check_date = Constants.dateFormat6.parse(time);
                        // The popup closes before the range is recomputed for the current tab.
                        dismiss();
                        getTextView();
                        if (cpntSelectPagerAdapter != null) {
                            int length = cpntSelectPagerAdapter.getCount();
                            if (nowTabId < length) {
                                newsfragment = (MapChartViewPagerFragment) cpntSelectPagerAdapter.getItem(nowTabId);
                                // The current page is updated only if its view exists; the other
                                // pages are flagged below and refreshed from onPageSelected.
                                if (newsfragment.getView() != null) {
                                    newsfragment.update(nowTabId, start_time, end_time);
                                }
                            }

                            //更改全局status,如果当前已经显示的页面外的页面刷新
                            for (int i = 0; i < length; i++) {
                                // Every tab except the current one is set to 1, so each reloads
                                // with the new range the next time it is selected.
                                if (i != nowTabId) {
                                    Constants.chart_select_status[i] = 1;
                                }
                            }

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Sets alpha back to 1, undoing the dimming applied at the end of the
                    // constructor.
                    WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) mContext).getWindow().setAttributes(lp);
                }
            });
            int height_view = calendarView.getMeasuredHeight();
            int width_view = calendarView.getMeasuredWidth();
            LogUtils.e(TAG, "-------height:" + height_view + "--------width:" + width_view);
            int width = StringUtils.dip2px(mContext, 270);
            int width_now = view.getMeasuredWidth();
            int height = StringUtils.dip2px(mContext, 400);
            // 设置SelectPicPopupWindow的View
            this.setContentView(view);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(height);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            //               设置半透明背景
            Activity activity = (Activity) mContext; // 通过上下文获取当前活动的Activity
            // The activity window stays at half opacity until the dismiss listener resets it.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes(); // 获取当前活动Activity窗口的属性
            layoutParams.alpha = 0.5f; // 设置透明度
            activity.getWindow().setAttributes(layoutParams); // 使属性生效
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.take_photo_anim);

        }
    }

}
