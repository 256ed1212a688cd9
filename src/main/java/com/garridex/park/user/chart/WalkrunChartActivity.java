/*
 * Shows a chart screen with four tabs whose pages cover one day, a week, a month or a year around
 * a chosen date. onCreate sets the title from the "type" extra. After the storage-permission
 * check, initViewPager computes each tab's start and end dates from today and gives them to one
 * ChartViewPagerFragment per tab. Picking a date in the calendar popup stores it in
 * now_check_date, and getTextView recomputes the current tab's range into the start and end fields
 * and the header text. The visible fragment is then updated, and the other tabs are flagged in
 * Constants.chart_select_status so they refresh when next selected.
 */
package com.garridex.park.user.chart;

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

import static com.garridex.park.utils.Constants.dateFormat10;
import static com.garridex.park.utils.Constants.dateFormat11;
import static com.garridex.park.utils.Constants.dateFormat6;
import static com.garridex.park.utils.Constants.dateFormat7;

public class WalkrunChartActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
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
    private ChartViewPagerFragment newsfragment;
    private List dataLists = new ArrayList();
    /**
     * Chart kind read from the "type" extra. The values 1, 2 and 3 pick the title, and the value
     * is passed to every fragment.
     */
    public int intentType = 1;
    private List<TabTtitle> listLists = new ArrayList<>();
    /**
     * Item id of the selected tab, from 0 to 3. getTextView switches on it to choose the day,
     * week, month or year range.
     */
    public int nowTabId = 0;

    private List<Fragment> fragmentList = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context == null) {
                return;
            }
            switch (msg.what) {
            }
        }
    };
    /**
     * Shared scratch calendar. initViewPager and getTextView each reset it with setTime before
     * moving it, so neither depends on where the other left it.
     */
    private Calendar cl;
    /**
     * Range for the current tab as filled by getTextView. The plain fields use dateFormat6 and go
     * to fragment updates; the format fields use dateFormat7 and feed the header text.
     */
    private String start_time = "";
    private String end_time = "";
    private String start_format_time = "";
    private String end_format_time = "";
    private ChartViewPagerAdapter cpntSelectPagerAdapter;
    private CalendarPopupView calendarPopupView;
    /**
     * Date last picked in the calendar popup. It starts as today and is the anchor for every range
     * getTextView computes.
     */
    private Date now_check_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_walkrun_charts);
        ButterKnife.bind(this);
        context = this;
        // Falls back to 1 when the intent carries no "type" extra.
        intentType = getIntent().getIntExtra("type", intentType);
        String chart_title="";
        // Any value other than 1 to 3 leaves the title empty.
        switch (intentType){
            case 1:
                chart_title=getResources().getString(R.string.walkrun_chart_title1);
                break;
            case 2:
                chart_title=getResources().getString(R.string.walkrun_chart_title2);
                break;
            case 3:
                chart_title=getResources().getString(R.string.walkrun_chart_title3);
                break;
        }
        tvTitle.setText(chart_title);
        cl = Calendar.getInstance();
        now_check_date=new Date();
        // Builds the pager here only when the permission is already held; otherwise
        // onRequestPermissionsResult builds it.
        getPermission();

        // Clears the refresh flag of all four tabs. The indices line up with the tab positions
        // built in initViewPager, so the array needs one slot per tab.
        Constants.chart_select_status=new Integer[]{0,0,0,0};
    }

    @OnClick({R.id.rela_back, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_time:
                showCalendarPopupView();
                break;
        }
    }

    private void showCalendarPopupView() {
        // A new popup is built on every tap, so its calendar always opens on the current
        // now_check_date.
        calendarPopupView = new CalendarPopupView(this, null,1);
        calendarPopupView.showAtLocation(findViewById(R.id.popup_view), Gravity.CENTER,
                0, 0);
    }

    /**
     * 读取文件读写权限
     */
    private void getPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            VendingServiceApi.DisplayToast("\u8bf7\u5f00\u542f\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650", context);
            // Request code 1 is the one onRequestPermissionsResult waits for.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            initViewPager();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds the pager once request code 1 returns, whether or not the permission was granted.
        if (requestCode == 1) {
            initViewPager();
        }

    }

    /**
     * Creates the four tabs with item ids 0 to 3, which equal their positions. It then computes
     * each tab's range from today and wires the tab highlight and page-change listeners.
     */
    private void initViewPager() {
        listLists.add(new TabTtitle(0, "\u65e5"));
        listLists.add(new TabTtitle(1, "\u5468"));
        listLists.add(new TabTtitle(2, "\u6708"));
        listLists.add(new TabTtitle(3, "\u5e74"));

        String mStartTime = "";
        String mEndTime = "";
        String mStartFormatTime = "";
        String mEndFormatTime = "";
        cl.setTime(new Date());
        // The first tab, id 0, starts selected, and the header shows today's date.
        nowTabId = listLists.get(0).getItemId();
        time_text.setText(dateFormat7.format(new Date()));

        fragmentList = new ArrayList<>();
        for (TabTtitle ttitle : listLists) {
            int itemId = ttitle.getItemId();
            // 每个标签都从今天开始计算
            cl.setTime(new Date());
            switch (itemId) {
                case 0:
                    mStartTime = "" + dateFormat6.format(new Date());
                    mStartFormatTime =  dateFormat7.format(new Date());
                    mEndTime = "" + dateFormat6.format(new Date());
                    mEndFormatTime = dateFormat7.format(new Date());
                    break;
                case 1:
                    // Steps back from today to the Monday of the current week, whatever the
                    // locale's first day of week is. Sunday steps back six days.
                    cl.add(Calendar.DATE, -((cl.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                    mStartTime = "" + dateFormat6.format(cl.getTime());
                    mStartFormatTime = dateFormat7.format(cl.getTime());
                    // DAY_OF_WEEK's maximum is 7 (Saturday). Setting it stays within the Monday's
                    // week, and adding one day reaches the Sunday after: Monday the 10th gives
                    // Saturday the 15th and then Sunday the 16th, whichever day the locale starts
                    // the week on.
                    cl.set(Calendar.DAY_OF_WEEK, cl.getActualMaximum(Calendar.DAY_OF_WEEK));
                    cl.add(Calendar.DATE, 1);
                    mEndTime = "" + dateFormat6.format(cl.getTime());
                    mEndFormatTime = dateFormat7.format(cl.getTime());
                    break;
                case 2:
                    //返回此Calendar表示当前月第一天。
                    cl.set(Calendar.DAY_OF_MONTH, 1);
                    mStartTime = "" + dateFormat6.format(cl.getTime());
                    mStartFormatTime = dateFormat7.format(cl.getTime());
                    // getActualMaximum follows the month's real length, so the end is the 28th,
                    // 29th, 30th or 31st as the month requires.
                    cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
                    mEndTime = "" + dateFormat6.format(cl.getTime());
                    mEndFormatTime = dateFormat7.format(cl.getTime());
                    break;
                case 3:
                    //返回此Calendar表示当前年第一天。
                    cl.set(Calendar.DAY_OF_YEAR, 1);
                    mStartTime = "" + dateFormat6.format(cl.getTime());
                    mStartFormatTime = dateFormat7.format(cl.getTime());
                    // The year's maximum is 365 or 366, so the end is always the last day of the
                    // year.
                    cl.set(Calendar.DAY_OF_YEAR, cl.getActualMaximum(Calendar.DAY_OF_YEAR));
                    mEndTime = "" + dateFormat6.format(cl.getTime());
                    mEndFormatTime = dateFormat7.format(cl.getTime());
                    break;
                default:
                    break;
            }
            // Each title keeps the range its fragment was created with.
            ttitle.setStart_time(mStartTime);
            ttitle.setEnd_time(mEndTime);
            ttitle.setStart_format_time(mStartFormatTime);
            ttitle.setEnd_format_time(mEndFormatTime);

            // Every fragment starts from today's range; a later date pick reaches it only through
            // update.
            ChartViewPagerFragment fragment = ChartViewPagerFragment.newInstance(itemId, "select",intentType, mStartTime, mEndTime, mStartFormatTime, mEndFormatTime);
            fragmentList.add(fragment);

        }
        cpntSelectPagerAdapter = new ChartViewPagerAdapter(getSupportFragmentManager(), this,
                listLists, fragmentList);
        vPager.setAdapter(cpntSelectPagerAdapter);
        // Keeps one neighbouring page on each side alive beside the visible one.
        vPager.setOffscreenPageLimit(1);

        myTabLayout.setupWithViewPager(vPager);
        for (int i = 0; i < myTabLayout.getTabCount(); i++) {
            // Tab views come from the adapter, and both highlight steps below look up their
            // textView and imageView children.
            myTabLayout.getTabAt(i).setCustomView(cpntSelectPagerAdapter.getTabView(i));
        }
        // The first tab is highlighted by hand because the selection listener below is attached
        // after setup and is not called for the initial tab.
        View tabView1 = myTabLayout.getTabAt(0).getCustomView();
        TextView title = (TextView) tabView1.findViewById(R.id.textView);
        ImageView image = (ImageView) tabView1.findViewById(R.id.imageView);
        title.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        image.setVisibility(View.VISIBLE);


        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {

                newsfragment = (ChartViewPagerFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + vPager.getId() + ":" + position);
                // Tab ids equal positions, so this sets nowTabId to the page index. getTextView
                // then recomputes the range around now_check_date before the refresh check.
                nowTabId = listLists.get(position).getItemId();
                getTextView();
                LogUtils.e(TAG, "onPageSelected---->\u66f4\u65b0  nowTabId---->" + nowTabId+"start_time-->"+start_time+"------>end_time:"+end_time);
                newsfragment = (ChartViewPagerFragment) cpntSelectPagerAdapter.getItem(position);
                // A flag of 1 means a date was picked while this page was not current, so its
                // chart is reloaded with the range just computed.
                if(Constants.chart_select_status[position]==1){
                    newsfragment.update(nowTabId,start_time, end_time);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        myTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vPager.setCurrentItem(tab.getPosition());
                // Resets every tab to grey with its image hidden, then colours only the selected
                // tab blue and shows its image.
                for (int i = 0; i < myTabLayout.getTabCount(); i++) {
                    View tabView1 = myTabLayout.getTabAt(i).getCustomView();
                    TextView title = (TextView) tabView1.findViewById(R.id.textView);
                    ImageView image = (ImageView) tabView1.findViewById(R.id.imageView);
                    title.setTextColor(ContextCompat.getColor(context, R.color.grey_color9));
                    image.setVisibility(View.GONE);

                }
                View tabView = tab.getCustomView();
                TextView title = (TextView) tabView.findViewById(R.id.textView);
                ImageView image = (ImageView) tabView.findViewById(R.id.imageView);
                title.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                image.setVisibility(View.VISIBLE);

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
     * Fills start_time, end_time and their display forms for tab nowTabId around now_check_date,
     * then writes the header. Both the page listener and the calendar pick call it before updating
     * a fragment.
     */
    private void getTextView() {
        int position=nowTabId;
        LogUtils.e(TAG,"-----type:"+position+"-----now_check_date:"+now_check_date);
        cl.setTime(now_check_date);
        switch (position) {
            case 0:
                start_time = "" + dateFormat6.format(cl.getTime());
                start_format_time =  dateFormat7.format(cl.getTime());
                end_time = "" + dateFormat6.format(cl.getTime());
                end_format_time =  dateFormat7.format(cl.getTime());
                break;
            case 1:
                // Maps Sunday (DAY_OF_WEEK 1) to 7 and Monday to 1, so stepping back dayOfWeek - 1
                // days reaches Monday. For Wednesday, DAY_OF_WEEK is 4, so dayOfWeek is 3 and the
                // calendar moves back 2 days.
                int dayOfWeek = cl.get(Calendar.DAY_OF_WEEK)-1;
                if(dayOfWeek==0){
                    dayOfWeek=7;
                }
                cl.add(Calendar.DATE, -dayOfWeek+1);
                start_time = "" + dateFormat6.format(cl.getTime());
                start_format_time = dateFormat7.format(cl.getTime());
                // After the first step this is always Monday (1), so the add of -1 + 7 moves
                // forward 6 days to the Sunday ending that week.
                dayOfWeek = cl.get(Calendar.DAY_OF_WEEK)-1;
                if(dayOfWeek==0){
                    dayOfWeek=7;
                }
                cl.add(Calendar.DATE, -dayOfWeek+7);
                end_time = "" + dateFormat6.format(cl.getTime());
                end_format_time = dateFormat7.format(cl.getTime());
                break;
            case 2:
                //返回此Calendar表示当前月第一天。
                cl.set(Calendar.DAY_OF_MONTH, 1);
                start_time = "" + dateFormat6.format(cl.getTime());
                start_format_time = dateFormat7.format(cl.getTime());
                cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
                end_time = "" + dateFormat6.format(cl.getTime());
                end_format_time = dateFormat7.format(cl.getTime());
                break;
            case 3:
                //返回此Calendar表示当前年第一天。
                cl.set(Calendar.DAY_OF_YEAR, 1);
                start_time = "" + dateFormat6.format(cl.getTime());
                start_format_time = dateFormat7.format(cl.getTime());
                cl.set(Calendar.DAY_OF_YEAR, cl.getActualMaximum(Calendar.DAY_OF_YEAR));
                end_time = "" + dateFormat6.format(cl.getTime());
                end_format_time = dateFormat7.format(cl.getTime());
                break;
        }
        // Day shows a single date and week shows start and end joined by a dash. Month and year
        // reparse the dateFormat7 string so it can be reformatted with dateFormat10 or
        // dateFormat11. A parse failure only prints the stack trace and leaves the header as it
        // was.
        try {
            if(nowTabId==0){
                time_text.setText(start_format_time);
            }else if(nowTabId==1){
                time_text.setText(start_format_time+" \u2014 "+end_format_time);
            }else if(nowTabId==2){
                Date start_date=dateFormat7.parse(start_format_time);
                time_text.setText(dateFormat10.format(start_date)+"\u6708");
            }else if(nowTabId==3){
                Date start_date=dateFormat7.parse(start_format_time);
                Date end_date=dateFormat7.parse(end_format_time);
                time_text.setText(dateFormat11.format(start_date)+"-"+dateFormat11.format(end_date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup holding a CalendarView for picking a date no later than today. It dims the activity
     * window while shown and restores it on dismiss.
     */
    class CalendarPopupView extends PopupWindow {
        private Context mContext;
        private View view;
        private CalendarView calendarView;

        public CalendarPopupView(Context context, View.OnClickListener itemsOnClick,int screenProportion) {
            LayoutInflater inflater = LayoutInflater.from(context);
            mContext=context;
            view = inflater.inflate(R.layout.calendar_popup_view, null);
            calendarView = (CalendarView) view.findViewById(R.id.calendarView);
            //给view添加一个监听器(一定在view实例化后)---解决在view中空白处点击，会退出popupwindow
            setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Days after today cannot be picked.
            calendarView.setMaxDate(new Date().getTime());
            // Opens on the date picked last, or on today before any pick.
            calendarView.setDate(now_check_date.getTime());
            //日期改变监听
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                    // CalendarView months are zero-based, so month 0 becomes 1 before the string
                    // is parsed with dateFormat6.
                    String time=year + "-" + (month + 1) + "-" + dayOfMonth;
                    LogUtils.e(TAG,"-----time:"+time);
                    try {
                        now_check_date=dateFormat6.parse(time);
                        // Dismissing first runs the dismiss listener, which restores the
                        // activity's opacity before the ranges and fragments are refreshed.
                        dismiss();
                        getTextView();
                        if(cpntSelectPagerAdapter!=null){
                            int size=cpntSelectPagerAdapter.getCount();
                            // Only the current fragment is updated at once, and only if its view
                            // exists. nowTabId serves as the adapter position because item ids
                            // equal positions.
                            if(nowTabId<size){
                                newsfragment = (ChartViewPagerFragment) cpntSelectPagerAdapter.getItem(nowTabId);
                                if(newsfragment.getView()!=null){
                                    newsfragment.update(nowTabId,start_time, end_time);
                                }
                            }
                            // Every other tab is flagged so onPageSelected reloads it with the new
                            // date when it is next shown.
                            for(int i=0;i<size;i++){
                                if(i!=nowTabId){
                                    Constants.chart_select_status[i]=1;
                                }
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            //popWindow消失监听方法
            this.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    //在dismiss中恢复透明度
                    WindowManager.LayoutParams wl =((Activity)mContext).getWindow().getAttributes();
                    wl.alpha = 1f;
                    ((Activity)mContext).getWindow().setAttributes(wl);

                }
            });

            int height = calendarView.getMeasuredHeight();
            int width = calendarView.getMeasuredWidth();
            LogUtils.e(TAG,"-------height:"+height+"--------width:"+width);
            int screen_width = StringUtils.dip2px(mContext, 270f);
            int view_width = view.getMeasuredWidth();
            // The height is fixed at 400dp converted to pixels, and the width fills the screen.
            int screen_height = StringUtils.dip2px(mContext, 400f);
            setContentView(view);
            // 设置弹出窗体的高
            this.setHeight(screen_height);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 窗口背景透明度
            WindowManager.LayoutParams wl =((Activity)mContext).getWindow().getAttributes();
            // Dims the whole activity window to half opacity until the popup is dismissed.
            wl.alpha = 0.5f;
            ((Activity)mContext).getWindow().setAttributes(wl);
            // Semi-transparent black background behind the calendar content.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.take_photo_anim);

        }
    }

}
