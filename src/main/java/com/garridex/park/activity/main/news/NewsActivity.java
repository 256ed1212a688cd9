/*
 * Screen listing the news summaries of one category, paged from the server, with pull down to
 * reload and pull up to load more. Both pull directions start LoadDataAsyncTask, which waits a
 * second and then enqueues a paged request through getNewsList. The response callback appends to
 * dataLists, the list the adapter also reads, and advances nowPageIndex. On success or failure it
 * posts message 2 so the handler ends the refresh animation. Tapping a row opens its detail
 * screen, and returning from it refreshes the list.
 */
package com.garridex.park.activity.main.news;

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
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.LogUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivity extends BaseActivity {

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
	private MyNewsAdapter abstractAdapter;

	private String TAG = this.getClass().getSimpleName();
	private Context context;
	private List<Abstract> dataLists = new ArrayList<Abstract>();
	private  AbstractTypes abstractTypes = new AbstractTypes();
	private MyProgressDialog mdialog;
	/**
	 * Next page number to request; 1 means the list is rebuilt from scratch.
	 */
	private int nowPageIndex = 1;
	private int pageNum = 8;
	private int abstract_status = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除横条
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		ButterKnife.bind(this);
		context = NewsActivity.this;
		tv_title.setText("");
		tv_btn.setVisibility(View.GONE);
		text.setText("返回");
		mdialog = new MyProgressDialog(this, "", R.anim.animloading);
		//接收abstracttypes
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The launching intent must carry a "bundle" extra holding "abstracttypes" and "status";
		// without it these lines fail.
		abstractTypes = (AbstractTypes)bundle.getSerializable("abstracttypes");
		abstract_status = bundle.getInt("status");
		tv_title.setText(abstractTypes.getTitle()==null?"":abstractTypes.getTitle());
		abstractAdapter = new MyNewsAdapter(NewsActivity.this, dataLists);
		main2_list.setAdapter(abstractAdapter);
		// 设置下拉刷新,上拉加载更多
		main2_list.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout headerLoadingLayout = main2_list
				.getLoadingLayoutProxy(true, false);
		headerLoadingLayout.setPullLabel("正在下拉刷新...");
		headerLoadingLayout.setRefreshingLabel("正在加载中...");
		headerLoadingLayout.setReleaseLabel("放开以刷新");

		// Same labels for the bottom loading layout, shown while pulling up for more.
		headerLoadingLayout = main2_list.getLoadingLayoutProxy(false, true);
		headerLoadingLayout.setPullLabel("正在下拉加载...");
		headerLoadingLayout.setRefreshingLabel("正在加载中...");
		headerLoadingLayout.setReleaseLabel("放开以刷新");
		// 下拉刷新数据,上拉加载更多
		main2_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> view) {
						new LoadDataAsyncTask()
								.execute(new Integer[] { 1 });
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> view) {
						new LoadDataAsyncTask()
								.execute(new Integer[] { 2 });
					}
				});
	
		//初始化显示数据
		main2_list.setRefreshing(true);
		// 设置点击item
		main2_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有头部，位置减一
				int index = position -1;
				if(index >-1 && index<dataLists.size()){
					Abstract item = dataLists.get(index);
					Intent intent = new Intent(context,NewsInfoActivity.class);
					intent.putExtra("abstractId", item.getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("image", item.getImage());
					intent.putExtra("bundle", bundle);
					// Request code 1 is matched in onActivityResult to refresh the list.
					startActivityForResult(intent, 1);
				}
			
			}
		});
	}


/**
 * 调用下拉刷新的接口
 */
private void refreshDownData() {
	// A reload restarts at page 1; the rows are replaced once that page arrives.
	nowPageIndex = 1;
	getNewsList();
}

/**
 * 调用上拉加载更多的接口
 */
private void refreshUpData() {
	// Reuses nowPageIndex, which the last non-empty response already advanced to the following
	// page.
	getNewsList();
}
/**
 * 结束列表的刷新状态
 */
private Handler handlermsg = new Handler() {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 2 ends the refresh animation; posting it through this handler, created with the
		// activity on the main thread, runs onRefreshComplete there.
		switch (msg.what) {
		case 1:
			break;
		case 2:
			if (NewsActivity.this != null) {
				main2_list.onRefreshComplete();
			}
			break;
		}
	}


};
/**
 * 发送消息给handlermsg
 * @param what
 * @param object
 */
