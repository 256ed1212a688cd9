/*
 * Shows a discovery screen with an auto-advancing image carousel, a list of grouped events and a
 * friends-circle feed, each filled by a Retrofit request for the city in Constants.cityName.
 * getData and pull-down refresh call getAbstract(2) for the carousel, getAbstract(1) for the event
 * groups and getFriendAbstract for the feed. Their callbacks replace the contents of pagerList,
 * dataLists and dataLists2, then either rebuild the pager through initviewpager or post a code to
 * mHandler, which ends the refresh indicator and notifies the matching adapter. The outer list
 * adapters hold the same list objects the callbacks refill, and each row builds a nested adapter
 * for events, posts, comments, replies or photos. ImageHandler drives the carousel: it advances
 * the page every 2000 ms, pauses while the user drags and follows the page the user lands on.
 */
package com.garridex.park.activity.find.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseFragment;
import com.garridex.park.activity.find.FindListActivity;
import com.garridex.park.activity.find.event.EventMainActivity;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.activity.user.friends.FriendsInfoActivity;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.CircleInfo;
import com.garridex.park.api.model.CommentInfo;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.GetFriendscircleRequest;
import com.garridex.park.api.model.GetFriendscircleResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.Page;
import com.garridex.park.api.model.PostPointRequest;
import com.garridex.park.api.model.PostPointResponse;
import com.garridex.park.event.EventInfoActivity;
import com.garridex.park.event.EventSearchActivity;
import com.garridex.park.main.EmptyActivity;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.garridex.park.stadiums.MyListView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private String TAG = getClass().getSimpleName();
    /**
     * Set once in onCreate from getContext(). It is used for inflating, intents and resources
     * throughout, and showContactsSao casts it to Activity when requesting the camera permission.
     */
    private Context context;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated, bound and loaded only
     * the first time for a given fragment instance.
     */
    private View view;
    /**
     * Host activity, passed to ApplyUtils.getLineString when event titles are laid out in
     * AbstractAdapter.
     */
    private Activity activity;

    /**
     * ButterKnife fills these fields in onCreateView, so they are null until then; initviewpager
     * returns early when group is still null.
     */
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pull_refresh_scrollview;
    @BindView(R.id.list_view)
    MyListView list_view;
    @BindView(R.id.list_view2)
    MyListView list_view2;
    @BindView(R.id.viewGroup)
    LinearLayout group;
    @BindView(R.id.find_viewpager)
    ViewPager viewPager;
    /**
     * One indicator dot per pagerList item, rebuilt by initviewpager; setImageBackground
     * highlights the dot at the current index.
     */
    private ImageView[] tips;
    @BindView(R.id.top_image)
    ImageView top_image;
    @BindView(R.id.top_edit)
    TextView top_edit;

    /**
     * listAdapter wraps dataLists itself rather than a copy, so callbacks must clear and refill
     * this list in place and never reassign the field, or the adapter would keep showing the old
     * list.
     */
    private MyListAdapter listAdapter;
    private List<AbstractTypes> dataLists = new ArrayList<>();
    /**
     * Same sharing rule as listAdapter: listAdapter2 reads dataLists2 directly, and
     * getFriendAbstract puts at most one group into it, which CircleAdapter's like button relies
     * on.
     */
    private MyListAdapter listAdapter2;
    private List<AbstractTypes> dataLists2 = new ArrayList<>();

    /**
     * Flattened carousel items from the type 2 request. ImageAdapter, initviewpager and the page
     * listener all index into it, so its size must not change between a rebuild and the next page
     * change.
     */
    private List<Abstract> pagerList = new ArrayList<>();

    /**
     * Sent as the status of every getAbstract request; no shown code changes it.
     */
    private int abstract_status = 3;
    private int replyFlag = 0;
    private int commentPosition;
    private String commentContent;
    private CommentInfo commentInfo = new CommentInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A second onCreateView, for example after the fragment's view is recreated by a pager,
        // reuses the old root and skips binding and loading again.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_find, container, false);

        // Binding must happen before the adapters are attached and before getData, because the
        // callbacks touch the bound views.
        ButterKnife.bind(this, view);

        // 设置下拉刷新文本
        pull_refresh_scrollview.getLoadingLayoutProxy().setPullLabel("刷新");
        pull_refresh_scrollview.getLoadingLayoutProxy().setReleaseLabel(
                "松开即可刷新");
        // Only pull-down is enabled, so onPullDownToRefresh is the only refresh callback that
        // fires and onPullUpToRefresh stays unreached.
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_scrollview.setOnRefreshListener(this);

        // The flag selects the row content: 1 renders event groups through AbstractAdapter, 2
        // renders the friends-circle group through CircleAdapter.
        listAdapter = new MyListAdapter(context, dataLists, 1);
        list_view.setAdapter(listAdapter);

        listAdapter2 = new MyListAdapter(context, dataLists2, 2);
        list_view2.setAdapter(listAdapter2);
        //消除首焦点
        top_image.setFocusable(true);
        top_image.setFocusableInTouchMode(true);
        top_image.requestFocus();

        // Loaded here so the row click handlers have a user; getFriendAbstract reloads it before
        // each feed request.
        userInfo = vendingServiceApi.getLoginInfo(context);

        // Starts all three requests on the first inflation; the views stay empty until the
        // asynchronous callbacks arrive.
        getData();

        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Public entry for reloading all three sections; it runs the same sequence as the first load.
     */
    public void update() {
        getData();
    }

    /**
     * Routes UI updates through mHandler so adapter notifications and the end of the refresh
     * indicator run on the thread that created the handler.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Message codes: 1 ends the refresh and redraws the event list, 2 ends it and redraws the
     * feed, 3 only ends it. The no-argument Handler binds to the looper of the thread constructing
     * the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Guards against messages handled before onCreate has set context.
            if (context != null) {

                switch (msg.what) {
                    case 1:
                        pull_refresh_scrollview.onRefreshComplete();
                        listAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        pull_refresh_scrollview.onRefreshComplete();
                        listAdapter2.notifyDataSetChanged();

                        break;
                    case 3:
                        pull_refresh_scrollview.onRefreshComplete();
                        break;
                }
            }
        }

    };

    /**
     * Unlike getData, this asks for the carousel before clearing dataLists. The three 300 ms
     * sleeps block the calling thread, which here is the UI thread handling the pull gesture, for
     * about 900 ms. They space out when the requests are sent, not when the responses arrive.
     */
    private void refreshDownData() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        getAbstract(2);

        // Empties the event list at once, so it stays blank until the type 1 response refills it;
        // the carousel and feed keep their old contents until their own responses.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        getAbstract(1);

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        getFriendAbstract();

    }

    private void refreshUpData() {

        getAbstract(1);

    }

    /**
     * The first load clears the event list, then sends the carousel, event and feed requests about
     * 300 ms apart. Each callback replaces only its own list, so sections fill independently and
     * in whatever order the responses come back.
     */
    private void getData() {

        dataLists.clear();
        listAdapter.notifyDataSetChanged();

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        getAbstract(2);

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        getAbstract(1);

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        getFriendAbstract();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reached only when pulling from the top, per the mode set in onCreateView; the indicator
        // is ended by message 3 or 1 from getAbstract.
        refreshDownData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    // type 2: pager items, type 1: event lists
    private void getAbstract(final int status_type) {
        // With no city set, no request is sent, so this call leaves the lists as they are and
        // only ends the refresh indicator.
        if (Constants.cityName.equals("")) {
            sendMessage(3, 0);
            return;
        }
        // status_type picks the payload: 2 fills the carousel and 1 fills the event groups. Both
        // requests send abstract_status and the current city.
        GetAbstractRequest request = new GetAbstractRequest();
        request.setStatus(abstract_status);
        request.setType(status_type);

        Page page = new Page();
        // Paging is turned off, so each response is treated as the full set and replaces the
        // previous contents rather than appending.
        page.setUse_has_next(false);

        request.setPage(page);
        request.setCity(Constants.cityName);

        // enqueue runs the call off the UI thread, and Retrofit delivers onResponse and onFailure
        // on the Android main thread, so the callbacks may touch lists and views directly.
        Call<GetAbstractResponse> call = vendingServiceApi.getAbstract(context, request);

        call.enqueue(new Callback<GetAbstractResponse>() {
            @Override
            public void onResponse(Call<GetAbstractResponse> call, Response<GetAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");

                // Stops the pull-to-refresh indicator on any HTTP response, before the result
                // code is checked. A network failure stops it in onFailure.
                sendMessage(3, 0);

                // An unsuccessful HTTP status is only logged; the lists keep their previous
                // contents.
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- "
                            + response.isSuccessful());
                    GetAbstractResponse result = response.body();

                    // A result of 0 means success; any other code is logged and handed to
                    // queryCode.
                    if (result.getResult() == 0) {

                        // For the carousel, every Abstract from every group is merged into one
                        // flat list. For example, groups holding 2, 0 and 3 items give 5 pages.
                        if (status_type == 2) {
                            List<Abstract> dataLists = new ArrayList<>();
                            if (result.getAbstractInfo() != null && result.getAbstractInfo().size() > 0) {
                                for (AbstractTypes abstractTypes : result.getAbstractInfo()) {
                                    if (abstractTypes.getAbstracts() != null && abstractTypes.getAbstracts().size() > 0) {
                                        dataLists.addAll(abstractTypes.getAbstracts());
                                    }
                                }
                            }
                            // The local list shadows the dataLists field. addAll copies its
                            // references into pagerList, so clearing the local list afterwards
                            // leaves pagerList intact.
                            pagerList.clear();
                            pagerList.addAll(dataLists);
                            dataLists.clear();

                            LogUtils.e(TAG, "---pagerList:" + String.valueOf(pagerList));
                            LogUtils.e(TAG, "---pagerList.size:" + pagerList.size());
                            // The pager is rebuilt from the new pagerList instead of notified,
                            // which also resets the dots and restarts autoplay.
                            initviewpager();
                        } else if (status_type == 1) {
                            // For the event list, groups are kept whole but only when they hold at
                            // least one Abstract. Groups with null or empty content are dropped,
                            // so a response of groups with 2, 0 and null items keeps one group.
                            List<AbstractTypes> dataLists = new ArrayList<>();
                            if (result.getAbstractInfo() != null && result.getAbstractInfo().size() > 0) {
                                for (AbstractTypes abstractTypes : result.getAbstractInfo()) {
                                    if (abstractTypes.getAbstracts() != null && abstractTypes.getAbstracts().size() > 0) {
                                        dataLists.add(abstractTypes);
                                    }
                                }
                            }

                            // FindFragment.this is needed because the local dataLists hides the
                            // field that listAdapter is bound to.
                            FindFragment.this.dataLists.clear();
                            FindFragment.this.dataLists.addAll(dataLists);
                            LogUtils.e(TAG, "---dataLists:" + String.valueOf(FindFragment.this.dataLists));
                            dataLists.clear();
                            // Message 1 redraws listAdapter; message 3 sent earlier has already
                            // ended the refresh indicator.
                            sendMessage(1, 0);
                        }

                    } else {
                        // Assumes a non-zero result always carries an error object.
                        String error = result.getError().toString();

                        LogUtils.e(TAG, "error", error);
                        queryCode(result.getResult());
                    }


                }

            }

            @Override
            public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                sendMessage(3, 0);

            }
        });


    }


    /**
     * ButterKnife routes the clicks of all seven bound views here; each branch opens a different
     * screen.
     */
    @OnClick({R.id.top_image, R.id.top_layout3, R.id.find_rela1, R.id.find_rela2, R.id.find_rela3, R.id.find_rela4, R.id.find_rela5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_image:
                // On API 23 and above, the camera permission is checked and requested first, but
                // CaptureActivity is started in any case, whatever the permission state.
                if (Build.VERSION.SDK_INT >= 23) {
                    showContactsSao();
                }
                Intent intent = new Intent(context,
                        CaptureActivity.class);
                // Request code 1 is also used when an event detail screen is opened;
                // onActivityResult does not tell them apart.
                startActivityForResult(intent, 1);

                break;
            case R.id.top_layout3:
                startActivity(new Intent(context, EventSearchActivity.class));
                break;
            case R.id.find_rela1:
                // The local intent declared in the first case stays in scope for the later cases,
                // and each case assigns it before use. The two list entries differ only in the
                // type extra, 1 or 2, and the title.
                intent = new Intent(context, FindListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("name", getResources().getString(R.string.find_text1));
                startActivity(intent);
                break;
            case R.id.find_rela2:
                intent = new Intent(context, FindListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("name", getResources().getString(R.string.find_text2));
                startActivity(intent);
                break;
            case R.id.find_rela3:
                // These three entries open EmptyActivity with only a title, with no type extra.
                intent = new Intent(context, EmptyActivity.class);
                intent.putExtra("name", getResources().getString(R.string.find_text3));
                startActivity(intent);
                break;
            case R.id.find_rela4:
                intent = new Intent(context, EmptyActivity.class);
                intent.putExtra("name", getResources().getString(R.string.find_text4));
                startActivity(intent);
                break;
            case R.id.find_rela5:
                intent = new Intent(context, EmptyActivity.class);
                intent.putExtra("name", getResources().getString(R.string.find_text5));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * When the permission is missing, shows a toast and asks for it with request code 2, the code
     * handled in onRequestPermissionsResult. When it is already granted, the method does nothing.
     */
    public void showContactsSao() {
        //判断是否开启了相机权限
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            Constants.displayToast("请开启相机权限", context);

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);


        }
    }

    /**
     * Only request code 2 is examined. An empty result array, as when the request is interrupted,
     * returns early, and neither the granted nor the denied branch takes any action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2:
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Permission Denied

                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the friends-circle feed for the logged-in user. It quietly does nothing without a city
     * or a user id, and it never sends message 3, so it does not end the refresh indicator itself.
     */
    private void getFriendAbstract() {
        if (Constants.cityName.equals("")) {
            return;
        }
        GetFriendscircleRequest request = new GetFriendscircleRequest();

        Page page = new Page();
        page.setUse_has_next(false);

        request.setPage(page);
        request.setType(1);

        // The login info is re-read before each request so a login made after the view was created
        // is picked up.
        userInfo = vendingServiceApi.getLoginInfo(context);
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
            return;
        }
        // The stored user id is a string and must parse as an int, or parseInt throws
        // NumberFormatException before any request is sent.
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));


        Call<GetFriendscircleResponse> call = vendingServiceApi.getFriendscircle(context, request);

        call.enqueue(new Callback<GetFriendscircleResponse>() {
            @Override
            public void onResponse(Call<GetFriendscircleResponse> call, Response<GetFriendscircleResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");

                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- "
                            + response.isSuccessful());
                    GetFriendscircleResponse result = response.body();

                    if (result.getResult() == 0) {
                        // On success the feed is replaced, not merged. With no posts it stays
                        // empty; otherwise it holds exactly one group, so CircleAdapter's lookup
                        // through dataLists2.get(0) points at this group.
                        dataLists2.clear();

                        if (result.getCircle() != null && result.getCircle().size() > 0) {
                            AbstractTypes abstractTypes = new AbstractTypes();
                            abstractTypes.setTitle("动态");
                            abstractTypes.setCircles(result.getCircle());
                            dataLists2.add(abstractTypes);
                        }

                        // Sent even when no posts came back, so an emptied feed is redrawn as
                        // empty.
                        sendMessage(2, 0);
                    } else {
                        // On a non-zero result dataLists2 is left untouched and only queryCode
                        // reacts.
                        String error = result.getError().toString();

                        LogUtils.e(TAG, "error", error);
                        queryCode(result.getResult());
                    }


                }

            }

            // A network failure is only logged; the feed keeps what it showed before.
            @Override
            public void onFailure(Call<GetFriendscircleResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");

            }
        });

    }


    /**
     * Outer row adapter shared by both sections. Each row shows a group title and a nested list,
     * and the nested adapter is created anew every time the row is bound.
     */
    class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List<AbstractTypes> listItem = new ArrayList<AbstractTypes>();
        /**
         * 1 for event groups and 2 for the friends circle; fixed at construction and also deciding
         * where the "more" text leads.
         */
        private int flag = 1;

        public MyListAdapter(Context context, List<AbstractTypes> listItem, int flag) {
            mInflater = LayoutInflater.from(context);
            // Keeps the caller's list reference, so getCount always reflects the fragment list as
            // it is at that moment.
            this.listItem = listItem;
            this.flag = flag;
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern; a recycled row keeps its previous nested adapter unless
         * one of the two branches below replaces it.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.listitem_abstract_type, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView
                        .findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView
                        .findViewById(R.id.item_text2);
                holder.listView = (ListView) convertView
                        .findViewById(R.id.list_view);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AbstractTypes abstractTypes = (AbstractTypes) listItem
                    .get(position);
            final int id = abstractTypes.getId();
            final String name = abstractTypes.getTitle();
            holder.itemText.setText("—— " + name + " ——");
            LogUtils.e(TAG, "-----flag:" + flag + "------abstractTypes.getAbstracts() " + abstractTypes.getAbstracts());
            LogUtils.e(TAG, "-----flag:" + flag + "------abstractTypes.getCircles() " + abstractTypes.getCircles());

            // The null checks come first, so a group without abstracts for flag 1, or without
            // circles for flag 2, leaves the nested list unchanged.
            if (flag == 1 && abstractTypes.getAbstracts() != null) {
                List<Abstract> dataList = abstractTypes.getAbstracts();

                if (dataList != null) {
                    AbstractAdapter adapter = new AbstractAdapter(
                            context, dataList);
                    holder.listView.setAdapter(adapter);
                }
            }

            if (flag == 2 && abstractTypes.getCircles() != null) {
                List<CircleInfo> dataList = abstractTypes.getCircles();

                if (dataList != null) {
                    CircleAdapter adapter = new CircleAdapter(
                            context, dataList);
                    holder.listView.setAdapter(adapter);
                }
            }

            // A new listener is set on every bind, so a recycled row always acts on its current
            // group.
            holder.itemText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For event groups it opens EventMainActivity with the group id. For the feed
                    // it opens the logged-in user's own profile with fri_status 2 and intentType
                    // 1, and does nothing when no user id is stored.
                    if (flag == 1) {
                        Intent intent = new Intent(context, EventMainActivity.class);
                        intent.putExtra("id", abstractTypes.getId());
                        startActivity(intent);
                    } else if (flag == 2) {
                        Intent intent = new Intent(context, FriendsInfoActivity.class);
                        FriendInfo friend = new FriendInfo();
                        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
                            return;
                        }
                        friend.setId(Integer.parseInt(userInfo.getUserId()));
                        friend.setName(userInfo.getNickname());
                        friend.setPortrait_url(userInfo.getPortrait_url());

                        friend.setFri_status(2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("friendInfo", friend);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("intentType", 1);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public TextView itemText2;
            public ListView listView;
        }

    }


    /**
     * Nested adapter for one group's events, with raw list types. Each item must be an Abstract,
     * or the cast in getView throws ClassCastException.
     */
    class AbstractAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List listItem = new ArrayList();

        public AbstractAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills title, place, start date, type and status for one event, and makes the whole row
         * open its detail screen.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            LogUtils.v("MyListViewBase", "getView " + position + " "
                    + convertView);
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.listitem_event, null);
                holder = new ViewHolder();
                holder.itemImage = (ImageView) convertView
                        .findViewById(R.id.item_image);

                holder.itemText = (TextView) convertView
                        .findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView
                        .findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) convertView
                        .findViewById(R.id.item_text3);

                holder.textView1 = (TextView) convertView
                        .findViewById(R.id.text_view1);
                holder.textView2 = (TextView) convertView
                        .findViewById(R.id.text_view2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Abstract ab = (Abstract) listItem
                    .get(position);

            // The title passes through ApplyUtils.getLineString with the TextView and the
            // arguments 2 and 0.0f before it is set.
            String res = ApplyUtils.getLineString(activity, holder.itemText, ab.getTitle(), 2, 0.0f);
            holder.itemText.setText(res);
            // Shown as province and city joined by a dot; a null part prints as the text "null".
            holder.itemText2.setText(ab.getProvince() + "." + ab.getCity());
            // The start time is re-formatted from Constants.dateFormat to dateFormat2. A
            // ParseException skips the rest of this block, so the type and status labels then keep
            // whatever a recycled row last showed.
            try {
                String event_start_time = ab.getEvent_start_time();
                if (event_start_time != null) {
                    Date testDate = Constants.dateFormat.parse(event_start_time);

                    String str_date = Constants.dateFormat2.format(testDate);

                    holder.itemText3.setText(str_date);
                } else {
                    holder.itemText3.setText("");
                }

                holder.textView1.setText(ApplyUtils.getEventTypeName(ab.getType()));
                // getEventStatusName is called twice with different arguments: first on the
                // Abstract to get a status code, then on that code to get its label.
                int status = ApplyUtils.getEventStatusName(ab);

                // Status code 4 gets grey backgrounds and grey text; every other code gets the
                // orange style.
                if (status == 4) {
                    holder.textView1.setBackgroundResource(R.drawable.bg_left_bottom_grey_white);
                    holder.textView2.setBackgroundResource(R.drawable.bg_left_bottom_grey_white2);
                    holder.textView2.setTextColor(ContextCompat.getColor(context, R.color.grey_color5));
                } else {
                    holder.textView1.setBackgroundResource(R.drawable.bg_left_bottom_orange_white);
                    holder.textView2.setBackgroundResource(R.drawable.bg_left_bottom_orange_white2);
                    holder.textView2.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                }

                holder.textView2.setText(ApplyUtils.getEventStatusName(status));


            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The image is loaded after the try block, so it is set even when the date fails to
            // parse.
            showImageView(ab.getImage(), holder.itemImage);

            // Opens the event detail with the Abstract and its image in a bundle, using request
            // code 1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtils.v("MyListViewBase", "你点击了按钮" + position);

                    Intent intent = new Intent(context,
                            EventInfoActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("abstractInfo", ab);
                    bundle.putSerializable("image", ab.getImage());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            });


            return convertView;
        }

        public final class ViewHolder {
            public ImageView itemImage;
            public TextView itemText;
            public TextView itemText2;
            public TextView itemText3;
            public TextView textView1;
            public TextView textView2;
        }

    }

    /**
     * Nested adapter for the single friends-circle group. Each row shows a post with its author,
     * time, text, photos, likes and comments, plus handlers for liking, opening the author and
     * replying.
     */
    class CircleAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List listItem = new ArrayList();

        public CircleAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LogUtils.v("MyListViewBase", "getView " + position + " "
                    + convertView);
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.listitem_circle, null);
                holder = new ViewHolder();
                holder.itemImage = (ImageView) convertView
                        .findViewById(R.id.item_image);

                holder.itemText = (TextView) convertView
                        .findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView
                        .findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) convertView
                        .findViewById(R.id.item_text3);

                holder.itemGrid = (GridView) convertView.findViewById(R.id.item_grid);

                holder.itemTextNum1 = (TextView) convertView
                        .findViewById(R.id.item_text_num1);
                holder.itemTextNum2 = (TextView) convertView
                        .findViewById(R.id.item_text_num2);
                holder.replyImage = (ImageView) convertView
                        .findViewById(R.id.image_replyus);
                holder.agreeImage = (ImageView) convertView
                        .findViewById(R.id.image_agree);
                holder.comLinear = (LinearLayout)
                        convertView.findViewById(R.id.com_linear);
                holder.commentList = (ListView)
                        convertView.findViewById(R.id.comment_list);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Items must be CircleInfo objects; the cast throws otherwise.
            final CircleInfo ab = (CircleInfo) listItem
                    .get(position);

            holder.itemText.setText(ab.getName());
            // Creation time is re-formatted from dateFormat to dateFormat1. When it is null or
            // fails to parse, the date text is left as it was.
            try {
                String event_start_time = ab.getCreate_time();
                if (event_start_time != null) {
                    Date testDate = Constants.dateFormat.parse(event_start_time);

                    String str_date = Constants.dateFormat1.format(testDate);

                    holder.itemText2.setText(str_date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.itemText3.setText(ab.getContent());

            showImageView(ab.getPortrait_url(), holder.itemImage);

            // Cleared first so a recycled row with comments does not keep an old count. With no
            // comments the field stays blank rather than showing 0.
            holder.itemTextNum1.setText("");
            int comment_num = 0;
            if (ab.getComment() != null && ab.getComment().size() > 0) {
                comment_num = ab.getComment().size();
                holder.itemTextNum1.setText("" + (ab.getComment().size()));
            }

            // The like count comes from the post's own count field, not from the comment list.
            holder.itemTextNum2.setText("" + (ab.getCount()));
            // Point type 1 shows the liked icon; 0 or 2 show the not-liked icon. The single |
            // evaluates both comparisons but gives the same result as ||. Any other value leaves
            // the recycled icon unchanged.
            if (ab.getPoint_type() == 1) {
                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
            } else if (ab.getPoint_type() == 2 | ab.getPoint_type() == 0) {
                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.noagree));
            }

            // Hidden by default and shown only when there is at least one comment, so recycled
            // rows do not keep a stale comment block.
            holder.comLinear.setVisibility(View.GONE);
            if (comment_num > 0) {
                holder.comLinear.setVisibility(View.VISIBLE);

                // The comment adapter gets type 1 and empty strings for the user name and path.
                // The list height is then set through Constants.setListViewHeight after the
                // adapter is attached.
                CommentItemAdapter adapter = new CommentItemAdapter(
                        context, ab.getComment(), 1, "", "");
                holder.commentList.setAdapter(adapter);

                Constants.setListViewHeight(context, holder.commentList);
            }

            // With no photos the grid is emptied and hidden, so a recycled row does not show the
            // previous post's pictures.
            if (ab.getImages2() != null && ab.getImages2().size() > 0) {
                PhotoGridAdapter adapter1 = new PhotoGridAdapter(context, ab.getImages2(), ab);
                holder.itemGrid.setVisibility(View.VISIBLE);
                holder.itemGrid.setAdapter(adapter1);
                Constants.setGridViewHeight(context, holder.itemGrid);
            } else {
                holder.itemGrid.setAdapter(null);
                holder.itemGrid.setVisibility(View.GONE);
            }

            // Sets the like count again with the same value as above.
            holder.itemTextNum2.setText("" + (ab.getCount()));
            final ViewHolder agreeHolder = holder;
            // The click looks up the post in dataLists2.get(0) at this row's position. That
            // matches this adapter's list because getFriendAbstract puts all posts in that one
            // group.
            holder.agreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleInfo info = dataLists2.get(0).getCircles().get(position);
                    // The icon switches to liked at once, even when the post was already liked.
                    agreeHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
                    // Only a post not yet liked (type 0 or 2) is counted and sent. Tapping a liked
                    // post again changes nothing else, so each post sends at most one like until
                    // the feed reloads.
                    if (info.getPoint_type() == 1) {

                    } else if (info.getPoint_type() == 2 | info.getPoint_type() == 0) {
                        agreeHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
                        // The count is read back from the TextView, which always holds a number
                        // because it was set from getCount. For example "5" becomes "6".
                        int count = Integer.parseInt(agreeHolder.itemTextNum2.getText().toString());
                        agreeHolder.itemTextNum2.setText("" + (count + 1));

                        info.setPoint_type(1);//点赞
                        // The model is updated too, so a later rebind shows the liked icon and the
                        // new count without a reload.
                        info.setCount(ab.getCount() + 1);

                        // Type 3 is sent with the post id as comment_id. The UI has already
                        // changed and postPoint does not revert it, so the shown like stays even
                        // if the request fails.
                        postPoint(3, info.getId());
                    }

                }
            });

            // Tapping the portrait opens the post author's profile with fri_status 1 and
            // intentType 3.
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FriendsInfoActivity.class);
                    FriendInfo friend = new FriendInfo();
                    friend.setId(ab.getUser_id());
                    friend.setName(ab.getName());
                    friend.setPortrait_url(ab.getPortrait_url());

                    friend.setFri_status(1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friendInfo", friend);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("intentType", 3);
                    startActivity(intent);
                }
            });

            // The reply icon opens the logged-in user's own profile, as in MyListAdapter, and does
            // nothing without a stored user id.
            holder.replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FriendsInfoActivity.class);
                    FriendInfo friend = new FriendInfo();
                    if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
                        return;
                    }
                    friend.setId(Integer.parseInt(userInfo.getUserId()));
                    friend.setName(userInfo.getNickname());
                    friend.setPortrait_url(userInfo.getPortrait_url());

                    friend.setFri_status(2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friendInfo", friend);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("intentType", 1);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        public final class ViewHolder {
            public ImageView itemImage;
            public GridView itemGrid;
            public TextView itemText;
            public TextView itemText2;
            public TextView itemText3;
            public TextView itemTextNum1;
            public TextView itemTextNum2;
            public ImageView replyImage;
            public ImageView agreeImage;


            private LinearLayout comLinear;
            private ListView commentList;
        }

    }

    //comment
    private class CommentItemAdapter extends BaseAdapter {
        /**
         * Adapter for a post's top-level comments. Each row shows the commenter, avatar and text,
         * and nests the comment's replies below it.
         */
        private LayoutInflater mInflater;
        private List<CommentInfo> listItem = new ArrayList<CommentInfo>();
        private int type = 2;
        private String userName = "";
        private String path = "";

        /**
         * type, userName and path are stored as given; getView does not read them.
         */
        public CommentItemAdapter(Context context, List<CommentInfo> listItem,
                                  int type, String userName, String path) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.type = type;
            this.userName = userName;
            this.path = path;
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LogUtils.v("MyListViewBase", "getView " + position + " "
                    + convertView);
            ViewHolder1 holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.comment_item, null);
                holder = new ViewHolder1();
                holder.itemImage = (ImageView) convertView
                        .findViewById(R.id.item_image);
                holder.commentItem1 = (TextView) convertView
                        .findViewById(R.id.comment_item1);
                holder.commentItem2 = (TextView) convertView
                        .findViewById(R.id.comment_item2);

                holder.comLinear = (LinearLayout) convertView.findViewById(R.id.com_linear);
                holder.commentList = (ListView) convertView.findViewById(R.id.comment_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            final CommentInfo info = listItem.get(position);
            // Replaces a null reply list with an empty one on the model itself, so later code can
            // call size() on it without a null check.
            if (info.getComment() == null) {
                info.setComment(new ArrayList<CommentInfo>());
            }
            // Zero replies hide the nested block; one or more show it and attach a
            // CommentItemAdapter2.
            int num = info.getComment().size();
            if (num > 0) {
                holder.comLinear.setVisibility(View.VISIBLE);
            } else {
                holder.comLinear.setVisibility(View.GONE);
            }

            holder.commentItem1.setText(info.getUser_name() + " :  ");
            showImageView(info.getImage(), holder.itemImage);
            holder.commentItem2.setText(info.getContent());

            // The reply list height is set after the adapter is attached, as for the comment list
            // in CircleAdapter.
            if (num > 0) {
                LogUtils.e(TAG, "---------------ab.getComment():" + info.getComment());
                CommentItemAdapter2 adapter = new CommentItemAdapter2(
                        context, info.getComment());
                holder.commentList.setAdapter(adapter);

                Constants.setListViewHeight(context, holder.commentList);
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        private final class ViewHolder1 {
            private ImageView itemImage;
            private TextView commentItem1;
            private TextView commentItem2;

            private LinearLayout comLinear;
            private ListView commentList;
        }

    }

    //comment2
    private class CommentItemAdapter2 extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<CommentInfo> listItem = new ArrayList<CommentInfo>();
        private int type = 2;

        /**
         * Adapter for replies under one comment; every row shows a fixed prefix and the reply
         * text, with no author and no image.
         */
        public CommentItemAdapter2(Context context, List<CommentInfo> listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LogUtils.v("MyListViewBase", "getView " + position + " "
                    + convertView);
            ViewHolder1 holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.comment_item2, null);
                holder = new ViewHolder1();
                holder.commentItem1 = (TextView) convertView
                        .findViewById(R.id.comment_item1);
                holder.commentItem2 = (TextView) convertView
                        .findViewById(R.id.comment_item2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            final CommentInfo info = listItem.get(position);

            holder.commentItem1.setText("回复: ");
            holder.commentItem2.setText(info.getContent());

            return convertView;
        }

        private final class ViewHolder1 {
            private TextView commentItem1;
            private TextView commentItem2;
        }

    }

    /**
     * Pager adapter for the carousel. With more than one item it reports Integer.MAX_VALUE pages
     * and maps each page to an item by modulo, so swiping forward loops without end.
     */
    class ImageAdapter extends PagerAdapter {
        /**
         * Page views removed by destroyItem are kept here and reused by instantiateItem, so only a
         * few views are inflated however many pages are swiped.
         */
        LinkedList<View> mCaches;
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            super();
            mCaches = new LinkedList<View>();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With zero items there are no pages, so the modulo below never divides by zero. With
            // one item there is exactly one page and no looping.
            if (pagerList.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return pagerList.size();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view keeps its ViewHolder tag, which instantiateItem reads when it
            // reuses the view.
            View view = (View) object;
            container.removeView(view);
            mCaches.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            ViewHolder holder = null;

            // A view is inflated only when the cache is empty; otherwise the oldest cached view is
            // reused.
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

            // Maps the virtual page to a real item. For example, with 3 items, page 7 shows item 7
            // % 3 = 1.
            final int index = position % pagerList.size();

            final Abstract ab = pagerList.get(index);
            String name = ab.getTitle();
            holder.textView.setText(name);

            showImageView(ab.getImage(), holder.imageView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtils.v("MyListViewBase", "你点击了按钮" + position);

                    Intent intent = new Intent(context,
                            EventInfoActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("abstractInfo", ab);
                    bundle.putSerializable("image", ab.getImage());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            });

            // The view is added full size to the container; isViewFromObject then matches the
            // returned view by identity.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        //判断当前的view是不是和instantiateItem方法生成的view是同一个
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }

    }

    /**
     * Rebuilds the dots, the pager adapter and the autoplay loop from the current pagerList. It is
     * called after each type 2 response.
     */
    private void initviewpager() {

        // group is null until ButterKnife binds the view, so a carousel response that arrives
        // before then does nothing.
        if (group == null) {
            return;
        }

        // handler is assigned by a field initializer, so it is normally already set here.
        if (handler == null) {
            return;
        }

        // Clears every pending carousel message, so an autoplay step from the previous pager
        // cannot fire against the new one.
        handler.removeCallbacksAndMessages(null);

        group.removeAllViews();
        tips = new ImageView[0];
        // One dot per item. The dots are hidden when there is only one item or none, since there
        // is nothing to switch between.
        tips = new ImageView[pagerList.size()];//小圆点的个数和图片数量相同

        if (pagerList.size() > 1) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }

        // The first dot starts highlighted to match setCurrentItem(0) below; the others start
        // grey.
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new RadioGroup.LayoutParams(10, 10));
            tips[i] = imageView;

            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }
        //设置Adapter
        viewPager.setAdapter(new ImageAdapter(context));
        // Autoplay starts at page 0 and only counts upward from there.
        viewPager.setCurrentItem(0);

        //添加页面更改事件监听器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Tells ImageHandler the page the pager is now on, so the next autoplay step
                // continues from there, whether the change came from a swipe or from autoplay.
                handler.sendMessage(Message.obtain(handler,
                        ImageHandler.MSG_PAGE_CHANGED, position, 0));

                // The same modulo as in ImageAdapter turns the virtual page into the dot index.
                int indexCur = position % pagerList.size();

                setImageBackground(indexCur);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Dragging pauses autoplay; idle schedules the next step MSG_DELAY (2000 ms) later.
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    default:
                        break;
                }
            }


        });
        // Starts the first autoplay step 2000 ms after the rebuild.
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);

    }

    /**
     * Highlights the dot at selectItems and greys all others. The index must be below tips.length,
     * which the modulo in onPageSelected ensures.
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
     * The handler holds the fragment only through a weak reference, so queued carousel messages do
     * not keep a destroyed fragment alive.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<>(this));

    /**
     * 使用ImageHandler来处理handler 以避免出现内存泄漏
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
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 2000;

        // 使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等
        private WeakReference<FindFragment> weakReference;
        /**
         * Virtual page that the next MSG_UPDATE_IMAGE moves past. MSG_PAGE_CHANGED overwrites it
         * with the page the pager reports.
         */
        private int currentItem = 0;

        protected ImageHandler(WeakReference<FindFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The local is named activity but holds this FindFragment.
            FindFragment activity = weakReference.get();
            if (activity == null) {
                // Fragment已经回收，无需再处理UI了
                return;
            }
            // 检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                // This runs for every message type, so at most one autoplay step is pending at a
                // time. A pause or page-change message therefore also cancels the pending step,
                // and autoplay continues only when a later MSG_UPDATE_IMAGE is sent, such as the
                // one the pager listener posts on SCROLL_STATE_IDLE.
                activity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // For example, from page 4 autoplay moves to page 5 and schedules the next
                    // step 2000 ms later.
                    currentItem++;
                    activity.viewPager.setCurrentItem(currentItem);
                    // 准备下次播放
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                // Resumes autoplay by scheduling one step after the usual delay.
                case MSG_BREAK_SILENT:
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    // Keeps autoplay in step with manual swipes: after a swipe to page 9, the next
                    // step goes to page 10.
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Grid adapter for a post's photos. Items must be ImageInfo objects, and every photo click
     * opens the full post in an image pager at that photo's position.
     */
    class PhotoGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List listItem;
        private CircleInfo ci;

        public PhotoGridAdapter(Context context, List listItem, CircleInfo ci) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.ci = ci;
            // Assigns the options field the fragment reads, from Constants.getImageLoader.
            options = Constants.getImageLoader();
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return (listItem.size());
        }

        public Object getItem(int position) {
            return (listItem.get(position));
        }

        public long getItemId(int position) {
            return (position);
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {

                convertView = mInflater.inflate(
                        R.layout.photo_grid_layout, null);

                holder = new ViewHolder();

                holder.photoImage = (ImageView) convertView
                        .findViewById(R.id.photo_grid_image);
                holder.photoImage2 = (ImageView) convertView
                        .findViewById(R.id.photo_grid_image2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The second image view is hidden for every cell.
            holder.photoImage2.setVisibility(View.GONE);

            ImageInfo imageInfo = (ImageInfo) (listItem.get(position));

            // Uses the showImageView overload that takes an ImageInfo and the extra argument 2.
            showImageView(imageInfo, holder.photoImage, 2);

            holder.photoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // position is final and captured per bind, so a recycled cell always opens at
                    // its current photo index.
                    Intent intent = new Intent(context,
                            CpntImagePagerActivity.class);

                    intent.putExtra("position", position);

                    Bundle bundle = new Bundle();

                    // ci is the CircleInfo object the circle row reads from dataLists2; it is
                    // passed as it is, so the post still reads in full in the list afterwards.
                    bundle.putSerializable("circleInfo", ci);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });


            return convertView;
        }

        class ViewHolder {
            public ImageView photoImage;
            public ImageView photoImage2;
        }

    }

    /**
     * Sends a like with the logged-in user id, or 0 when none is stored. comment_id carries the
     * target id, which CircleAdapter fills with the post id.
     */
    private void postPoint(final int type, final int comment_id) {
        PostPointRequest info = new PostPointRequest();
        info.setType(type);
        int user_id = 0;
        // A stored id that is not numeric makes parseInt throw before any request is sent.
        if (!(userInfo.getUserId() == null || userInfo.getUserId().equals(""))) {
            user_id = Integer.parseInt(userInfo.getUserId());
        }
        info.setUser_id(user_id);

        info.setComment_id(comment_id);

        Call<PostPointResponse> call = vendingServiceApi.postPoint(context, info);
        call.enqueue(new Callback<PostPointResponse>() {
            @Override
            public void onResponse(Call<PostPointResponse> call, Response<PostPointResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");

                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- "
                            + response.isSuccessful());
                    PostPointResponse result = response.body();

                    // Neither a success nor an error result changes the UI; the list already shows
                    // the like that CircleAdapter set before this call.
                    if (result.getResult() == 0) {
                        if (type == 3) {

                        }
                    } else {
                        String error = result.getError().toString();

                        LogUtils.e(TAG, "error", error);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostPointResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");

            }
        });

    }

    /**
     * Shrinks textView by 1 sp per round while it has at least one line, a line height greater
     * than padCount and a size above 6 sp. In each round it also shrinks each of the five other
     * views by 1 sp.
     */
    private void changeListItemTextSize(final Context context, final TextView textView, final int padCount,
                                        final TextView textView1, final TextView textView2,
                                        final TextView textView3, final TextView textView4, final TextView textView5) {
        // Posting defers the measurement until after layout, when getLineCount and getLineHeight
        // hold real values.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int line = textView.getLineCount();
                int lineHeight = textView.getLineHeight();

                LogUtils.i("Alex", "line=" + line);
                LogUtils.i("Alex", "lineHeight=" + lineHeight);

                float textFontSizePx = textView.getTextSize();
                float textFontSizeSp = StringUtils.px2sp(context, textFontSizePx);
                // padCount is compared with the line height in pixels, not with the line count.
                // For example, a 14 sp view with a line height of 40 and padCount 30 becomes 13 sp
                // and is checked again on the next post.
                if (line > 0 && lineHeight > padCount && textFontSizeSp > 6) {
                    textView.setTextSize(textFontSizeSp - 1);
                    // The recursive call posts again and re-measures after the new size is laid
                    // out. It stops once the line height drops to padCount or below, or the size
                    // reaches 6 sp.
                    changeListItemTextSize(context, textView, padCount, textView1, textView2, textView3, textView4, textView5);

                    changeListItemTextSize(context, textView1);

                    changeListItemTextSize(context, textView2);

                    changeListItemTextSize(context, textView3);

                    changeListItemTextSize(context, textView4);

                    changeListItemTextSize(context, textView5);

                }
            }
        });
    }

    /**
     * One-step helper for the companion views: it shrinks the text by 1 sp after layout unless the
     * size is already 6 sp or less.
     */
    private void changeListItemTextSize(final Context context, final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                float textFontSizePx = textView.getTextSize();
                float textFontSizeSp = StringUtils.px2sp(context, textFontSizePx);
                // setTextSize(float) takes scaled-pixel units, so the pixel size is first
                // converted to sp with StringUtils.px2sp before 1 is subtracted.
                if (textFontSizeSp > 6) {
                    textView.setTextSize(textFontSizeSp - 1);
                }
            }
        });

    }

}
