/*
 * Shows a list of events under three tabs, above an auto-rotating banner, and opens detail, filter
 * and search screens from it. getData sends two asynchronous requests: flag 2 fills pagerList and
 * rebuilds the banner through initviewpager, and flag 1 builds the three tab lists plus the
 * gridListsSum cache and copies the selected tab into dataLists. Switching tabs or receiving a
 * filter result calls getAbstract(1, 1), which refilters the cached tab lists locally and only
 * goes to the server while the cache is empty. The banner advances through ImageHandler messages
 * every 2000 ms, and page changes, drags and idle states reschedule or pause it.
 */
package com.garridex.park.activity.find.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.event.EventFilterActivity;
import com.garridex.park.event.EventInfoActivity;
import com.garridex.park.event.EventSearchActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.stadiums.MyListView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：活动赛事页面
 */
public class EventMainActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.text)
    TextView text;
    private Context context;
    private MyEventsAdapter abstractAdapter;

    @BindView(R.id.search_layout)
    RelativeLayout search_layout;//搜索

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;//返回
    @BindView(R.id.tv_img)
    ImageView tv_img;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    @BindView(R.id.tab_item)
    LinearLayout tab_item;//tab选项布局
    @BindView(R.id.tab_text)
    TextView tab_text;
    @BindView(R.id.tab_view)
    View tab_view;
    @BindView(R.id.tab_item1)
    LinearLayout tab_item1;//tab选项布局
    @BindView(R.id.tab_text1)
    TextView tab_text1;
    @BindView(R.id.tab_view1)
    View tab_view1;
    @BindView(R.id.tab_item2)
    LinearLayout tab_item2;//tab选项布局
    @BindView(R.id.tab_text2)
    TextView tab_text2;
    @BindView(R.id.tab_view2)
    View tab_view2;
    @BindView(R.id.filter_layout)
    LinearLayout filter_layout;//筛选

    @BindView(R.id.list_view)
    MyListView list_view;

    @BindView(R.id.pull_refresh_scrollview)
    ScrollView mPullRefreshScrollView;

    @BindView(R.id.viewpager_layout)
    RelativeLayout viewpager_layout;
    @BindView(R.id.main_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lineview)
    View lineview;

    /**
     * Indicator dots, one per banner item and rebuilt on every initviewpager call;
     * setImageBackground highlights one of them.
     */
    private ImageView[] tips;

    /**
     * Merged result of the last list response. A non-empty list is the signal that getAbstract may
     * filter locally instead of calling the server.
     */
    private List<Abstract> gridListsSum = new ArrayList<>();//总的
    /**
     * Rows the list shows; it is changed in place, followed by notifyDataSetChanged, and the item
     * click reads it by position.
     */
    private List<Abstract> dataLists = new ArrayList<>();//用来显示的list
    /**
     * Per-tab caches: gridLists1 is newest first by create time, gridLists2 is highest count
     * first, and gridLists3 keeps only items with apply equal to 1, newest first.
     */
    private List<Abstract> gridLists1 = new ArrayList<>();
    private List<Abstract> gridLists2 = new ArrayList<>();
    private List<Abstract> gridLists3 = new ArrayList<>();
    /**
     * Banner items, flattened from every group of the flag 2 response.
     */
    private List<Abstract> pagerList = new ArrayList<>();

    private MyProgressDialog mdialog;
    //默认选项
    private int event_status = 1;//当前选中的tab，1-3
    /**
     * Filter choices returned by the filter screen. They are 0-based, and -1 means no filter on
     * that field.
     */
    private int eventStatusIndex = -1;
    private int eventTypeIndex = -1;
    /**
     * Sent as the status of both the banner and the list request.
     */
    private int abstract_status = 3;
    /**
     * Read from the "id" extra of the launching intent and sent as the list request's type.
     */
    private int intentStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this call must stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_main);
        ButterKnife.bind(this);
        tv_title.setText("活动赛事");
        tv_btn.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);
        mdialog = new MyProgressDialog(EventMainActivity.this, "", R.anim.animloading);
        context = this;
        intentStatus = getIntent().getIntExtra("id", 0);

        //动态改变viewpager的高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewpager_layout.getLayoutParams();
        // The banner takes a third of the screen height, for example 640 px on a 1920 px display.
        layoutParams.height = dm.heightPixels / 3;
        viewpager_layout.setLayoutParams(layoutParams);

        abstractAdapter = new MyEventsAdapter(context, dataLists);
        list_view.setAdapter(abstractAdapter);
        lineview.setFocusable(true);
        lineview.setFocusableInTouchMode(true);
        lineview.requestFocus();
        // Runs after the adapter is attached, so the response can fill dataLists and refresh the
        // list.
        getData();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Abstract and its image go into a nested bundle under "bundle". Request code
                // 1 makes the result come back to onActivityResult.
                Abstract abstractInfo = dataLists.get(position);
                final Intent intent = new Intent(context, EventInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("abstractInfo", abstractInfo);
                bundle.putSerializable("image", abstractInfo.getImage());
                intent.putExtra("bundle", bundle);
                EventMainActivity.this.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * The tab cases store the tab number before changeTab reads it. The response handler also
     * reads event_status when choosing which tab list to show.
     */
    @OnClick({R.id.rela_back, R.id.tab_item, R.id.tab_item1, R.id.tab_item2, R.id.filter_layout, R.id.search_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tab_item:
                event_status = 1;
                changeTab(event_status);
                break;
            case R.id.tab_item1:
                event_status = 2;
                changeTab(event_status);
                break;
            case R.id.tab_item2:
                event_status = 3;
                changeTab(event_status);
                break;
            //筛选
            case R.id.filter_layout:
                final Intent intent = new Intent(context, EventFilterActivity.class);
                intent.putExtra("eventStatusIndex", eventStatusIndex);
                intent.putExtra("eventTypeIndex", eventTypeIndex);
                // The current indexes are passed in so the filter screen can show them, and they
                // return through onActivityResult with request code 1.
                EventMainActivity.this.startActivityForResult(intent, 1);
                break;
            //搜索
            case R.id.search_layout:
                Intent serachIntent = new Intent(context, EventSearchActivity.class);
                // Started without a result, so searching never changes this screen's filters.
                startActivity(serachIntent);
                break;

        }
    }

    /**
     * Highlights the chosen tab and greys the other two, then refilters from the cache for that
     * tab.
     */
    private void changeTab(int tab) {
        switch (tab) {
            case 1:
                tab_text.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                tab_text1.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
                tab_text2.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
                tab_view.setBackgroundColor(ContextCompat.getColor(context, R.color.text_orange));
                tab_view1.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                tab_view2.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                break;
            case 2:
                tab_text1.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                tab_text.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
                tab_text2.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
                tab_view1.setBackgroundColor(ContextCompat.getColor(context, R.color.text_orange));
                tab_view.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                tab_view2.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                break;
            case 3:
                tab_text2.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                tab_text.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
                tab_text1.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
                tab_view2.setBackgroundColor(ContextCompat.getColor(context, R.color.text_orange));
                tab_view.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                tab_view1.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                break;
        }
        // Together with localFlag 1, this reuses the cached tab lists when they exist, with the
        // current filter indexes applied.
        getAbstract(1, 1);
    }

    /**
     * 赛事排序:降序排列
     */
    public List<Abstract> showDataListDesc(List<Abstract> list, final String flag) {
        LogUtils.syso(TAG, "排序前：" + list);
        // Sorts the given list in place and returns that same object, so callers that need the
        // unsorted order must pass a copy. For example, counts 5, 9 and 2 end up as 9, 5, 2.
        Collections.sort(list, new Comparator<Abstract>() {
            @Override
            public int compare(Abstract o1, Abstract o2) {
                if (flag.equals("create_time")) {
                    // A null or unparsable time sorts after all valid times. Any other flag value
                    // ends at the final return 1.
                    long t1 = parseCreateTime(o1);
                    long t2 = parseCreateTime(o2);
                    if (t1 > t2) {
                        return -1;
                    } else if (t1 == t2) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (flag.equals("count")) {
                    if (o1.getCount() > o2.getCount()) {
                        return -1;
                    } else if (o1.getCount() == o2.getCount()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        LogUtils.syso(TAG, "降序排序后：" + list);
        return list;
    }

    /**
     * Turns create_time into epoch milliseconds with Constants.dateFormat. The parse runs on every
     * comparison, so a sort parses each item many times.
     */
    private static long parseCreateTime(Abstract a) {
        if (a.getCreate_time() == null) {
            return Long.MIN_VALUE;
        }
        try {
            return Constants.dateFormat.parse(a.getCreate_time()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
    }

    /**
     * Loads the banner, then clears both the shown list and the cache, so the following list
     * request always goes to the server. The 300 ms sleep blocks the calling thread, which is the UI thread when called
     * from onCreate.
     */
    private void getData() {
        dataLists.clear();
        gridListsSum.clear();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Both requests are enqueued asynchronously, so the banner and list responses may arrive
        // in either order.
        getAbstract(2, -1);
        getAbstract(1, -1);
    }

    /**
     * localFlag大于0且已有数据时在本地筛选，否则请求接口
     */
    private void getAbstract(final int flag, int localFlag) {
        // With flag 2 this requests the banner. With flag 1 and a positive localFlag it filters
        // the cached lists when there are any, and otherwise it requests the list from the server.
        GetAbstractRequest request = new GetAbstractRequest();
        if (flag == 2) {
            request.setStatus(abstract_status);
            request.setType(flag);
            Page page = new Page();
            page.setUse_has_next(false);
            request.setPage(page);
        } else if (flag == 1) {
            LogUtils.e(TAG, "eventStatusIndex----:" + eventStatusIndex + "------eventTypeIndex----:" + eventTypeIndex);
            if (localFlag > 0) {
                // This local shadows the field, which is why the switch below names
                // EventMainActivity.this.event_status to reach the selected tab.
                int event_status = 0;
                List<Abstract> list = new ArrayList<>();
                // Local filtering needs a completed list response. Until then the code falls
                // through to the server request.
                if (gridListsSum.size() > 0) {
                    switch (EventMainActivity.this.event_status) {
                        case 1:
                            list.addAll(gridLists1);
                            break;
                        case 2:
                            list.addAll(gridLists2);
                            break;
                        case 3:
                            list.addAll(gridLists3);
                            break;
                    }
                    LogUtils.e(TAG, "list----:" + list);
                    dataLists.clear();
                    // Status values and types are 1-based while the indexes are 0-based. For
                    // example, eventStatusIndex 0 with eventTypeIndex -1 keeps items whose status
                    // value is 1. If both are negative but not both -1, no branch matches and the
                    // list comes out empty.
                    if (eventStatusIndex == -1 && eventTypeIndex == -1) {
                        dataLists.addAll(list);
                    } else {
                        for (Abstract abst : list) {
                            if (eventStatusIndex >= 0 && eventTypeIndex >= 0) {
                                if (ApplyUtils.getEventStatusName(abst) == eventStatusIndex + 1 && abst.getType() == eventTypeIndex + 1) {
                                    dataLists.add(abst);
                                }
                            } else if (eventStatusIndex >= 0) {
                                event_status = ApplyUtils.getEventStatusName(abst);
                                LogUtils.e(TAG, "event_status----:" + event_status);
                                if (event_status == eventStatusIndex + 1) {
                                    dataLists.add(abst);
                                }
                            } else if (eventTypeIndex >= 0) {
                                if (abst.getType() == eventTypeIndex + 1) {
                                    dataLists.add(abst);
                                }
                            }
                        }
                    }
                    list.clear();
                    abstractAdapter.notifyDataSetChanged();
                    // Returns early so no request is sent when the cache could be used.
                    return;
                }
            }
            // Reached on the first load, or when local filtering was requested while the cache was
            // empty. The response then fills dataLists from the selected tab list alone.
            request.setStatus(abstract_status);
            request.setType(intentStatus);
            Page page = new Page();
            page.setUse_has_next(true);
            page.setNo(1);
            page.setSize(20);
            request.setPage(page);
            page.setUse_has_next(false);
            request.setPage(page);
        }
        // Both request kinds carry the current city from Constants.cityName.
        request.setCity(Constants.cityName);
        Call<GetAbstractResponse> responseCall = vendingServiceApi.getAbstract(context, request);
        // The callback captures flag, so one shared callback body tells the banner and list
        // responses apart.
        responseCall.enqueue(new Callback<GetAbstractResponse>() {
            @Override
            public void onResponse(Call<GetAbstractResponse> call, Response<GetAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d("LoginResponse", "--->：查询成功");
                // A non-2xx response is dropped without any change to the lists or the banner.
                if (response.isSuccessful()) {//此判断表示请求接口成功，返回2xx响应时为true
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetAbstractResponse dataResponse = response.body();

                    int result = dataResponse.getResult();
                    if (result == 0) {//请求结果的“状态码”
                        // Flag 2 fills the banner. For flag 1 the three tab lists are rebuilt here,
                        // and the tab selected by event_status is copied into dataLists.
                        if (flag == 2) {
                            // Cleared before refilling, so a reload replaces the banner items
                            // rather than appending to them.
                            pagerList.clear();
                            if (dataResponse.getAbstractInfo() != null) {
                                for (AbstractTypes abstractTypes : dataResponse.getAbstractInfo()) {
                                    if (abstractTypes.getAbstracts() != null) {
                                        pagerList.addAll(abstractTypes.getAbstracts());
                                    }
                                }
                            }
                            initviewpager();
                        } else if (flag == 1) {
                            // Only groups with a positive count and a non-empty list contribute
                            // items.
                            List<Abstract> abstractSum = new ArrayList<>();
                            if (dataResponse.getAbstractInfo() != null && dataResponse.getAbstractInfo().size() > 0) {
                                for (AbstractTypes abstractTypes : dataResponse.getAbstractInfo()) {
                                    if (abstractTypes.getCount() > 0 && abstractTypes.getAbstracts() != null && abstractTypes.getAbstracts().size() > 0) {
                                        abstractSum.addAll(abstractTypes.getAbstracts());
                                    }
                                }
                            }
                            gridLists1.clear();
                            gridLists2.clear();
                            gridLists3.clear();
                            List<Abstract> list = new ArrayList<>();

                            // The create-time sort reorders abstractSum itself. Count order is
                            // built on a copy so that abstractSum keeps its create-time order.
                            gridLists1.addAll(showDataListDesc(abstractSum, "create_time"));
                            gridLists2.addAll(showDataListDesc(new ArrayList<>(abstractSum), "count"));
                            // This sorts abstractSum again and returns the same object, so list
                            // and abstractSum refer to one list. The gridLists3 loop therefore
                            // follows create-time order.
                            list = showDataListDesc(abstractSum, "create_time");
                            for (Abstract abstractEvent : list) {
                                if (abstractEvent.getApply() == 1) {
                                    gridLists3.add(abstractEvent);
                                }
                            }

                            dataLists.clear();
                            gridListsSum.clear();
                            // event_status is read when the response arrives, so a tab switched
                            // while the request was in flight decides what is shown.
                            if (event_status == 1) {
                                dataLists.addAll(gridLists1);
                            } else if (event_status == 2) {
                                dataLists.addAll(gridLists2);
                            } else if (event_status == 3) {
                                dataLists.addAll(gridLists3);
                            }

                            // Copied before abstractSum is cleared. The tab lists were filled with
                            // addAll, so clearing abstractSum leaves them intact.
                            gridListsSum.addAll(abstractSum);
                            abstractSum.clear();
                            list.clear();

                            abstractAdapter.notifyDataSetChanged();

                        }

                    } else {
                        LogUtils.e("error", dataResponse.getError().toString());
                        queryCode(dataResponse.getResult()); //根据返回码状态，做不同的处理
                    }

                }

            }

            @Override
            public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
                // A failed call is only logged, and the lists keep their previous contents.
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "查询失败" + call.request().url());
            }
        });
    }

    /**
     * viewpager
     */
    private void initviewpager() {
        // Drops pending rotation messages before the adapter is replaced, so an old schedule
        // cannot move the new pager.
        handler.removeCallbacksAndMessages(null);//停止广告
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        LayoutInflater inflater = LayoutInflater.from(this);
        /**
         * 加圆点
         */
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        group.removeAllViews();
        tips = new ImageView[0];
        //加入广告图片对应的小圆点
        tips = new ImageView[pagerList.size()];
        // Dots show only when more than one item can rotate.
        if (pagerList.size() > 1) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new RadioGroup.LayoutParams(10, 10));//设置ring图片的大小
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;//设置每个ring之间的间隔
            layoutParams.rightMargin = 5;

            group.addView(imageView, layoutParams);
        }
        ImageAdapter adapter = new ImageAdapter(EventMainActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Lets the handler record the selected page, so the next automatic step continues
                // from a page the user swiped to.
                handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
                // Maps the virtual position onto a dot. For example, position 7 with 3 items
                // lights dot 1.
                setImageBackground(position % pagerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int status) {
                switch (status) {
                    case ViewPager.SCROLL_STATE_IDLE://空闲
                        // Auto-rotation depends on this idle callback. Every handled message
                        // removes any pending update first, so the update that was just scheduled
                        // is cancelled by the page-change message, and this line queues it again.
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;

                    case ViewPager.SCROLL_STATE_DRAGGING://是否拖拽中，是:1
                        // Any handled message removes pending updates, so this message stops
                        // rotation until the pager goes idle.
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // Starts the first rotation step 2000 ms after the banner is built.
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    /**
     * Banner pages are views reused through mCaches, and each view carries its ViewHolder as its
     * tag.
     */
    class ImageAdapter extends PagerAdapter {
        private final LayoutInflater inflater;
        LinkedList<View> mCaches = new LinkedList<>();

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With more than one item, the huge count makes swiping forward effectively endless.
            // Positions wrap with a modulo in instantiateItem.
            if (pagerList.size() > 1) {
                return Integer.MAX_VALUE;//多于一页时无限循环
            } else {
                return pagerList.size();
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages go into the cache, so instantiateItem can reuse them instead of
            // inflating new ones.
            View view = (View) object;
            container.removeView(view);
            mCaches.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder holder;

            // Inflates a new page only when the cache is empty. Otherwise the first cached view
            // and its holder are reused.
            if (mCaches.size() == 0) {
                view = inflater.inflate(R.layout.item_pager_adapter, container, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.textView = (TextView) view.findViewById(R.id.text);

                view.setTag(holder);
            } else {
                view = mCaches.removeFirst();
                holder = (ViewHolder) view.getTag();
            }

            // For example, position 5 with 3 items gives real_pos 2, the third banner item.
            final int real_pos = position % pagerList.size();
            final Abstract abstractInfo = pagerList.get(real_pos);
            String pagerString = abstractInfo.getTitle();
            holder.textView.setText(pagerString);
            showImageView(abstractInfo.getImage(), holder.imageView);
            // The listener is set again on every bind, so a reused view opens the item it now
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, EventInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("abstractInfo", abstractInfo);
                    bundle.putSerializable("image", abstractInfo.getImage());
                    intent.putExtra("bundle", bundle);
                    EventMainActivity.this.startActivityForResult(intent, 1);
                }
            });


            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, which is what instantiateItem returns.
            return view == object;
        }
    }

    /**
     * Lights the dot at selectItems and greys all the others. The index must already be reduced
     * modulo the banner size.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
        }
    }

    /**
     * The handler runs on the main thread because it is created with the activity.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<EventMainActivity>(this));

    /**
     * Being static with a weak reference, the handler does not keep the activity alive while
     * delayed messages are queued.
     */
    static class ImageHandler extends Handler {
        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则轮播逻辑会出错。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        //轮播间隔时间
        protected static final long MSG_DELAY = 2000;

        /**
         * Virtual pager position of the next automatic step. Each update adds 1, for example 0, 1,
         * 2, 3, which with 3 items shows item 0 again.
         */
        private int currentItem = 0;
        private WeakReference<EventMainActivity> weakReference;

        protected ImageHandler(WeakReference<EventMainActivity> wr) {
            this.weakReference = wr;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventMainActivity eventMainActivity = weakReference.get();
            // Once the activity has been collected, messages are ignored and rotation stops.
            if (eventMainActivity == null) {
                return;
            }
            // Every message first cancels a queued update, so only one update is ever pending at a
            // time.
            if (eventMainActivity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                eventMainActivity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    eventMainActivity.viewPager.setCurrentItem(currentItem);
                    //准备下次播放
                    eventMainActivity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    eventMainActivity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes queued rotation messages so that none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter and detail screens both use request code 1. A result with extras from either
        // one rereads the indexes, keeping the current ones when an extra is absent, and then
        // refilters locally.
        if (requestCode == 1 && data != null && data.getExtras() != null) {
            eventStatusIndex = data.getIntExtra("eventStatusIndex", eventStatusIndex);
            eventTypeIndex = data.getIntExtra("eventTypeIndex", eventTypeIndex);
            getAbstract(1, 1);
        }
    }

    //change ListItem TextSize
    private void changeListItemTextSize(final Context context, final TextView title, final int lineHeightMax, final TextView addrPre, final TextView tv_addr3,
                                        final TextView tv_time3, final TextView entity_view, final TextView btnWork) {
        // Measurement runs in a post so that the title has been laid out and getLineCount and
        // getLineHeight are valid.
        title.post(new Runnable() {
            @Override
            public void run() {
                final int line = title.getLineCount();
                final int lineHeight = title.getLineHeight();
                LogUtils.i("Alex", "line=" + line);
                LogUtils.i("Alex", "lineHeight=" + lineHeight);
                float textSize = title.getTextSize();
                float textSize_sp = StringUtils.px2sp(context, textSize);
                // While the title's line height exceeds lineHeightMax and its size is above 6 sp,
                // the title and the five other views each lose 1 sp. The method then reposts
                // itself to measure again, so it stops once the height fits or the 6 sp floor is
                // reached.
                if (line > 0 && lineHeight > lineHeightMax && textSize_sp > 6) {
                    title.setTextSize(textSize_sp - 1);
                    changeListItemTextSize(context, title, lineHeightMax, addrPre, tv_addr3, tv_time3, entity_view, btnWork);
                    changeListItemTextSize(context, addrPre);
                    changeListItemTextSize(context, tv_addr3);
                    changeListItemTextSize(context, tv_time3);
                    changeListItemTextSize(context, entity_view);
                    changeListItemTextSize(context, btnWork);
                }
            }
        });
    }

    /**
     * Reduces one view by 1 sp after layout, down to no less than 6 sp. The pixel size from
     * getTextSize goes through StringUtils.px2sp because setTextSize(float) takes sp.
     */
    private void changeListItemTextSize(final Context context, final TextView addrPre) {
        addrPre.post(new Runnable() {
            @Override
            public void run() {
                float textSize = addrPre.getTextSize();
                float textSize_sp = StringUtils.px2sp(context, textSize);
                if (textSize_sp > 6) {
                    addrPre.setTextSize(textSize_sp - 1);
                }
            }
        });
    }
}