private void sendMessage(int what, Object object) {
	Message msg = new Message();
	msg.what = what;
	msg.obj = object;
	handlermsg.sendMessage(msg);
}


/**
 * 获取资讯列表
 */
private void getNewsList() {
	// 构建请求
	GetAbstractRequest req = new GetAbstractRequest();
	req.setStatus(abstract_status);
	req.setType(abstractTypes.getId());
	// 设置分页
	Page p = new Page();
	p.setSize(pageNum);
	p.setNo(nowPageIndex);
	// Captured so the callback decides whether to clear the list by the page this call asked for,
	// not by nowPageIndex at response time.
	final int requestedPage = nowPageIndex;
	req.setPage(p);
	p.setUse_has_next(true);
	req.setPage(p);
	// 处理返回结果
	Callback<GetAbstractResponse> callback = new Callback<GetAbstractResponse>() {
		@Override
		public void onResponse(Call<GetAbstractResponse> call,
				Response<GetAbstractResponse> response) {
			LogUtils.syso(TAG, call.request().url());
			LogUtils.d(TAG, "", "--->：查询成功");
			if (response.isSuccessful()) {
				LogUtils.d(TAG, "--->",
						"response.isSuccessful() :- " + response.isSuccessful());
				GetAbstractResponse getAbstractResponse = response.body();
				if (getAbstractResponse.getResult() == 0) {
					// A page-1 response replaces the rows, so a reload never duplicates them.
					if (requestedPage == 1) {
						dataLists.clear();
					}

					if (getAbstractResponse.getAbstractInfo() != null
							&& getAbstractResponse.getAbstractInfo().size() > 0) {
						
						// Results come grouped by type; the rows of every group are flattened into
						// one list in order.
						for(AbstractTypes item :getAbstractResponse.getAbstractInfo()){
							if(item.getAbstracts() != null && item.getAbstracts().size() > 0){
								for (Abstract abstract1 : item.getAbstracts()) {
									dataLists.add(abstract1);
								}
							}
						}
						// Advanced only when the response held at least one group, e.g. after page
						// 2 returns rows the next pull-up asks for page 3, while an empty page
						// leaves the index where it was.
						nowPageIndex++;
					}
					abstractAdapter.notifyDataSetChanged();
				} else {
					String error = getAbstractResponse.getError().toString();
					LogUtils.e(TAG, "error", error);
				
					// Non-zero result codes are logged and then passed to queryCode.
					queryCode(getAbstractResponse.getResult());
				}
			}
			// Sent whether or not the call succeeded, so the refresh animation always ends.
			sendMessage(2, 0);
		}

		@Override
		public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
			LogUtils.syso(TAG, call);
			LogUtils.syso(TAG, call.request().url());
			LogUtils.syso(TAG, t);
			LogUtils.d(TAG, "--->", "查询失败");
			sendMessage(2, 0);
		}
	};
	vendingServiceApi.getAbstract(context, req).enqueue(callback);

}

@OnClick(R.id.rela_back)
public void onClick(View v) {
	int vId = v.getId();
	switch (vId) {
	// 返回按钮
	case R.id.rela_back:
		this.finish();
		break;
	
	default:
		break;
	}
}	
private class LoadDataAsyncTask extends
		AsyncTask<Integer, Void, String> {

	public LoadDataAsyncTask() {

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Integer... params) {
		try {
			// The one-second wait runs off the main thread; the refresh methods only build and
			// enqueue the request, so the network call itself is asynchronous.
			Thread.sleep(1000);
			if (params.length > 0) {
				// 1 reloads from page 1; any other value loads the next page.
				if (params[0] == 1) {
					// 刷新数据
					refreshDownData();
				} else {
					// 加载更多
					refreshUpData();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
		return "seccess";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		result.equals("seccess");
	}

}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	
	if(requestCode ==1){
		// Coming back from the detail screen re-enters the refreshing state, which refreshes the
		// list through the refresh listener.
		main2_list.setRefreshing(true);
	}
}

}
