/*
 * Shows a paged, pull-to-refresh list of event summaries for one category and status that the
 * caller passes in, and tapping a row opens that event's detail screen. Pulling down or up starts
 * a LoadDataAsyncTask that waits one second and then, on the main thread, either resets to page
 * one or asks for the next page. getNewsList sends the page request and appends the returned items
 * to dataLists, which the adapter shares. Every response or failure posts message 2 to handlermsg
 * to end the refreshing state. Returning from the detail screen starts a new refresh.
 */
package com.garridex.park.activity.find.event;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.garridex.park.event.EventInfoActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.LogUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EventsActivity extends BaseActivity {

  private String TAG = getClass().getSimpleName();

  @BindView(R.id.rela_back)
  RelativeLayout rela_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.text)
  TextView text;
  @BindView(R.id.tv_btn)
  TextView tv_btn;
  @BindView(R.id.main2_list)
  PullToRefreshListView main2_list;

  private Context context;

  /**
   * The same list instance is handed to MyEventsAdapter, so every add or clear here must be
   * followed by notifyDataSetChanged. All changes happen on the main thread.
   */
  private List<Abstract> dataLists = new ArrayList<>();
  private MyEventsAdapter abstractAdapter;
  /**
   * Replaced in onCreate by the caller's value; its id is sent as the type in every request, and
   * its title is shown in the header.
   */
  private AbstractTypes abstractTypes = new AbstractTypes();

  /**
   * 当前页数， 默认第一页
   */
  private int nowPageIndex = 1;
  /**
   * 每页展示数据条数
   */
  private int pageNum = 8;
  /**
   * 查询的是活动消息 2
   */
  private int abstract_status = 2;
  private MyProgressDialog mdialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_events);

    ButterKnife.bind(this);
    context = this;

    tv_title.setText("");
    tv_btn.setVisibility(View.GONE);
    text.setText("返回");
    mdialog = new MyProgressDialog(EventsActivity.this, "", R.anim.animloading);

    //receive传来的值
    Intent intent = getIntent();
    // Precondition: the launching intent must carry a Bundle under "bundle", otherwise the next
    // line throws a NullPointerException.
    Bundle bundle = intent.getBundleExtra("bundle");//获取intent对象中的Bundle
    abstractTypes = (AbstractTypes) bundle.getSerializable("abstracttypes");
    // Bundle.getInt yields 0 when "status" is absent, so the default of 2 is always overwritten.
    abstract_status = bundle.getInt("status");

    tv_title.setText(abstractTypes.getTitle() == null ? "" : abstractTypes.getTitle());

    abstractAdapter = new MyEventsAdapter(EventsActivity.this, dataLists);
    main2_list.setAdapter(abstractAdapter);

    //设置刷新模式（两者兼具）
    main2_list.setMode(PullToRefreshBase.Mode.BOTH);
    //顶部的刷新样式
    ILoadingLayout start_layout = main2_list.getLoadingLayoutProxy(true, false);
    start_layout.setPullLabel("正在下拉刷新...");
    start_layout.setRefreshingLabel("正在加载中...");
    start_layout.setReleaseLabel("放开以刷新");
    //底部刷新模样式
    ILoadingLayout end_layout = main2_list.getLoadingLayoutProxy(false, true);
    end_layout.setPullLabel("正在下拉加载...");
    end_layout.setRefreshingLabel("正在加载中...");
    end_layout.setReleaseLabel("放开以刷新");
    //为具有刷新功能的控件添加监听接口
    main2_list.setOnRefreshListener(new PullToRefreshBase
      .OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                        refreshView) {
        //通过异步加载执行数据更新
        new LoadDataAsyncTask().execute(1);
      }
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView>
                                      refreshView) {
        //通过异步加载执行数据更新
        new LoadDataAsyncTask().execute(2);
      }
    });

    //启动会更新一次数据
    main2_list.setRefreshing(true);

    //item点击事件
    main2_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // The click position is one ahead of the data index, so position 1 opens dataLists index
        // 0; positions outside 1 to size are ignored.
        int pos = position - 1;
        if(pos > -1 && pos < dataLists.size())
        {
          Abstract info = dataLists.get(pos);
          //点击后跳转到新的页面
          Intent intent = new Intent(context, EventInfoActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("abstractInfo", info);
          bundle.putSerializable("image",info.getImage());
          intent.putExtra("bundle", bundle);
          // Request code 1 is matched in onActivityResult to reload the list when the user comes
          // back.
          startActivityForResult(intent, 1);
        }
      }
    });

  }

  /**
   * 下拉刷新刷新数据（第一页数据）
   */
  private void refreshDownData() {
    // Clearing and notifying before the request empties the screen right away, so page one
    // replaces the old rows instead of being appended to them.
    dataLists.clear();
    abstractAdapter.notifyDataSetChanged();
    nowPageIndex = 1;
    getNewsList();
  }

  /**
   * 上滑刷新加载后面的数据
   */
  private void refreshUpData()
  {
    // Uses the current nowPageIndex, which the last successful non-empty load already advanced.
    getNewsList();
  }

  /**
   * 私有方法，异步线程任务执行数据添加
   */
  private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }
    @Override
    protected String doInBackground(Integer... params) {
      //模拟加载过程
      try {
        Thread.sleep(1000);
        // The list and the page index are the adapter's, so the load starts on the main thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if(params.length > 0)
            {
              if(params[0] == 1)
              {
                //下拉刷新重新加载数据
                refreshDownData();
              }
              else
              {
                //上拉刷新加载更新数据
                refreshUpData();
              }
            }
          }
        });
        return "seccess";
      } catch (InterruptedException e) {
        e.printStackTrace();
        return null;
      }
    }
    @Override
    protected void onPostExecute(String result)
    {
      super.onPostExecute(result);
      result.equals("seccess");
    }
  }

  /**
   * Bound to the main thread's looper because it is created along with the activity, so
   * onRefreshComplete runs on the UI thread. Only what 2 has an effect.
   */
  private Handler handlermsg = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (null == EventsActivity.this)
        return;

      switch (msg.what) {
        case 1:

          break;

        case 2:
          main2_list.onRefreshComplete();
          break;
      }
    }
  };

  private void sendMessage(int i, Object object)
  {
    Message msg = new Message();
    msg.what = i;
    msg.obj = object;
    handlermsg.sendMessage(msg);
  }

  /**
   * Builds the request from the current state. For example, with pageNum 8 and nowPageIndex 1 it
   * asks for the first 8 items of type abstractTypes.getId() with status abstract_status.
   */
  private void getNewsList()
  {
    GetAbstractRequest request = new GetAbstractRequest();
    request.setStatus(abstract_status);
    request.setType(abstractTypes.getId());
    Page page = new Page();
    page.setSize(pageNum);
    page.setNo(nowPageIndex);
    request.setPage(page);
    page.setUse_has_next(true);
    request.setPage(page);

    Call<GetAbstractResponse> call = vendingServiceApi.getAbstract(context, request);
    // Retrofit on Android delivers these callbacks on the main thread, which is why dataLists and
    // the adapter can be changed directly here.
    call.enqueue(new retrofit2.Callback<GetAbstractResponse>() {
      @Override public void onResponse(Call<GetAbstractResponse> call,
                                       Response<GetAbstractResponse> response) {
        LogUtils.syso(TAG, call.request().url());
        LogUtils.d(TAG,"LoginResponse","--->：查询成功");
        if(response.isSuccessful()){
          LogUtils.d(TAG,"--->","response.isSuccessful() :- " + response.isSuccessful()+"");
          GetAbstractResponse response1 = response.body();
          if(response1.getResult() == 0)
          {
            // Flattens the abstracts of every returned type group into dataLists, and groups with
            // a null or empty abstract list add nothing.
            if(response1.getAbstractInfo() != null && response1.getAbstractInfo().size() > 0)
            {
              for (AbstractTypes temp : response1.getAbstractInfo()) {
                if(temp.getAbstracts() != null && temp.getAbstracts().size() > 0)
                {
                  for (Abstract abstract_temp : temp.getAbstracts()){
                    dataLists.add(abstract_temp);
                  }

                }
              }

              // Advanced only when at least one type group came back, even if all of them were
              // empty. An empty answer keeps the page number, so the next pull-up asks for the
              // same page again.
              nowPageIndex ++;
            }
            abstractAdapter.notifyDataSetChanged();
          }
          else
          {
            String error = response1.getError().toString();
            LogUtils.e(TAG,"error",error);
            //提示错误弹框
            queryCode(response1.getResult());
          }
        }

        //发送一个消息去关闭转圈等待
        sendMessage(2,0);

      }

      @Override public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
        LogUtils.syso(TAG, call);
        LogUtils.syso(TAG, call.request().url());
        LogUtils.syso(TAG, t);
        LogUtils.d(TAG,"--->","查询失败");
        // A network failure also ends the refresh, and nowPageIndex is unchanged, so a retry
        // requests the same page.
        sendMessage(2,0);
      }
    });
  }

  @OnClick({ R.id.rela_back
    })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rela_back:
        this.finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads for any result code, since only the request code is checked.
    if (requestCode == 1) {
      //启动会更新一次数据
      main2_list.setRefreshing(true);
    }
  }
}
