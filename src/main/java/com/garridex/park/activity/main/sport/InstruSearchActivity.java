/*
 * Searches the device list held in ApplyUtils.pDeviceInfos by name and shows the matches in a
 * pull-to-refresh grid, with recent keywords shown as tappable tags. A search can start from the
 * search button, the Enter key or a tag. It reads the edit box, reloads the keyword tags from
 * ApplyUtils.localPolicySearchText, and hides the history area to show the result area. It then
 * filters the devices into gridLists, the same list object the adapter draws. Results are
 * published through message 1 to mThirdHandler, which refreshes the grid and the count label.
 * Pulling down reruns the filter after a one-second wait.
 */
package com.garridex.park.activity.main.sport;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.DataInfo3;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.sport.instruction.view.FlowLayoutView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstruSearchActivity extends BaseActivity {

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text_edit)
    EditText keyword_edit;
    @BindView(R.id.text_clear)
    ImageView textClear;
    @BindView(R.id.text_search)
    TextView text_search;
    @BindView(R.id.grid)
    PullToRefreshGridView listView ;
    @BindView(R.id.grid_text)
    TextView grid_text;
    @BindView(R.id.grid_text_linear)
    LinearLayout grid_text_linear;
    @BindView(R.id.scroll_search)
    ScrollView scrollSearch;
    @BindView(R.id.flowlayout)
    FlowLayoutView flowlayout;

    @BindView(R.id.clearView)
    TextView clearView;

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private static MyProgressDialog mdialog;
    private ListAdapter listAdapter;
    private String keywork = "";
    /**
     * Shared with listAdapter as its results list, so it is only ever changed in place
     * (clear/addAll); assigning a new list would leave the grid showing the old one.
     */
    private List<DataInfo3> gridLists = new ArrayList<DataInfo3>();
    private List lisList = new ArrayList();
    /**
     * Working copy of the stored keywords, reversed before display; cleared and refilled on every
     * refresh.
     */
    private List<String> mHistoryKeywords = new ArrayList<>();
    private LayoutInflater mInflater;
    private long lastClickTime;
    private InputMethodManager imm;
    private String keyword = "";
    private List<String> lists = new ArrayList<String>();
    private Handler mThirdHandler;
    private int nowPageIndex = 1;
    private int pageNum = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instru_search);
        ButterKnife.bind(this);
        context = this;
        mdialog = new MyProgressDialog(this, "",R.anim.animloading);

        // Within this class only what 1 is sent; 2 does nothing, while 3 and 4 hide or show the
        // result header.
        mThirdHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    listAdapter.notifyDataSetChanged();
                    // Ends the pull-to-refresh indicator; it is also reached after a button or tag
                    // search, when no refresh is in progress.
                    listView.onRefreshComplete();
                    grid_text.setText("搜索结果：" + gridLists.size() + "条");
                } else if (msg.what == 2) {
                } else if (msg.what == 3) {
                    grid_text_linear.setVisibility(View.GONE);
                } else if (msg.what == 4) {
                    grid_text_linear.setVisibility(View.VISIBLE);
                }
            }
        };

        listAdapter = new ListAdapter(this, gridLists);
        listView.setAdapter(listAdapter);
        // Only pulling down is enabled, which is why onPullUpToRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("正在下拉刷新...");//下来刷新
        proxy.setRefreshingLabel("正在加载中...");//加载中
        proxy.setReleaseLabel("放开以刷新");//释放
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The argument 1 is what makes the task call refreshDownData().
                new LoadDataAsyncTask().execute(1);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter draws gridLists directly, so the clicked position indexes it without
                // any mapping.
                DataInfo3 mBeanResult = gridLists.get(i);
                Intent intent = new Intent(context,PDeviceInfoActivity.class);
                intent.putExtra("id", mBeanResult.getId());
                intent.putExtra("images", mBeanResult.getImage_id());
                intent.putExtra("deviceName", mBeanResult.getName());
                startActivity(intent);
            }
        });

        rela_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button and the Enter key both go through the isFastDoubleClick() gate
                // before searching.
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
            public void onClick(View view) {
                // Emptying the box fires onTextChanged with length 0, which brings back the
                // history area and hides the results.
                keyword_edit.setText("");
                keyword = "";
            }
        });
        keyword_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 输入清空时回到搜索历史，否则光标移到末尾
                if (charSequence.length() == 0) {
                    text_search.setVisibility(View.VISIBLE);
                    scrollSearch.setVisibility(View.VISIBLE);
                    grid_text_linear.setVisibility(View.GONE);
                } else {
                    keyword_edit.setSelection(charSequence.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        showFlowLayoutList();
    }

    /**
     * Sets the starting state (history shown, results hidden), loads the tags, and installs the
     * Enter-key search.
     */
    private void showFlowLayoutList() {
        scrollSearch.setVisibility(View.VISIBLE);
        grid_text_linear.setVisibility(View.GONE);
        //创建搜索布局fflayout的搜索列表
        mInflater = LayoutInflater.from(this);
        initData();
        keyword_edit.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter; returning false lets the EditText still
                // handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isFastDoubleClick()) {
                        showLists();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Resets keyword first so the initial tag load passes an empty keyword to
     * localPolicySearchText.
     */
    private void initData() {
        flowlayout.removeAllViews();
        keyword = "";
        refreshFlowLayout();
    }

    /**
     * 显示搜索列表后的refresh
     */
    private void refreshFlowLayout() {
        // Shows at most 10 tags, taken from the end of the returned list in reverse. Example: 14
        // entries k1..k14 become k14..k1, and the tags shown are k14 down to k5.
        flowlayout.removeAllViews();
        lists = ApplyUtils.localPolicySearchText(this, "sharedSearchText", "sharedInstructionSearchText", keyword);
        mHistoryKeywords.clear();
        mHistoryKeywords.addAll(lists);
        if (mHistoryKeywords.size() > 0) {
            int maxShowSize = mHistoryKeywords.size();
            int counts = maxShowSize >= 10 ? 10 : maxShowSize;
            Collections.reverse(mHistoryKeywords);
            for (int i = 0; i < counts; i++) {
                LogUtils.e("mHistoryKeywords的值：", "<---->" + mHistoryKeywords.get(i));
                TextView textView = (TextView) mInflater.inflate(R.layout.textview_layout, flowlayout, false);
                textView.setText(mHistoryKeywords.get(i).toString());
                // Captured as a final String so each tag's listener searches for its own text.
                final String text = textView.getText().toString();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the text first matters because showLists() reads the keyword
                        // back out of the edit box.
                        keyword_edit.setText(text);
                        showLists();
                    }
                });
                flowlayout.addView(textView);
            }
        }
    }

    /**
     * 执行显示搜索的信息内容
     */
    private void showLists() {
        // keyword must be set before getSearchListData(), because refreshFlowLayout() passes it on
        // to localPolicySearchText.
        keyword = keyword_edit.getText().toString();
        getSearchListData();
    }

    /**
     * Refreshes the tags with the new keyword, swaps the history area for the result area, then
     * filters.
     */
    private void getSearchListData() {
        refreshFlowLayout();
        scrollSearch.setVisibility(View.GONE);
        grid_text_linear.setVisibility(View.VISIBLE);
        //正在搜索中
        selectShowListData();
    }

    public void cleanHistory() {
        // This overload takes no keyword; the in-memory list and the tags are then cleared so the
        // screen matches immediately.
        ApplyUtils.localPolicySearchText(this, "sharedSearchText", "sharedInstructionSearchText");
        mHistoryKeywords.clear();
        flowlayout.removeAllViews();
        ApplyUtils.showMsg(this, "清除搜索历史成功");
    }

    /**
     * 向下刷新数据
     */
    private void refreshDownData() {
        // Clearing here means a pull-down with no devices loaded empties the grid, whereas a typed
        // search in the same case leaves the old results on screen.
        gridLists.clear();
        nowPageIndex = 1;
        selectShowListData();
    }

    /**
     * 向上刷新数据
     */
    private void refreshUpData() {
        selectShowListData();
    }

    /**
     * 显示数据
     */
    private void selectShowListData() {
        LogUtils.e("执行判断", "---->ApplyUtils.pDeviceInfos.size()-->" + ApplyUtils.pDeviceInfos.size());
        // The filter reads the edit box, not the keyword field, so a pull-down filters by whatever
        // is typed at that moment.
        String tCharSequence = keyword_edit.getText().toString();
        // With no devices loaded, the grid keeps its current contents; message 1 is sent either way.
        if (ApplyUtils.pDeviceInfos != null && ApplyUtils.pDeviceInfos.size() > 0) {
            List<DataInfo3> newLists = new ArrayList<DataInfo3>();
            DataInfo3 mBeanResult = null;
            for (int i = 0; i < ApplyUtils.pDeviceInfos.size(); i++) {
                mBeanResult = ApplyUtils.pDeviceInfos.get(i);
                LogUtils.e("执行判断", "---->gridLists.size()-->" + gridLists.size());
                LogUtils.e("执行判断", "---->keywork-->" + tCharSequence);
                // Empty text matches every device. Otherwise the match is a case-sensitive
                // substring test: with names "Treadmill" and "Bike", "ike" keeps only "Bike", and
                // "bike" matches neither.
                if (tCharSequence == null || tCharSequence.equals("")) {
                    LogUtils.e("执行判断", "---->2222222222222222222-->" + tCharSequence);
                    newLists.add(mBeanResult);
                } else {
                    if (mBeanResult.getName() == null) {
                        // Writes "" back into the shared device entry so contains() never runs on
                        // a null name.
                        mBeanResult.setName("");
                    }
                    if (mBeanResult.getName().contains(tCharSequence)) {
                        newLists.add(mBeanResult);
                        LogUtils.e("执行判断", "---->111111111111111111-->" + tCharSequence);
                    }
                }
                LogUtils.e("执行判断", "---->gridLists.size()-->" + gridLists.size());
            }
            // Replaces the contents in place to keep the adapter's list reference valid.
            gridLists.clear();
            gridLists.addAll(newLists);
            newLists.clear();
            LogUtils.e("执行判断", "---->gridLists.size()-->" + gridLists.size());
        }

        // Goes through mThirdHandler, so the grid update runs on a later pass of the main loop.
        Message message = Message.obtain();
        message.what = 1;
        mThirdHandler.sendMessage(message);
    }

    public void onPause() {
        super.onPause();
    }


    /**
     * Draws each device as a name and image cell, caching the two child views in a ViewHolder kept
     * as the cell's tag.
     */
    class ListAdapter extends BaseAdapter {
        Context context;
        List<DataInfo3> results;
        ViewHolder holder = null;
        int imageId;

        public ListAdapter(Context context, List<DataInfo3> results) {
            this.context = context;
            this.results = results;
        }

        public int getCount() {
            return results.size();
        }

        public Object getItem(int position) {
            return results.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the item id because the list carries no stable ids.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            DataInfo3 mBeanResult = results.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // A recycled convertView skips this inflation, and its holder is read back from
                // the tag below.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, null);
                holder.tv = (TextView) convertView.findViewById(R.id.textview);
                holder.imv = (ImageView) convertView.findViewById(R.id.image);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Storing the tag again for a recycled view is harmless and keeps both branches
            // simple.
            convertView.setTag(holder);
            holder.tv.setText(mBeanResult.getName());
            showImageView(mBeanResult.getImage(), holder.imv);
            return convertView;
        }

        class ViewHolder {
            ImageView imv;
            TextView tv;
        }
    }


    /**
     * Waits one second off the main thread, then posts the reload to the UI thread. It returns
     * null when interrupted, but onPostExecute does nothing with the result.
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
                // The results are the adapter's and the filter reads the edit box, so the reload
                // runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any argument other than 1 skips the reload, so no message 1 is sent and
                        // the refresh indicator is not ended.
                        if (params.length > 0 && params[0] == 1) {
                            //刷新
                            refreshDownData();
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
            return "seccess";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


}
