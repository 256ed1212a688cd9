/*
 * Shows the detail screen for one event. onCreate reads the event summary and image info from the
 * intent bundle, styles the header and tab bar from the event status, and then requests the full
 * details and a cover image over the network. When the details arrive, the callback fills the text
 * fields and wraps the content in a small HTML page, which a pass-through AsyncTask loads into the
 * WebView. The same callback refills the two list adapters, which share newsList and applysList
 * with the activity. Two tabs switch between the info pane and the sign-up list, and the commit
 * button opens an enrollment popup unless event_status is 4.
 */
package com.garridex.park.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.news.NewsInfoActivity;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.ApplyInfo;
import com.garridex.park.api.model.GetActivityDetailsRequest;
import com.garridex.park.api.model.GetActivityDetailsResponse;
import com.garridex.park.api.model.GetImageRequest;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.PhotoImage;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the event from the intent in abstractInfo and the last details response in resp; both are
 * read from click handlers and network callbacks on the main thread.
 */
public class EventInfoActivity extends BaseActivity {
	private String TAG = getClass().getSimpleName();
	private Context context;
	/**
	 * Set only by a successful details call; it stays null if the request fails or has not
	 * returned yet.
	 */
	private GetActivityDetailsResponse resp;
	private Abstract abstractInfo;
	/**
	 * Copied from the intent's "flag" extra when present, otherwise left as the empty string.
	 */
	private String flag = "";
	private String htmlUrl = "";
	private WebSettings ws;
	/**
	 * Shows the event content built as an HTML string in getData; it is loaded only after the
	 * details call succeeds.
	 */
	@BindView(R.id.web_html)WebView web_html;
    @BindView(R.id.ss_htmlprogessbar)ProgressBar progressBar;

