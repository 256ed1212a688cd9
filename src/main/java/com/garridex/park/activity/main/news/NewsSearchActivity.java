/*
 * Lets the user search news abstracts by keyword. Recent keywords show as tappable tags until a
 * search runs, and then a paged pull-to-refresh list of results replaces them. A search can start
 * from the search button, the Enter key or a tag. It copies the edit text into keyword, rebuilds
 * the tags through ApplyUtils.localPolicySearchText, swaps the tag scroll view for the list and
 * fetches page one with getNewsList. Pull gestures go through LoadDataAsyncTask, which waits one
 * second and then, on the main thread, either restarts from page one or loads the next page.
 * Network callbacks append rows to dataLists and post message 1 to mThirdHandler, which refreshes
 * the adapter, ends the refresh and shows or hides the empty-result text.
 */
package com.garridex.park.activity.main.news;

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
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.sport.instruction.view.FlowLayoutView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsSearchActivity extends BaseActivity {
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

    private String TAG = getClass().getSimpleName();
    private MyNewsAdapter listAdapter;
    private String keywork = "";
    /**
     * dataLists is the same list object that listAdapter displays, so it is always changed in
     * place and never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<Abstract> dataLists = new ArrayList<>();
    private List lisList = new ArrayList<>();
    private Handler mThirdHandler;

    private LayoutInflater mInflater;
    private List<String> mHistoryKeywords = new ArrayList<String>();
    private InputMethodManager imm;
    /**
     * getNewsList sends this field, not the current edit text, so typing alone changes nothing
     * until showLists, initData or the clear icon sets it.
     */
    private String keyword = "";
    private List<String> lists = new ArrayList<>();
    //当前页数下标
    private int nowPageIndex = 1;
    //每页显示的条数
    private int pageNum = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_search);
        ButterKnife.bind(this);
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        // The no-argument Handler binds to the main looper because onCreate runs there, so
        // handleMessage can touch views even when messages are sent from network callbacks.
        mThirdHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 1 ends every request path. An empty dataLists shows search_text: a
                    // keyword with no matches shows it, while an empty later page keeps it hidden
                    // because earlier rows remain.
                    case 1:
                        listAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        if (dataLists.size() == 0) {
                            search_text.setVisibility(View.VISIBLE);
                        } else {
                            search_text.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        listView.setVisibility(View.GONE);
                        break;
                    case 4:
                        listView.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        search_text.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }


        };

        listAdapter = new MyNewsAdapter(this, dataLists);
        listView.setAdapter(listAdapter);
        // Pulling down searches again from page one; pulling up loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) changes only the pull-down header labels, and (false,
        // true) below changes only the pull-up footer labels.
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在下拉加载...");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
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
        // keyword is still empty at this point, so any load this refresh starts ends in
        // getNewsList's empty-keyword branch without a request.
        listView.setRefreshing(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted down by one, so position 1 opens dataLists.get(0), and
                // positions outside the list are ignored.
                int index = position - 1;
                if (index > -1 && index < dataLists.size()) {
                    Abstract abstractData = dataLists.get(index);
                    Intent intent = new Intent(context, NewsInfoActivity.class);
                    // The detail screen gets the abstract id as "abstractId" and the image as a
                    // Serializable under "image" inside the Bundle extra "bundle".
                    intent.putExtra("abstractId", abstractData.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("image", abstractData.getImage());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);

                }

            }
        });
        rela_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search starts only when isFastDoubleClick returns true, and the Enter-key path
                // in showFlowLayoutList uses the same gate.
                if (isFastDoubleClick()) {
                    showLists();
                }

            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanHistory();
            }
        });
        textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged with length 0, which brings the tags
                // back. keyword is reset here so that a later pull sends no request.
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
                //判空操作
                if (s.length() == 0) {
                    // Emptying the box returns to the tag view and message 5 hides the no-results
                    // text. dataLists is not cleared, so the old results stay in the adapter until
                    // the next search.
                    text_search.setVisibility(View.VISIBLE);
                    scrollSearch.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    sendMessage(5);
                } else {
                    // Keeps the cursor at the end of the text, for example after a tag fills the
                    // box through setText.
                    keyword_edit.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showFlowLayoutList();
    }


    /**
     * 加载搜索列表
     */
    private void showFlowLayoutList() {
        scrollSearch.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        mInflater = LayoutInflater.from(this);
        initData();
        // The check on ACTION_DOWN makes one Enter press run one search. Returning false lets the
        // EditText still handle the key.
        keyword_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isFastDoubleClick()) {
                        showLists();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        flowlayout.removeAllViews();
        keyword = "";
        refreshFlowLayout();
    }

    /**
     * 刷新FlowLayout
     */
    private void refreshFlowLayout() {
        flowlayout.removeAllViews();
        // The current keyword goes to the helper, and the list it returns replaces the in-memory
        // history. initData calls this with an empty keyword, and a search calls it with the new
        // one.
        lists = ApplyUtils.localPolicySearchText(this, "sharedSearchText",
                "sharedNewsSearchText", keyword);
        mHistoryKeywords.clear();
        mHistoryKeywords.addAll(lists);
        if (mHistoryKeywords.size() > 0) {
            int itemValue = mHistoryKeywords.size();
            // The list is reversed so its last entry shows first, and at most ten tags are made.
            // For example, 14 entries give tags for items 0 to 9 of the reversed list.
            Collections.reverse(mHistoryKeywords);
            if (itemValue >= 10) {
                itemValue = 10;
            }
            for (int i = 0; i < itemValue; i++) {
                LogUtils.e(TAG, "mHistoryKeywords的值：", "<---->" + mHistoryKeywords.get(i));
                TextView textView = (TextView) mInflater.inflate(
                        R.layout.textview_layout, flowlayout, false);
                textView.setText(mHistoryKeywords.get(i).toString());
                // Each tag keeps its own text, and tapping it fills the edit box and runs the same
                // search as the button.
                final String keywordText = textView.getText().toString();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyword_edit.setText(keywordText);
                        showLists();


                    }
                });
                flowlayout.addView(textView);
            }
        }
    }

    /**
     * 根据搜索条件显示列表
     */
    private void showLists() {
        keyword = keyword_edit.getText().toString();
        //首先刷新FlowLayout
        getSearchListData();

    }

    /**
     * 根据关键字查询列表数据
     */
    private void getSearchListData() {
        // The history is rebuilt after showLists has set keyword, so the helper sees the new
        // keyword before the list is shown and page one is fetched.
        refreshFlowLayout();
        scrollSearch.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        refreshDownData();

    }

    /**
     * 清空历史记录
     */
    public void cleanHistory() {
        // The three-argument overload, called without a keyword, is used here. The in-memory
        // keywords and tag views are then emptied and a toast is shown.
        ApplyUtils.localPolicySearchText(this, "sharedSearchText",
                "sharedNewsSearchText");
        mHistoryKeywords.clear();
        flowlayout.removeAllViews();
        ApplyUtils.showMsg(this, "清除搜索历史成功");
    }


    //刷新
    private void refreshDownData() {
        // The list is cleared and redrawn before the request, so it stays empty while page 1
        // loads. A failed request leaves it empty, with search_text shown by message 1.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        nowPageIndex = 1;
        getNewsList();

    }

    //刷新
    private void refreshUpData() {
        // The next page uses nowPageIndex as the last successful response left it. A failure does
        // not advance it, so pulling up again asks for the same page.
        getNewsList();
    }

    private void sendMessage(int type) {
        Message msg = new Message();
        msg.what = type;
        mThirdHandler.sendMessage(msg);
    }

    /**
     * Requests one page of 8 items at nowPageIndex, filtered by keyword with status 2 and type 3,
     * and appends the results to dataLists. An empty keyword sends no request and no message; it
     * only ends a pull-to-refresh.
     */
    private void getNewsList() {
        // No message is sent on this path, so search_text keeps whatever visibility it had.
        if (keyword.equals("")) {
            listView.onRefreshComplete();
            return;
        }
        GetAbstractRequest getAbstractRequest = new GetAbstractRequest();
        getAbstractRequest.setStatus(2);
        getAbstractRequest.setType(3);
        getAbstractRequest.setKeywords(keyword);
        Page page = new Page();
        page.setSize(pageNum);
        page.setNo(nowPageIndex);
        getAbstractRequest.setPage(page);
        page.setUse_has_next(true);

        getAbstractRequest.setPage(page);
        vendingServiceApi.getAbstract(context, getAbstractRequest).enqueue(new Callback<GetAbstractResponse>() {
            @Override
            public void onResponse(Call<GetAbstractResponse> call, Response<GetAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetAbstractResponse body = response.body();
                    // Only a result of 0 adds rows. Any other result, an unsuccessful HTTP
                    // response or a failure still sends message 1 so the refresh indicator stops.
                    if (body.getResult() == 0) {
                        LogUtils.syso(TAG, body.getAbstractInfo());
                        if (body.getAbstractInfo() != null) {

                            // Rows from every type group are added to dataLists in response order,
                            // and groups with a null or empty list are skipped.
                            for (AbstractTypes typeLists : body.getAbstractInfo()) {
                                if (typeLists.getAbstracts() != null && typeLists.getAbstracts().size() > 0) {
                                    for (Abstract data : typeLists.getAbstracts()) {
                                        dataLists.add(data);
                                    }
                                }
                            }

                            // The page index moves on whenever abstract info is non-null, even if
                            // no group held rows. For example, an empty page 3 makes the next pull
                            // request page 4.
                            nowPageIndex++;

                        }
                        sendMessage(1);

                    } else {

                        String error = body.getError().toString();
                        LogUtils.e(TAG, "error", error);

                        sendMessage(1);

                    }
                } else {
                    sendMessage(1);

                }
            }

            @Override
            public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                sendMessage(1);

            }
        });

    }

    /**
     * Runs the pull-to-refresh loads. The background thread only sleeps, and the actual load is
     * posted to the UI thread: parameter 1 means pull down, and any other value means pull up.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {

        public LoadDataAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 访问网络操作
         */
        @Override
        protected String doInBackground(Integer... params) {
            try {
                // This sleep delays every pull-triggered load by one second before the UI thread
                // starts it.
                Thread.sleep(1000);
                // The results and the page index are the adapter's, so the load starts on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                // If the sleep is interrupted, no load is posted and the method returns null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result.equals("seccess");
        }
    }

    /**
     * Shrinks holdText one sp at a time while its line height exceeds holdHeight, and shrinks the
     * three other views by one sp at each step. The work is posted so line count and height are
     * read after layout, and each step posts itself again to measure the new size. For example, 14
     * sp text that is too tall becomes 13 sp and is checked again.
     */
    private void changeListItemTextSize(final Context context, final TextView holdText, final int holdHeight, final TextView detailText, final TextView video_daliyExposure, final TextView video_monthRead) {
        holdText.post(new Runnable() {
            @Override
            public void run() {
                int line = holdText.getLineCount();// 获取textView行数
                int lineHeight = holdText.getLineHeight();// 文本高
                LogUtils.i("Alex", "line=" + line);
                LogUtils.i("Alex", "lineHeight=" + lineHeight);// 确定当前文字大小是否需要适配
                float tPx = holdText.getTextSize();
                float textS = StringUtils.px2sp(context, tPx);
                // line > 0 makes sure the text has been laid out. Once the size is above the 6 sp
                // floor no longer, shrinking stops even if the text is still too tall.
                if (line > 0 && lineHeight > holdHeight) {
                    if (textS > 6) {
                        holdText.setTextSize(textS - 1);
                        changeListItemTextSize(context, holdText, holdHeight, detailText, video_daliyExposure, video_monthRead);
                        changeListItemTextSize(context, detailText);
                        changeListItemTextSize(context, video_daliyExposure);
                        changeListItemTextSize(context, video_monthRead);
                    }
                    return;
                }

            }
        });
    }

    private void changeListItemTextSize(final Context context, final TextView holdText) {
        holdText.post(new Runnable() {
            @Override
            public void run() {
                // 确定当前文字大小是否需要适配
                float tPx = holdText.getTextSize();
                float textS = StringUtils.px2sp(context, tPx);
                // setTextSize(float) takes sp, matching px2sp. For example, 6.5 sp becomes 5.5 sp
                // and then stays there, because it is no longer above 6.
                if (textS > 6) {
                    holdText.setTextSize(textS - 1);
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
