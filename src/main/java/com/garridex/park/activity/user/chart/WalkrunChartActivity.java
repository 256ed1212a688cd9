/*
 * Runs a chart screen whose four pager tabs show day, week, month and year ranges, each in a
 * ChartViewPagerFragment that receives start and end strings. onCreate reads the chart type and
 * sets the title, then the permission check builds the pager, either at once or from
 * onRequestPermissionsResult. Page changes call getTextView, which recomputes the range from
 * now_check_date into the instance fields and updates the header. A fragment is refreshed only
 * when its slot in Constants.chart_select_status is 1. Picking a day in CalendarPopupView moves
 * now_check_date, updates the current fragment and flags the other tabs for refresh.
 */
package com.garridex.park.activity.user.chart;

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
import android.view.Window;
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

public class WalkrunChartActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.time_text)
    TextView time_text;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.sliding_tabs)
    TabLayout myTabLayout;
    @BindView(R.id.viewpager)
    ViewPager vPager;
    private ChartViewPagerFragment newsfragment;
    /**
     * Reference day for every range that getTextView computes. It starts as the creation time, is
     * replaced by the popup selection, and is the day the calendar opens on.
     */
    private Date now_check_date;
    /**
     * One Calendar shared by initViewPager, getTextView and their range math. Each caller calls
     * setTime before moving it, because every step below changes it in place.
     */
    private Calendar cl;
    private  List dataLists = new ArrayList();
    /**
     * Chart kind from the launching intent's "type" extra, default 1. It picks the title and is
     * passed to every fragment.
     */
    public int intentType=1;
    /**
     * Tab descriptors in pager order. Their item ids 0..3 equal their positions, which lets
     * nowTabId serve as a page index in the popup listener.
     */
    private  List<TabTtitle> listLists = new ArrayList<>();
    private ChartViewPagerAdapter cpntSelectPagerAdapter;
    public int nowTabId = 0;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_walkrun_charts);
        ButterKnife.bind(this);
        context = this;

        // A missing extra keeps the field's default of 1.
        intentType = getIntent().getIntExtra("type", intentType);
        String title = "";
        switch (intentType) {
            case 1:
                title = getResources().getString(R.string.walkrun_chart_title1);
                break;
            case 2:
                title = getResources().getString(R.string.walkrun_chart_title2);
                break;
            case 3:
                title = getResources().getString(R.string.walkrun_chart_title3);
                break;
            // Any other type leaves the title as the empty string.
            default:
                break;
        }
        tvTitle.setText(title);
        cl = Calendar.getInstance();
        now_check_date = new Date();
        getPermission();
        // One refresh flag per tab, indexed by pager position. 0 means the tab is current and 1
        // means it must reload when shown; the array length must match the four tabs built in
        // initViewPager.
        Constants.chart_select_status = new Integer[]{0, 0, 0, 0};
    }

    @OnClick({R.id.rela_back,R.id.tv_time})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_time:
                showCalendarPopupView();
                break;
        }
    }

    private CalendarPopupView calendarPopupView;
    private void showCalendarPopupView() {
        // A new popup is built on each tap, so it always opens on the latest now_check_date.
        calendarPopupView = new WalkrunChartActivity.CalendarPopupView(this, null,1);
        calendarPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.CENTER, 0, 0);
    }

    /**
     * 动态获取SD卡读写权限
     */
    private void getPermission() {
        // The pager is built here only when permission is already granted; otherwise the result
        // callback builds it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            initViewPager();
        }
    }

    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pager is built for request code 1 whatever grantResults holds, so the screen fills
        // even when the user denies.
        if (requestCode == 1) {
            initViewPager();
        }
    }


    //初始化列表
    private void initViewPager(){

            // Ids 0 to 3 select the day, week, month and year branches of the switch below and of
            // getTextView.
            TabTtitle tabTtitle2 = new TabTtitle(0,"日");
            listLists.add(tabTtitle2);

            TabTtitle tabTtitle3 = new TabTtitle(1,"周");
            listLists.add(tabTtitle3);

            TabTtitle tabTtitle4 = new TabTtitle(2,"月");
            listLists.add(tabTtitle4);

            TabTtitle tabTtitle1 = new TabTtitle(3,"年");
            listLists.add(tabTtitle1);

        String start_time = "", end_time = "", start_format_time = "", end_format_time = "";
        cl.setTime(new Date());
        // The first tab (day) is the one shown on entry, so the header starts at today's date.
        nowTabId = listLists.get(0).getItemId();
        time_text.setText(Constants.dateFormat7.format(new Date()));

        fragmentList = new ArrayList<Fragment>();
        for (TabTtitle entry : listLists) {
            int entryId = entry.getItemId();
            // Each tab counts from today, not from the date the previous tab left in cl.
            cl.setTime(new Date());
            switch (entryId) {
                case 0:
                    start_time = "" + Constants.dateFormat6.format(new Date());
                    start_format_time = Constants.dateFormat7.format(new Date());
                    end_time = "" + Constants.dateFormat6.format(new Date());
                    end_format_time = Constants.dateFormat7.format(new Date());
                    break;
                case 1:
                    // Monday to Sunday of this week, as getTextView computes it.
                    int day_of_week = cl.get(Calendar.DAY_OF_WEEK) - 1;
                    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. For Wednesday, 4 - 1 = 3
                    // and adding -2 lands on Monday. For Sunday, 1 - 1 = 0 becomes 7 and adding -6
                    // goes back to the preceding Monday.
                    if (day_of_week == 0)
                        day_of_week = 7;
                    cl.add(Calendar.DATE, -day_of_week + 1);
                    start_time = "" + Constants.dateFormat6.format(cl.getTime());
                    start_format_time = Constants.dateFormat7.format(cl.getTime());
                    // Six days after Monday is Sunday, the end of the week range.
                    cl.add(Calendar.DATE, 6);
                    end_time = "" + Constants.dateFormat6.format(cl.getTime());
                    end_format_time = Constants.dateFormat7.format(cl.getTime());
                    break;
                case 2:
                    cl.set(Calendar.DAY_OF_MONTH, 1);
                    start_time = "" + Constants.dateFormat6.format(cl.getTime());
                    start_format_time = Constants.dateFormat7.format(cl.getTime());
                    // getActualMaximum follows the month, for example 29 for a leap-year February.
                    cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
                    end_time = "" + Constants.dateFormat6.format(cl.getTime());
                    end_format_time = Constants.dateFormat7.format(cl.getTime());
                    break;
                case 3:
                    cl.set(Calendar.DAY_OF_YEAR, 1);
                    start_time = "" + Constants.dateFormat6.format(cl.getTime());
                    start_format_time = Constants.dateFormat7.format(cl.getTime());
                    // The last day of the year is 365 or 366, depending on the year.
                    cl.set(Calendar.DAY_OF_YEAR, cl.getActualMaximum(Calendar.DAY_OF_YEAR));
                    end_time = "" + Constants.dateFormat6.format(cl.getTime());
                    end_format_time = Constants.dateFormat7.format(cl.getTime());
                    break;
                default:
                    break;
            }
            entry.setStart_time(start_time);
            entry.setEnd_time(end_time);
            entry.setStart_format_time(start_format_time);
            entry.setEnd_format_time(end_format_time);
            // Each fragment is created with its own id, the chart type and the range strings just
            // stored on its tab.
            ChartViewPagerFragment frag = ChartViewPagerFragment.newInstance(entryId, "select",intentType,
                     start_time,  end_time, start_format_time,  end_format_time);
            fragmentList.add(frag);
        }

        cpntSelectPagerAdapter = new ChartViewPagerAdapter(getSupportFragmentManager(), this, listLists, fragmentList);
        vPager.setAdapter(cpntSelectPagerAdapter);
        // Keeps one page on each side alive, so adjacent fragments can keep their views while the
        // user swipes.
        vPager.setOffscreenPageLimit(1);

        // Tabs are generated from the adapter, then each gets the adapter's custom view holding
        // the text and indicator used below.
        myTabLayout.setupWithViewPager(vPager);
        for (int i = 0; i < myTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = myTabLayout.getTabAt(i);
            tab.setCustomView(cpntSelectPagerAdapter.getTabView(i));
        }

        // Tab 0 is already selected before the listener below is attached, so its highlight must
        // be applied by hand here.
        View v = myTabLayout.getTabAt(0).getCustomView();
        TextView txt = (TextView) v.findViewById(R.id.textView);
        ImageView imageView2 = (ImageView) v.findViewById(R.id.imageView);
        txt.setTextColor(ContextCompat.getColor(context,R.color.text_blue));
        imageView2.setVisibility(View.VISIBLE);

        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state){
            }
            public void onPageSelected(int position) {
                newsfragment = (ChartViewPagerFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
                // Uses the tab's item id rather than the raw position, though the two are equal
                // for these four tabs.
                nowTabId = listLists.get(position).getItemId();
                getTextView();
                LogUtils.e(TAG, "onPageSelected---->更新" +
                        "  nowTabId---->" + nowTabId+"start_time-->"+WalkrunChartActivity.this.start_time+"---" +
                        "--->end_time:"+WalkrunChartActivity.this.end_time );
                newsfragment = (ChartViewPagerFragment)cpntSelectPagerAdapter.getItem(position);
                // Only tabs flagged by a calendar selection reload on arrival; unflagged tabs keep
                // what they already loaded.
                if (Constants.chart_select_status[position].intValue()==1) {
                    newsfragment.update(nowTabId,WalkrunChartActivity.this.start_time,WalkrunChartActivity.this.end_time);
                }
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        myTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Moving the pager makes a tab tap switch pages, which in turn runs
                        // onPageSelected.
                        vPager.setCurrentItem(tab.getPosition());
                        // Every tab is reset to grey with its indicator hidden, and then only the
                        // chosen tab is highlighted.
                        for (int i = 0; i < myTabLayout.getTabCount(); i++) {
                            View v = myTabLayout.getTabAt(i).getCustomView();
                            TextView txt = (TextView) v.findViewById(R.id.textView);
                            ImageView imageView2 = (ImageView) v.findViewById(R.id.imageView);
                            txt.setTextColor(ContextCompat.getColor(context,R.color.grey_color9));
                            imageView2.setVisibility(View.GONE);
                        }
                        View v = tab.getCustomView();
                    TextView txt = (TextView) v.findViewById(R.id.textView);
                    ImageView imageView2 = (ImageView) v.findViewById(R.id.imageView);
                    txt.setTextColor(ContextCompat.getColor(context,R.color.text_blue));
                    imageView2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

    }



    /**
     * The range for the current tab and now_check_date. It is written only by getTextView and read
     * by onPageSelected and the popup when they update fragments.
     */
    private String start_time = "", end_time = "", start_format_time = "", end_format_time = "";
    /**
     * Rebuilds the four range strings for tab nowTabId around now_check_date, then writes a header
     * whose layout depends on the tab. The week and month branches use the same arithmetic as
     * initViewPager but start from the chosen day instead of today.
     */
    private void getTextView() {
        int type = nowTabId;
        LogUtils.e(TAG, "-----type:" + type + "-----now_check_date:" + now_check_date);
        // Starting again from now_check_date discards whatever earlier calls left in cl.
        cl.setTime(now_check_date);
        switch (type) {
            case 0:
                start_time = "" + Constants.dateFormat6.format(cl.getTime());
                start_format_time = Constants.dateFormat7.format(cl.getTime());
                end_time = "" + Constants.dateFormat6.format(cl.getTime());
                end_format_time = Constants.dateFormat7.format(cl.getTime());
                break;
            case 1:
                int dayWeek = cl.get(Calendar.DAY_OF_WEEK) - 1;//0表示周日
                if (dayWeek == 0) {
                    dayWeek = 7;
                }
                cl.add(Calendar.DATE, -dayWeek + 1);//本周一
                start_time = "" + Constants.dateFormat6.format(cl.getTime());
                start_format_time = Constants.dateFormat7.format(cl.getTime());

                // After moving to Monday, dayWeek2 is 1, so adding -1 + 7 = 6 reaches Sunday.
                int dayWeek2 = cl.get(Calendar.DAY_OF_WEEK) - 1;//0表示周日
                if (dayWeek2 == 0) {
                    dayWeek2 = 7;
                }
                cl.add(Calendar.DATE, -dayWeek2 + 7);//本周日
                end_time = "" + Constants.dateFormat6.format(cl.getTime());
                end_format_time = Constants.dateFormat7.format(cl.getTime());
                break;
            case 2:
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
            // Day shows one date, week shows both ends, month and year are reformatted. An id
            // outside 0..3 leaves the header unchanged.
            if (nowTabId == 0) {
                time_text.setText(start_format_time);
            } else if (nowTabId == 1) {
                time_text.setText(start_format_time + " — " + end_format_time);
            } else if (nowTabId == 2) {
                // The formatted start is parsed back into a Date so it can be shown in the
                // month-only format.
                Date date_month = Constants.dateFormat7.parse(start_format_time);
                time_text.setText(Constants.dateFormat10.format(date_month) + "月");
            } else if (nowTabId == 3) {
                Date date_year_start = Constants.dateFormat7.parse(start_format_time);
                Date date_year_end = Constants.dateFormat7.parse(end_format_time);
                time_text.setText(Constants.dateFormat11.format(date_year_start) + "-" + Constants.dateFormat11.format(date_year_end));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }



    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                int what = msg.what;
            }
        }
    };



    /**
     * Calendar dialog that dims the activity while open and, on a pick, recomputes the range and
     * pushes it to the pager's fragments. Its constructor reads now_check_date, so it must be
     * built after onCreate sets that field.
     */
    class CalendarPopupView extends PopupWindow {
        private View view;
        private CalendarView calendarView;
        private Context mContext;

        public CalendarPopupView(final Context mContext, View.OnClickListener itemsOnClick, final int type) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.calendar_popup_view, null);
            calendarView = (CalendarView) view.findViewById(R.id.calendarView);
            // Together with setFocusable below, touches outside the popup dismiss it.
            this.setOutsideTouchable(true);
            //拦截弹出框内容区的触摸事件
            this.view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Days after today cannot be picked.
            calendarView.setMaxDate(new Date().getTime());
            calendarView.setDate(now_check_date.getTime());
            //选定某个日期时获取其值
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                // Note that months are indexed from 0. So 0 means January, 11 means December
                @Override
                public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                    // The date is built as year-month-day with a 1-based month, then parsed with
                    // dateFormat6 into now_check_date.
                    String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                    LogUtils.e(TAG, "-----time:" + time);
                    try {
                        now_check_date = Constants.dateFormat6.parse(time);
                        //销毁弹出框
                        dismiss();
                        // getTextView must run before the updates below, because they read the
                        // fields it fills.
                        getTextView();
                        if (cpntSelectPagerAdapter != null) {
                            int pager_num = cpntSelectPagerAdapter.getCount();
                            // nowTabId is used as a page index, which holds because tab ids equal
                            // positions.
                            if (nowTabId < pager_num) {
                                newsfragment = (ChartViewPagerFragment) cpntSelectPagerAdapter.getItem(nowTabId);
                                // A fragment without a view is not updated now; its range is not
                                // passed to it here.
                                if(newsfragment.getView()!=null){
                                    newsfragment.update(nowTabId,start_time,end_time);
                                }
                            }
                            // Other tabs only get flagged, so onPageSelected reloads each one when
                            // the user next shows it.
                            for (int i = 0; i < pager_num; i++) {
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

            //弹出框消失时恢复背景亮度
            this.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the full window alpha that the constructor lowered.
                    WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) mContext).getWindow().setAttributes(lp);
                }
            });

            int height = calendarView.getMeasuredHeight();
            int width = calendarView.getMeasuredWidth();
            LogUtils.e(TAG, "-------height:" + height + "--------width:" + width);
            //设置弹出窗体的宽
            int pop_width = StringUtils.dip2px(mContext, 270);
            int pop_height = view.getMeasuredWidth();
            // The height is fixed at 400dp, converted to pixels, whatever was measured above.
            pop_height = StringUtils.dip2px(mContext, 400);
            this.setContentView(view);
            //设置弹出窗体的高
            this.setHeight(pop_height);
            //设置弹出窗体的宽
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

            //设置弹出窗体可点击
            this.setFocusable(true);
            Activity activity = ((Activity) mContext);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Dims the activity behind the popup; the dismiss listener above restores it.
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);

            // A translucent dark background behind the popup content.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
            //设置弹出窗体动画效果
            this.setAnimationStyle(R.style.take_photo_anim);
        }
    }
}