    @BindView(R.id.rela_back)RelativeLayout rela_back;
    @BindView(R.id.text)TextView text;

    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.tv_btn)TextView tv_btn;


    @BindView(R.id.tv_img)ImageView tv_img;

    @BindView(R.id.text_layout)LinearLayout text_layout;
    @BindView(R.id.top_image)ImageView top_image;
    @BindView(R.id.text_view1)TextView text_view1;
    @BindView(R.id.text_view2)TextView text_view2;
    @BindView(R.id.ab_text1)TextView ab_text1;
    @BindView(R.id.ab_text2)TextView ab_text2;
    @BindView(R.id.ab_text3)TextView ab_text3;
    @BindView(R.id.ab_text4)TextView ab_text4;
    @BindView(R.id.ab_text5)TextView ab_text5;
    @BindView(R.id.ab_text6)TextView ab_text6;
    @BindView(R.id.ab_news_layout)LinearLayout ab_news_layout;
    @BindView(R.id.ab_news_list)ListView ab_news_list;

    /**
     * The same list object is handed to abstractAdapter, so clearing and refilling it in getData
     * and then notifying the adapter is enough to redraw the recommended list.
     */
    private List<Abstract> newsList = new ArrayList<>();
    private AbstractAdapter abstractAdapter;
    @BindView(R.id.ab_info_image)ImageView ab_info_image;
    @BindView(R.id.ab_info_text)TextView ab_info_text;
    @BindView(R.id.ab_info_layout)LinearLayout ab_info_layout;
    @BindView(R.id.ab_info_layout2)LinearLayout ab_info_layout2;
    @BindView(R.id.ab_apply_image)ImageView ab_apply_image;
    @BindView(R.id.ab_apply_text)TextView ab_apply_text;
    @BindView(R.id.ab_apply_layout)LinearLayout ab_apply_layout;
    @BindView(R.id.ab_apply_layout2)LinearLayout ab_apply_layout2;
    @BindView(R.id.ab_apply_list)ListView ab_apply_list;

    @BindView(R.id.ab_apply_text2)TextView ab_apply_text2;
    @BindView(R.id.commit_btn)TextView commit_btn;
    @BindView(R.id.ab_location)ImageView ab_location;
    /**
     * Shared with applyAdapter in the same way as newsList, and refilled from the response's apply
     * list.
     */
    private List<ApplyInfo> applysList = new ArrayList<>();
    private ApplyAdapter applyAdapter;

    /**
     * Parses server timestamps that include seconds; df1 re-formats them without seconds for the
     * enrollment window and the row times, and df2 keeps only the date, with year, month and day
     * suffix characters, for the event start.
     */
    private DateFormat df=new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat df1=new  SimpleDateFormat("yyyy-MM-dd HH:mm");
    private DateFormat df2=new  SimpleDateFormat("yyyy年MM月dd日");

    private MyProgressDialog mdialog;
    private EnrollPopupView myPopupView;
    /**
     * Replaced in onCreate by the intent's "image" extra, which may be null; getAbImage checks for
     * that before using it.
     */
    private ImageInfo image = new ImageInfo();
    @BindView(R.id.popup_view)LinearLayout popup_view;
    /**
     * Computed from abstractInfo in initLayout. The value 4 is treated as the closed state: grey
     * badges, a grey button, and a commit click that does nothing.
     */
    public int event_status = 0;
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_event_info);
        ButterKnife.bind(this);
		context = this;
        tv_title.setText("活动赛事");
        tv_btn.setVisibility(View.GONE);
        text.setText("返回");
        tv_img.setVisibility(View.GONE);
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);

        // The intent must carry a "bundle" extra holding "abstractInfo"; without it this line
        // throws, because getBundleExtra returns null for a missing key.
        abstractInfo = (Abstract) getIntent().getBundleExtra("bundle").getSerializable("abstractInfo");
        image = (ImageInfo)getIntent().getBundleExtra("bundle").getSerializable("image");
        if(getIntent().getStringExtra("flag")!=null){
            flag = getIntent().getStringExtra("flag");
        }
        // initLayout must run before getData, because it builds both adapters that the details
        // callback notifies and sets event_status.
        initLayout();
        // Passing 0 makes getData show the loading dialog and dismiss it when the call finishes,
        // whether it succeeds or fails.
        getData(0);

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Starts the optional cover-image download; it returns at once when the intent gave no
        // image or an image id of 0.
        getAbImage();

        web_html.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true only for move events, which consumes drags so the WebView does not
                // scroll its own content. Taps and other events still reach the page, so the
                // injected image click handlers keep working.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        //设置滚动条
        web_html.setVerticalScrollBarEnabled(false);
        web_html.setHorizontalScrollBarEnabled(false);
        // With scrolling and scrollbars off, the WebView is meant to show its content at full
        // height inside the surrounding layout rather than scrolling on its own.
        web_html.setScrollContainer(false);
	}

	/**
	 * A single handler for the back button, the two tab headers, the location icon and the commit
	 * button, dispatched by view id.
	 */
	@OnClick({R.id.rela_back,
            R.id.ab_info_layout,
            R.id.ab_apply_layout,
            R.id.ab_location,
            R.id.commit_btn
    })
	public void onClick(View view){
		switch(view.getId()){
		case R.id.rela_back:
			finish();
		break;
            case R.id.ab_info_layout:
                changeLayout(1);
                break;
            case R.id.ab_apply_layout:
                changeLayout(2);
                break;
            case R.id.ab_location:
                break;
            case R.id.commit_btn:
                // When registration has closed (status 4), the click is ignored and no popup is
                // created.
                if (event_status==4)
                    return;
                popDialogOptionsView();
                break;
        }
	}



    /**
     * Derives event_status from the event summary, then picks the badge drawables, text colour and
     * button label from it. It also sizes the top image to a third of the screen height and
     * attaches both adapters to their list views.
     */
    private void initLayout(){

        event_status = ApplyUtils.getEventStatusName(abstractInfo);
        if (event_status==4){
            text_view1.setBackgroundResource(R.drawable.bg_left_bottom_grey_white);
            text_view2.setBackgroundResource(R.drawable.bg_left_bottom_grey_white2);
            text_view2.setTextColor(ContextCompat.getColor(context, R.color.grey_color5));
        }else{
            text_view1.setBackgroundResource(R.drawable.bg_left_bottom_orange_white);
            text_view2.setBackgroundResource(R.drawable.bg_left_bottom_orange_white2);
            text_view2.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
        }

        text_view1.setText(ApplyUtils.getEventTypeName(abstractInfo.getType()));
        text_view2.setText(ApplyUtils.getEventStatusName(event_status));

        // Sets the open-state colour and label first, then overrides both when event_status is 4,
        // so the button always ends in one of exactly two looks.
        commit_btn.setBackgroundColor(ContextCompat.getColor(context, R.color.text_orange));
        commit_btn.setText("马上报名");
        if (event_status==4) {
            commit_btn.setBackgroundColor(ContextCompat.getColor(context, R.color.text_grey));
            commit_btn.setText("报名已结束");
        }

        //设定图片大小
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) top_image.getLayoutParams();
        //将屏幕高度的1/3设置为图片的高度
        params.height = metric.heightPixels/3;
        top_image.setLayoutParams(params);

        showImageView(abstractInfo.getImage(),top_image);
        //加载需要的推荐资讯
        abstractAdapter = new AbstractAdapter(context, newsList);
        ab_news_list.setAdapter(abstractAdapter);


        //加载报名列表
        applyAdapter = new ApplyAdapter(context, applysList);
        ab_apply_list.setAdapter(applyAdapter);
    }
    /**
     * Switches between the two tabs: 1 highlights the info header and shows ab_info_layout2, and 2
     * highlights the apply header and shows ab_apply_layout2. Any other value changes nothing.
     */
    private void changeLayout(int index){
        switch (index)
        {
            case 1:
                ab_info_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                ab_apply_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                ab_info_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_orange));
                ab_apply_image.setImageDrawable(context.getDrawable(R.drawable.ic_apply_grey));
                ab_info_text.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                ab_apply_text.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                ab_info_layout2.setVisibility(View.VISIBLE);
                ab_apply_layout2.setVisibility(View.GONE);
                break;

            case 2:
                ab_info_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.line_grey2));
                ab_apply_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                ab_info_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_grey));
                ab_apply_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_apply_orange));
                ab_info_text.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                ab_apply_text.setTextColor(ContextCompat.getColor(context,R.color.text_orange));
                ab_info_layout2.setVisibility(View.GONE);
                ab_apply_layout2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a new EnrollPopupView on each click, using the event id parsed as an int, and centres
     * it over popup_view. A non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    private void popDialogOptionsView() {
        myPopupView = new EnrollPopupView(EventInfoActivity.this,null,Integer.parseInt(abstractInfo.getId()));
        myPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.CENTER, 0, 0);
    }

	/**
	 * Requests the full event details by numeric id. The parameter shadows the flag field and only
	 * controls whether the loading dialog is shown and dismissed.
	 */
	private void getData(int flag) {
        GetActivityDetailsRequest req = new GetActivityDetailsRequest();
        req.setDetails_id(Integer.parseInt(abstractInfo.getId()));
        if (flag == 0) {
            mdialog.show();
        }
		Call<GetActivityDetailsResponse> call = vendingServiceApi.getActivityDetails(context, req);
		call.enqueue(new Callback<GetActivityDetailsResponse>() {

			@Override
			public void onResponse(Call<GetActivityDetailsResponse> call,
								   Response<GetActivityDetailsResponse> response) {
				LogUtils.syso(TAG, call.request().url());
				LogUtils.d(TAG, "", "--->：查询成功");
				// A non-2xx response skips every UI update below; the dialog is still dismissed
				// afterwards.
				if (response.isSuccessful()) {
					LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
					resp = response.body();
					// A result of 0 means success; any other value logs resp.getError() and leaves
					// the screen as initLayout set it.
					if (resp.getResult() == 0) {
                        ab_text1.setText(resp.getTitle());
                        ab_text2.setText(resp.getSponsor());
                        try {

                            String time_start = resp.getEnroll_start_time();
                            String time_end = resp.getEnroll_end_time();
                            // Both ends must be present to show the range, which is drawn as
                            // start~end in df1 form with the seconds dropped.
                            if(time_start!=null&&time_end!=null){
                                Date d1=df.parse(time_start);
                                Date d2=df.parse(time_end);
                                time_start=df1.format(d1);
                                time_end=df1.format(d2);
                                ab_text3.setText(time_start+"~"+time_end);
                            }

                            String time = resp.getEvent_start_time();
                            if(time!=null){
                                Date date=df.parse(time);
                                time = df2.format(date);
                                ab_text4.setText(time);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        ab_text5.setText(resp.getVenue());
                        // A cost of 0 shows a fixed free label; any other value is shown as the
                        // number followed by a currency suffix, so 25 becomes "25" plus that
                        // suffix.
                        ab_text6.setText(resp.getCost()==0?"免费":resp.getCost()+"元");

                        web_html.setBackgroundResource(R.color.transparent);
                        WebSettings webSettings = web_html.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setSupportZoom(false);
                        webSettings.setBuiltInZoomControls(false);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        // The name "imagelistner" must match the window.imagelistner object that
                        // the script in addImageClickListner calls.
                        web_html.addJavascriptInterface(getHtmlObject(), "imagelistner");
                        web_html.setWebChromeClient(new MyWebChromeClient());
                        web_html.setWebViewClient(new MyWebViewClient());

                        StringBuffer data = new StringBuffer();
                        data.append("<html>");
                        data.append("<head>");
                        data.append("<meta charset=\"utf-8\">");
                        data.append("<meta content=\"width=device-width, initial-scale=1\" name=\"viewport\"/>");
                        data.append("<meta content=\"\" name=\"description\"/>");
                        data.append("<meta content=\"\" name=\"author\"/>");
                        data.append("</head>");
                        data.append("<body>");
                        // The title is HTML-escaped before insertion; a null title is appended as
                        // the text "null".
                        String title = resp.getTitle() == null ? null : TextUtils.htmlEncode(resp.getTitle());
                        data.append("<p style=\"text-align: left;font-size: 30px;font-weight: bold;margin-bottom: 5px;margin-top: 25px;\">"+title+"</p>");
                        data.append("<p style=\"text-align: left;font-size: 22px;word-break:break-all;\">" +
                                resp.getContent() +
                                "</p>");
                        // The inline script sets width 100% on every element in the document, so
                        // the content stretches to the WebView width.
                        data.append("  </body>" +
                                "<script>\n" +
                                "                var nodes = document.all;\n" +
                                "                for (var i = 0; i < nodes.length; i++) {\n" +
                                "                    var o = nodes[i];\n" +
                                "                    o.style.width = \"100%\";\n" +
                                "                }\n" +
                                "            </script>" +
                                "</html>");

                        // The HTML is not loaded directly; it goes through MyAsnycTask, whose
                        // onPostExecute loads it on the main thread.
                        MyAsnycTask myAsnycTask = new EventInfoActivity.MyAsnycTask();
                        myAsnycTask.execute(data.toString());

                        // The recommended-news section is shown only when the response has at
                        // least one abstract; otherwise the whole section is hidden.
                        if (resp.getAbstracts()!=null&&resp.getAbstracts().size()>0){

                            ab_news_layout.setVisibility(View.VISIBLE);
                            newsList.clear();
                            newsList.addAll(resp.getAbstracts());
                            abstractAdapter.notifyDataSetChanged();
                            vendingServiceApi.setListViewHeight(context, ab_news_list, 0);
                        }else{
                            ab_news_layout.setVisibility(View.GONE);
                        }

                        // With no applicants, the empty-state text is shown and the previous list
                        // contents are left as they were.
                        if (resp.getApply()!=null&&resp.getApply().size()>0){
                            ab_apply_text2.setVisibility(View.GONE);
                            applysList.clear();
                            applysList.addAll(resp.getApply());
                            applyAdapter.notifyDataSetChanged();
                            vendingServiceApi.setListViewHeight(context, ab_apply_list, 0);
                        }else{
                            ab_apply_text2.setVisibility(View.VISIBLE);
                        }

                        top_image.setFocusable(true);
                        top_image.setFocusableInTouchMode(true);
                        top_image.requestFocus();

					} else {
						String error = resp.getError().toString();
						LogUtils.e(TAG, "error", error);
					}
				}
				if (flag == 0) {
					mdialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<GetActivityDetailsResponse> call,
								  Throwable t) {
				LogUtils.syso(TAG, call);
				LogUtils.syso(TAG, call.request().url());
				LogUtils.syso(TAG, t);
				LogUtils.d(TAG, "--->", "查询失败");
				// Uses the same flag check as onResponse, so the dialog shown at the start is
				// always dismissed.
				if (flag == 0) {
					mdialog.dismiss();
				}
			}
		});
	}

    /**
     * Downloads the cover image when the intent supplied an ImageInfo with a nonzero id and
     * vendingServiceApi resolves a non-empty path for it. The download runs only when isImage
     * returns an empty string for that path.
     */
    private void getAbImage() {
        String path = "";
        String imageId = "";
        if (image != null && image.getId()!=0){
            imageId =image.getId()+"";
            path = vendingServiceApi.getImagePath(image.getId()+"");
        }

        if (path==null||path.equals(""))return;
        GetImageRequest apiRequest=new GetImageRequest();
        apiRequest.setImageId(imageId);

        String flag=vendingServiceApi.isImage(path);
        if(flag.equals("")){
            // Captured as a final local so the anonymous callback can use it as the save target.
            final String url=path;
            Call<ResponseBody> call=vendingServiceApi.DownloadImage(context,apiRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()){
                        try {
                            String picPath=getImageFilePath();
                            // saveImageThumb writes the response body for url. Only a non-null
                            // result with a positive size leads to compress1 and then the deletion
                            // of the temporary file at picPath.
                            PhotoImage photoimg=vendingServiceApi.saveImageThumb(response.body(), url);
                            if(photoimg!=null&&photoimg.getPhotosize()>0){
                                String headEndPic= url;
                                compress1(picPath,headEndPic);

                                File file = new File(picPath);
                                if (file.exists()){
                                    file.delete();
                                }
                            }
                        } catch (Exception e ) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Builds the rows of the recommended-news list from newsList. It reuses row views through
     * ViewHolder tags, and a tap on a row opens NewsInfoActivity.
     */
    class AbstractAdapter extends BaseAdapter {
    		public List<Abstract> listItem=new ArrayList<Abstract>();
    	    private LayoutInflater mInflater;
            private DisplayImageOptions options;

    	    public AbstractAdapter(Context context, List<Abstract> listMap) {
	    		mInflater = LayoutInflater.from(context);
	    		listItem = listMap;
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_no)
                        .showImageForEmptyUri(R.drawable.ic_no).showImageOnFail(R.drawable.ic_no)
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
    	    }
			@Override
			public int getCount() {
				// Returns 0 for a null list, so the list view can be attached before any data
				// exists.
				if (listItem == null) {
					return 0;
				}
				return listItem.size();
			}
			@Override
			public Object getItem(int position) {
				return listItem.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
				ViewHolder holder;
				if (convertView == null) {
					// Inflated with a null parent, so the row's root layout parameters from the
					// XML are not applied.
					convertView = mInflater.inflate(R.layout.item_event_ab,null);
					
					holder = new ViewHolder();
					holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
					holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                    holder.itemImage=(ImageView) convertView.findViewById(R.id.item_image);
                    holder.countText = (TextView) convertView.findViewById(R.id.count_text);
                    holder.sourceText=(TextView) convertView.findViewById(R.id.source_text);
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

                // These three views are hidden on every bind, because a recycled row may come from
                // any earlier position.
                holder.countText.setVisibility(View.GONE);
                holder.sourceText.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
				final Abstract item = listItem.get(position);

                // getLineString is given the title view, the title and the number 2, and its
                // result becomes the row text.
                String text = ApplyUtils.getLineString((Activity)context,holder.itemText,item.getTitle(),2,0);
                holder.itemText.setText(text);
                holder.itemText2.setVisibility(View.GONE);

                // Runs the shrinking loop against a height limit derived from 20dp, so a title
                // whose line height is above that limit is reduced step by step.
                changeListItemTextSize(context,holder.itemText, StringUtils.dip2px(context,20));
                showImageView(item.getImage(), holder.itemImage);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtils.v("MyListViewBase", "你点击了按钮" + position);
						 Intent intent = new Intent(context, NewsInfoActivity.class);
	                        // NewsInfoActivity receives the abstract's id as "abstractId" and its
	                        // image inside a "bundle" extra, the same bundle key this activity
	                        // reads in onCreate.
	                        intent.putExtra("abstractId", item.getId());
	                        Bundle bundle = new Bundle();
	                        bundle.putSerializable("image", item.getImage());
	                        intent.putExtra("bundle", bundle);
	                        startActivityForResult(intent, 1);

					}
				});

				return convertView;
			}

            public final class ViewHolder {
	    			public TextView itemText;
	    			public TextView itemText2;
                    public TextView countText;
                    public TextView sourceText;
                    public ImageView itemImage;
                    public ImageView img;
	    	}
    	}

    /**
     * Builds the applicant rows from applysList, showing the name, phone number and sign-up time.
     */
    class ApplyAdapter extends BaseAdapter {
        public List<ApplyInfo> listItem=new ArrayList<ApplyInfo>();
        private LayoutInflater mInflater;
        private DisplayImageOptions options;

        public ApplyAdapter(Context context, List<ApplyInfo> listMap) {
            mInflater = LayoutInflater.from(context);
            listItem = listMap;
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_no)
                    .showImageForEmptyUri(R.drawable.ic_no).showImageOnFail(R.drawable.ic_no)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }
        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            EventInfoActivity.ApplyAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_apply,null);

                holder = new EventInfoActivity.ApplyAdapter.ViewHolder();
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemTel = (TextView) convertView.findViewById(R.id.item_tel);
                holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                convertView.setTag(holder);
            } else {
                holder = (EventInfoActivity.ApplyAdapter.ViewHolder) convertView.getTag();
            }

            ApplyInfo item = listItem.get(position);
            holder.itemName.setText(item.getName());
            holder.itemTel.setText(item.getMobile());
            // The time is cleared first, so a recycled row never shows the previous applicant's
            // time when this one has none or fails to parse.
            holder.itemTime.setText("");
            if (item.getCreate_time()!=null){
                try {
                    // The sign-up time is read with the seconds pattern and shown without seconds;
                    // on a parse failure the row keeps the empty text set above.
                    Date date=df.parse(item.getCreate_time());
                    String dataText = df1.format(date);
                    holder.itemTime.setText(dataText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemName;
            public TextView itemTel;
            public TextView itemTime;
        }
    }

 	/**
 	 * Keeps the loading indicator and page visibility in step with the WebView's load cycle, and
 	 * hooks up the image clicks when a page finishes.
 	 */
 	private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings ws = view.getSettings();
            ws.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            //加载完毕后添加图片click事件
            addImageClickListner();
            // The progress bar is hidden here rather than in onProgressChanged, which skips the
            // value 100.
            progressBar.setVisibility(View.GONE);
            web_html.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebSettings ws = view.getSettings();
            ws.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the progress bar is hidden on error; the WebView's own visibility is left
            // unchanged.
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values below 100 update the bar; the value 100 is skipped because
            // onPageFinished hides the bar.
            if (newProgress != 100) { progressBar.setProgress(newProgress); }
            super.onProgressChanged(view, newProgress);
        }
    }
    /**
     * Makes every image full width and builds one comma-separated string of all image sources,
     * ending with a trailing comma. Each image's click handler passes that whole string to the
     * bridge, so any click sends every image URL, not just its own.
     */
    private void addImageClickListner() {
        web_html.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgurl=''; " +
                "for(var i=0;i<objs.length;i++)  " +
                "{ " +
                "objs[i].style.width='100%'; " +
                "imgurl+=objs[i].src+',';   " +
                " objs[i].onclick=function()     " +
                " {         " +
                "window.imagelistner.openImage(imgurl);      " +
                "}  }" +
                "})()");
    }

    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @JavascriptInterface
            public void openImage(String string) {
            }
        };
        return insertObj;
    }

    /**
     * doInBackground returns its input unchanged. Its only effect is that loadDataWithBaseURL runs
     * in onPostExecute, on the main thread, after the task is queued.
     */
    private class MyAsnycTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.syso(TAG, "data------------------------->" + result);
            // With a null base URL, relative links and image paths in the content have no base to
            // resolve against.
            web_html.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        }
    }

    // Shrinks the text by 1sp at a time until a line fits within the given height.
    private void changeListItemTextSize(final Context context, final TextView textView, final int height) {
        // Posting defers the measurement until the TextView has been laid out, so getLineCount and
        // getLineHeight reflect the current text. Each shrink reposts itself, so every step
        // measures again after the new layout.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int line = textView.getLineCount();
                int textHeight = textView.getLineHeight();
                LogUtils.i("Sam", "line=" + line);
                LogUtils.i("Sam", "lineHeight=" + textHeight);
                float size = textView.getTextSize();
                float sp = StringUtils.px2sp(context, size);
                // Shrinks only while there is at least one line, the line height is still above
                // the limit and the size is above 6sp. For example, at 16sp it tries 15, 14 and so
                // on, and stops at 6sp even if the line still does not fit.
                if (line > 0 && textHeight > height && sp > 6) {
                    size = sp - 1;
                    textView.setTextSize(size);
                    changeListItemTextSize(context,textView,height);
                }
            }
        });

    }

	/**
	 * Releases the resource held by the static mTencent field on WelcomeActivity when it is set.
	 * It also dismisses an open enrollment popup, because a popup still attached to a finished
	 * activity leaks its window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (WelcomeActivity.mTencent != null) {
			WelcomeActivity.mTencent.releaseResource();
		}
        if (myPopupView!=null&& myPopupView.isShowing())
            myPopupView.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
