/*
 * Runs a keyword search for events: the screen starts on a history panel of past keywords and
 * switches to a paged, pull-to-refresh result list once a search starts from the search button,
 * the keyboard's enter key or a history chip. Each search reads the keyword from the text field,
 * reloads the history through ApplyUtils, resets to page 1 and sends a Retrofit request. Its
 * results are appended to dataLists, the list the adapter shows. Pulling down repeats page 1 and
 * pulling up fetches the page at nowPageIndex. Every request outcome ends in handler message 1,
 * which refreshes the list on the main thread.
 */
package com.garridex.park.event;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.find.event.MyEventsAdapter;
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.sport.instruction.view.FlowLayoutView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EventSearchActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * The view fields are package-private so the generated EventSearchActivity_ViewBinding can
     * assign them when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.text_edit)
    EditText keyword_edit;
    @BindView(R.id.text_search)
    TextView text_search;
    @BindView(R.id.clearView)
    TextView clearView;
    @BindView(R.id.text_clear)
    ImageView textClear;
    @BindView(R.id.flowlayout)
    FlowLayoutView flowlayout;
    @BindView(R.id.search_text)
    TextView search_text;
    @BindView(R.id.scroll_search)
    ScrollView scrollSearch;


    private InputMethodManager imm;
    private Context context;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    private GetAccessTokenResponse accessTokenResponse;

    private String keywork = "";

    private List<Abstract> dataLists = new ArrayList<>();
    private List lisList = new ArrayList();

    private List<String> mHistoryKeywords = new ArrayList<>();

    private MyEventsAdapter listAdapter;
    /**
     * Term of the latest search; getNewsList sends it with every page request, and an empty value
     * stops requests altogether.
     */
    private String keyword = "";
    private List<String> lists = new ArrayList<>();
    private static MyProgressDialog mdialog;

    private VendingServiceApi vendingServiceApi = new VendingServiceApi();
    private String city = "";

    /**
     * Page number for the next request; it starts at 1, is reset to 1 by refreshDownData and
     * advances only when a response brings results.
     */
    private int nowPageIndex = 1;
    /**
     * Page size sent with each request.
     */
    private int pageNum = 8;
    private int abstract_status = 2;

    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_search);
        // Binding has to come before the listener setup below, since the bound view fields are
        // null until this call.
        ButterKnife.bind(this);
        context = this;
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);

        city = Constants.cityName;

        // The handler is created here on the main thread, so its messages are handled on the main
        // thread, including those sent from network callbacks; sendMessage must not run before
        // this assignment.
        mThirdHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 is sent on every outcome of a search request. It calls onRefreshComplete
                // and is the only code that sets the empty-result text from dataLists. Codes 3 and 4 hide and show the list, 5 hides the empty text, and 2
                // does nothing.
                if (msg.what == 1) {
                    listAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    if (dataLists.size() == 0) {
                        search_text.setVisibility(View.VISIBLE);
                    } else {
                        search_text.setVisibility(View.GONE);
                    }


                } else if (msg.what == 2) {

                } else if (msg.what == 3) {
                    listView.setVisibility(View.GONE);
                } else if (msg.what == 4) {
                    listView.setVisibility(View.VISIBLE);
                } else if (msg.what == 5) {
                    search_text.setVisibility(View.GONE);
                }

            }
        };


        // dataLists is handed to the adapter once and never replaced; results are only cleared and
        // added in place, each change followed by notifyDataSetChanged.
        listAdapter = new MyEventsAdapter(this, dataLists);
        listView.setAdapter(listAdapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH); //两个方向都有刷新效果
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);//头部标签
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);//尾部标签
        endLabels.setPullLabel("正在下拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        // Pull-down reloads from page 1 and pull-up loads the page at nowPageIndex; both go
        // through LoadDataAsyncTask with argument 1 or 2.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadDataAsyncTask().execute(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadDataAsyncTask().execute(2);
            }
        });


        //头部文本框的返回
        rela_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                Constants.hideSoftKeyboard(keyword_edit, context);
                finish();
            }
        });

        //文本框的搜索
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs only when isFastDoubleClick() returns true.
                if (isFastDoubleClick()) {
                    showLists();
                }
            }
        });

        //清空历史记录
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanHistory();
            }
        });

        //清空EditView的文字
        textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also fires onTextChanged with empty text, which switches back
                // to the history panel; keyword is reset too, so a later pull on the list sends no
                // request.
                keyword_edit.setText("");
                keyword = "";
            }
        });


        keyword_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field restores the history panel and search button and hides the
                // results and, through message 5, the empty-result text; the old results stay in
                // dataLists until the next search clears them.
                if (s.length() == 0) {
                    text_search.setVisibility(View.VISIBLE);
                    scrollSearch.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    sendMessage(5, 0);
                } else {
                    // Non-empty text keeps the cursor at the end, also after setText from a
                    // history chip.
                    keyword_edit.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        showFlowLayoutList();


        //ListView的点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts a leading row ahead of the data, so position 1 maps to dataLists
                // index 0; positions that fall outside dataLists are ignored.
                int realPosition = position - 1;
                if (realPosition > -1 && realPosition < dataLists.size()) {//排除最后一行
                    Abstract dataBean = dataLists.get(realPosition);

                    // 进入摘要详情页
                    Intent intent = new Intent(context, EventInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("abstractInfo", dataBean);
                    bundle.putSerializable("image", dataBean.getImage());
                    intent.putExtra("bundle", bundle);
                    // The chosen Abstract and its image travel in a nested bundle stored under the
                    // extra key bundle, and the detail screen is opened with request code 1.
                    startActivityForResult(intent, 1);
                }

            }
        });

    }


    /**
     * Shows the history panel, loads the history chips and installs the enter-key listener on the
     * field.
     */
    private void showFlowLayoutList() {

        scrollSearch.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        //初始化FlowLayout中添加TextView要用到的LayoutInflater
        mInflater = LayoutInflater.from(this);
        initData();
        //监听键盘上的搜索按钮.
        keyword_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs one search per enter press rather than one for
                // the press and one for the release; returning false leaves the key event to other
                // handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    imm = ((InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(EventSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isFastDoubleClick()) {
                        showLists();
                    }
                }
                return false;
            }
        });
    }

    /**
     * keyword is cleared before refreshFlowLayout, so the history read at startup passes an empty
     * term to ApplyUtils.
     */
    private void initData() {
        flowlayout.removeAllViews();
        keyword = "";
        refreshFlowLayout();
    }

    /*
   * 刷新搜索历史
   */
    private void refreshFlowLayout() {


        flowlayout.removeAllViews();
        // The current keyword goes to ApplyUtils.localPolicySearchText together with both
        // preference names, and whatever list comes back is shown as the history.
        lists = ApplyUtils.localPolicySearchText(this, "sharedSearchText", "sharedEventSearchText", keyword);//从本地存储中获取搜索过的数据

        mHistoryKeywords.clear();
        mHistoryKeywords.addAll(lists);

        if (mHistoryKeywords.size() > 0) {
            int count = mHistoryKeywords.size();
            Collections.reverse(mHistoryKeywords);//集合反序
            //循环创建每个Item，最多10个
            if (count >= 10) {
                count = 10;
            }
            // Example: 13 stored keywords are reversed and only the first 10 become chips, that
            // is, the last 10 of the stored order with the last one first.
            for (int i = 0; i < count; i++) {
                LogUtils.e("mHistoryKeywords的值：", "<---->" + mHistoryKeywords.get(i));
                //使用layoutInflater加载item
                TextView view = (TextView) mInflater.inflate(R.layout.textview_layout, flowlayout, false);
                view.setText(mHistoryKeywords.get(i).toString());//设置内容

                // Each chip keeps its own text in this final local, which shadows the keyword
                // field; a click fills the field and searches at once, without the
                // isFastDoubleClick check.
                final String keyword = view.getText().toString();
                /**
                 * 点击Item获取内容查询
                 */

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyword_edit.setText(keyword);
                        showLists();
                    }
                });
                flowlayout.addView(view);

            }

        }

    }

    private void showLists() {

        // The field's text is taken as is; an empty text leads to a cleared list and no request in
        // getNewsList.
        keyword = keyword_edit.getText().toString();
        getSearchListData();

    }

    /*
* 获取搜索的数据
* */
    private void getSearchListData() {
        // History is reloaded first, passing the new keyword to ApplyUtils; then the results list
        // replaces the history panel and page 1 is requested.
        refreshFlowLayout();
        scrollSearch.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        refreshDownData();
    }

    /*
* 清空历史记录
* */
    public void cleanHistory() {
        // The two-argument overload is called here, and the in-memory keywords and chips are
        // emptied right after to match.
        ApplyUtils.localPolicySearchText(this, "sharedSearchText", "sharedEventSearchText");
        mHistoryKeywords.clear();
        flowlayout.removeAllViews();


        ApplyUtils.showMsg(this, "清除搜索历史成功");
    }


    //下拉刷新
    private void refreshDownData() {
        // Clearing first and going back to page 1 makes a new search or a pull-down replace the
        // list instead of appending to old results.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        nowPageIndex = 1;
        getNewsList();


    }

    //上拉刷新
    private void refreshUpData() {
        // Keeps dataLists and nowPageIndex, so the response is appended as the next page.
        getNewsList();
    }


    /**
     * Both methods run on the main thread after a one-second pause. The request itself is queued
     * by Retrofit, and onPostExecute does nothing. Ending the refresh animation is left to handler
     * message 1.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {


        public LoadDataAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                Thread.sleep(1000);
                // The results and the page index are the adapter's, so the load starts on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Argument 1 means pull-down and any other value pull-up; with no argument
                        // nothing is loaded.
                        if (params.length > 0) {
                            if (params[0] == 1) {
                                refreshDownData();

                            } else {
                                refreshUpData();
                            }
                        }
                    }
                });
                return "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached only if the sleep is interrupted; then no load starts and nothing here ends
            // the refresh animation.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * 刷新Handler
     */
    private Handler mThirdHandler;

    /**
     * 发送消息方法
     *
     * @param what
     * @param obj
     */
    private void sendMessage(int what, Object obj) {
        // A fresh Message is built for each call; obj is passed along, but the handler reads only
        // what.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mThirdHandler.sendMessage(msg);
    }


    private void getNewsList() {

        // An empty keyword sends no request, so no message 1 follows either; it only ends a
        // pull-to-refresh.
        if (keyword.equals("")) {
            listView.onRefreshComplete();
            return;
        }

        GetAbstractRequest abstractRequest = new GetAbstractRequest();
        // The request carries fixed status 3 and type 1 with the keyword, a page of pageNum items
        // at nowPageIndex, and the city only when one is set.
        abstractRequest.setStatus(3);
        abstractRequest.setType(1);
        abstractRequest.setKeywords(keyword);

        Page page = new Page();
        page.setSize(pageNum);
        page.setNo(nowPageIndex);
        abstractRequest.setPage(page);

        page.setUse_has_next(true);
        abstractRequest.setPage(page);
        if (city != null && !city.equals("")) {
            abstractRequest.setCity(city);
        }

        // enqueue returns at once; the callback appends to dataLists and moves nowPageIndex before
        // posting message 1, which ends the refresh.
        vendingServiceApi.getAbstract(context, abstractRequest).enqueue(new retrofit2.Callback<GetAbstractResponse>() {
            @Override
            public void onResponse(Call<GetAbstractResponse> call, Response<GetAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d("LoginResponse", "--->：查询成功");

                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetAbstractResponse abstractResponse = response.body();

                    if (abstractResponse.getResult() == 0) {// 成功
                        LogUtils.syso(TAG, abstractResponse.getAbstractInfo());

                        // Abstracts from every group are flattened into one list, which is appended
                        // to dataLists (a new search or a pull-down cleared it and went back to page
                        // 1), and the next pull-up asks for the next page; groups that are null or
                        // empty add nothing. With an empty or missing list the adapter is still
                        // refreshed, and message 1 shows the empty-result text.
                        if (abstractResponse.getAbstractInfo() != null) {
                            List<Abstract> abstractList = new ArrayList<Abstract>();
                            if (abstractResponse.getAbstractInfo() != null && abstractResponse.getAbstractInfo().size() > 0) {

                                for (AbstractTypes abstractTypes : abstractResponse.getAbstractInfo()) {
                                    if (abstractTypes.getAbstracts() != null && abstractTypes.getAbstracts().size() > 0) {
                                        abstractList.addAll(abstractTypes.getAbstracts());
                                    }
                                }
                            }
                            dataLists.addAll(abstractList);
                            if (abstractList.size() > 0) {
                                // Example: page 1 brings 8 items, so the index becomes 2; if page
                                // 2 then returns none, the index stays 2 and the next pull-up asks
                                // for page 2 again.
                                nowPageIndex++;
                            }
                            abstractList.clear();
                            sendMessage(1, 0);
                        } else {
                            sendMessage(1, 0);
                        }



                    } else {// 失败

                        LogUtils.e("error", abstractResponse.getError().toString());


                        // Message 1 is sent before queryCode, so the list refresh ends regardless
                        // of what queryCode does with the nonzero result code.
                        sendMessage(1, 0);

                        queryCode(abstractResponse.getResult());
                    }
                } else {
                    sendMessage(1, 0);
                }
            }

            @Override
            public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);

                LogUtils.d(TAG, "--->", "查询失败");

                // A transport or parsing failure leaves dataLists and nowPageIndex unchanged and
                // only ends the refresh.
                sendMessage(1, 0);

            }
        }); //异步
    }

    /**
     * After the view's next layout pass, shrinks its text by 1 sp while one line is taller than
     * limitHeight and the size is above 6 sp, posting itself again after each step; every step
     * also shrinks the five other views by 1 sp, so three steps take a 14 sp view and five 14 sp
     * neighbours all to 11 sp.
     */
    private void changeListItemTextSize(final Context context, final TextView textView, final int limitHeight, final TextView firstTV, final TextView secondTV, final TextView thirdTV, final TextView fourthTV, final TextView fifthTV) {

        textView.post(new Runnable() {
            @Override
            public void run() {
                int line = textView.getLineCount();
                int lineHeight = textView.getLineHeight();

                LogUtils.i("Alex", "line=" + line);
                LogUtils.i("Alex", "lineHeight=" + lineHeight);
                float textSize = textView.getTextSize();


                // getTextSize returns pixels while setTextSize(float) takes sp, so the size goes
                // through StringUtils.px2sp before the 1-unit step.
                float _textSize = StringUtils.px2sp(context, textSize);
                if (line > 0 && lineHeight > limitHeight && _textSize > 6 /*字体尺寸的下限*/) {

                    textView.setTextSize(_textSize - 1);
                    changeListItemTextSize(context, textView, limitHeight, firstTV, secondTV, thirdTV, fourthTV, fifthTV);

                    // 同时把其余五个TextView的字体缩小一号
                    changeListItemTextSize(context, firstTV);
                    changeListItemTextSize(context, secondTV);
                    changeListItemTextSize(context, thirdTV);
                    changeListItemTextSize(context, fourthTV);
                    changeListItemTextSize(context, fifthTV);
                }

            }
        });


    }

    /**
     * Shrinks one view by 1 sp after its next layout pass, unless its size is already 6 sp or
     * less.
     */
    private void changeListItemTextSize(final Context context, final TextView textView) {

        textView.post(new Runnable() {
            @Override
            public void run() {

                float textSize = textView.getTextSize();
                float _textSize = StringUtils.px2sp(context, textSize);
                if (_textSize > 6 /*字体尺寸的下限*/) {
                    textView.setTextSize(_textSize - 1);
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();


    }


}
