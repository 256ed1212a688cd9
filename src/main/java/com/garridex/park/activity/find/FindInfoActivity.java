/*
 * Shows the detail page for one place: with intent extra type 1 it fetches a footpath's details,
 * and with type 2 a park's venues, using the id extra as the key for either request. Each Retrofit
 * callback turns the response into TextString rows in dataLists or grouped rows in dataListItems,
 * then posts a message to mHandler, which notifies the matching adapter and resizes the list. Both
 * paths can fill images, which feeds the ViewPager carousel built by initviewpager; ImageAdapter
 * maps virtual positions onto images, and ImageHandler tracks the page for timed advancing. For
 * footpaths, the description is wrapped in an HTML page and loaded into web_html through
 * MyAsnycTask, and once loaded the page's images get click handlers that call the imagelistner
 * bridge. Nested adapters render plain rows, venue groups and entrance lists, and an entrance
 * opens a map popup with its coordinates.
 */
package com.garridex.park.activity.find;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.find.model.TextString;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.AttrInfo;
import com.garridex.park.api.model.CpntAttrBind;
import com.garridex.park.api.model.CpntAttrs;
import com.garridex.park.api.model.CpntMType;
import com.garridex.park.api.model.Entrance;
import com.garridex.park.api.model.FootpathInfo;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetFootpathDetailRequest;
import com.garridex.park.api.model.GetFootpathDetailResponse;
import com.garridex.park.api.model.GetImageRequest;
import com.garridex.park.api.model.GetParkVenuesRequest;
import com.garridex.park.api.model.GetParkVenuesResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.ParkVenues;
import com.garridex.park.api.model.PhotoImage;
import com.garridex.park.api.model.VenueInfo;
import com.garridex.park.stadiums.MyListView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找运动场信息、找健身房信息
 */
public class FindInfoActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class's simple name, used by every log call here, including
     * those inside the anonymous callbacks and inner classes.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set to this activity in onCreate; mHandler skips all work while it is null, and the adapters
     * and API calls take it as their Context.
     */
    private Context context;
    private Activity activity;
    public GetAccessTokenResponse accessTokenResponse;

    ////////////////webview/////////////////////////////////
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Given focus at the end of onCreate setup, so focus lands on this view rather than on another
     * focusable child when the screen opens.
     */
    @BindView(R.id.top_view)
    View top_view;

    /**
     * Sets up views and adapters, reads the extras, then starts the loader chosen by type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_info);
        // Binds every @BindView field, including those declared further down the class, so no
        // bound view may be touched before this line.
        ButterKnife.bind(this);
        // The header's image button, title text and right-hand button are hidden; the page title
        // is shown in title_text instead.
        tvImg.setVisibility(View.GONE);
        tvTitle.setText("");
        tvBtn.setVisibility(View.GONE);

        context = this;
        activity = this;

        // type selects the content: 1 loads footpath details and 2 loads park venues; any other
        // value calls neither loader and the lists stay empty. The field's current value, 0, is
        // the fallback when the extra is absent.
        type = getIntent().getIntExtra("type", type);
        // parkId is sent as the footpath id when type is 1 and as the park id when type is 2.
        parkId = getIntent().getIntExtra("id", parkId);
        // May be null when the extra is missing; it becomes the page title below.
        indexName = getIntent().getStringExtra("name");

        // The adapters wrap the very list objects that the network callbacks later append to, so a
        // notifyDataSetChanged from mHandler is enough to show new rows; assigning a new list to
        // dataLists or dataListItems would detach them from the adapters.
        listAdapter = new MyListAdapter(context, dataLists);
        list_text_view.setAdapter(listAdapter);

        listAdapter2 = new MyListItemAdapter(context, dataListItems);
        list_item_view.setAdapter(listAdapter2);
        title_text.setText(indexName);
        top_view.setFocusable(true);
        top_view.setFocusableInTouchMode(true);
        top_view.requestFocus();
        // Both loaders declare Exception, so failures while building and enqueuing a request are
        // caught and printed here; errors inside the asynchronous callbacks happen later and do
        // not reach this catch.
        try {
            if (type == 1) {
                web_html.setVisibility(View.VISIBLE);
                list_item_view.setVisibility(View.GONE);
                web_html.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming only ACTION_MOVE keeps the WebView from scrolling its content,
                        // while taps, which arrive as DOWN and UP events, still reach it, so the
                        // image click handlers injected after loading keep working.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        return false;
                    }
                });
                // Together with the touch filter above, these settings leave the WebView with no
                // scrolling of its own.
                web_html.setVerticalScrollBarEnabled(false);
                web_html.setHorizontalScrollBarEnabled(false);
                web_html.setScrollContainer(false);
                // Footpath mode keeps the WebView for the description and hides the grouped venue
                // list.
                getData1();
            } else if (type == 2) {
                // Park mode shows the grouped venue list and hides the WebView.
                list_item_view.setVisibility(View.VISIBLE);
                web_html.setVisibility(View.GONE);
                getData2();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rela_back, R.id.tv_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // rela_back closes the screen.
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_img:
                // On Android 6.0 and later the camera permission is checked and requested if
                // missing; the scanner activity is started in the same click, before any
                // permission answer arrives, and request code 1 is used both for it and for the
                // permission request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContactsSao();
                }
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Wraps a what code and payload into a Message for mHandler; what 1 refreshes the plain row
     * list and 2 the grouped venue list, while obj is never read by the handler.
     */
    private void sendMessage(int witch, Object obj) {
        Message message = new Message();
        message.what = witch;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * Requests one footpath's details by parkId and, on result code 0, fills dataLists with five
     * labelled rows, collects the footpath's images for the carousel and renders its HTML content
     * in web_html. A non-zero result is logged and passed to queryCode, a transport failure is
     * only logged, and an unsuccessful HTTP status does nothing.
     */
    private void getData1() throws Exception {
        GetFootpathDetailRequest getFootpathDetailRequest = new GetFootpathDetailRequest();
        getFootpathDetailRequest.setWalkrun_id(parkId);
        // enqueue returns at once; the rows below are added only when the response arrives, after
        // onCreate has finished.
        vendingServiceApi.getFootpathDetail(context, getFootpathDetailRequest).enqueue(new Callback<GetFootpathDetailResponse>() {
            @Override
            public void onResponse(Call<GetFootpathDetailResponse> call, Response<GetFootpathDetailResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetFootpathDetailResponse getFootpathDetailResponse = response.body();
                    // Result 0 is the success code; any other value goes to the error branch.
                    if (getFootpathDetailResponse.getResult() == 0) {
                        if (getFootpathDetailResponse.getFootpath() != null) {
                            FootpathInfo footpathInfo = getFootpathDetailResponse.getFootpath();
                            // Rows appear in insertion order: location, length with the kilometre
                            // unit appended, drop with an m suffix, entrances, then material; a
                            // length of 2.5, for example, is shown as 2.5 followed by the
                            // kilometre unit.
                            dataLists.add(new TextString("位置", footpathInfo.getAddress()));
                            dataLists.add(new TextString("长度", footpathInfo.getLength() + "公里"));
                            dataLists.add(new TextString("落差", footpathInfo.getDrop() + "m"));
                            // This row carries the entrance list; MyListAdapter draws rows whose
                            // type is 1 as a nested entrance list instead of plain text.
                            dataLists.add(new TextString("入口", "", 1, 1, footpathInfo.getEntrances()));
                            dataLists.add(new TextString("材质", footpathInfo.getMaterial()));
                            // images is replaced here by the server's list, whereas getData2
                            // appends parsed ids to it; the carousel is built only when the list
                            // has at least one entry.
                            images = footpathInfo.getImage();
                            if (images != null && images.size() > 0) {
                                setInitviewpager();
                            }

                            // JavaScript must be on before loading, because both the page's own
                            // script and the click script injected after loading run in it.
                            web_html.setBackgroundResource(R.color.transparent);
                            WebSettings webSettings = web_html.getSettings();
                            // 设置与Js交互的权限
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setDisplayZoomControls(false);
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            //设置网页自适应屏幕大小
                            webSettings.setSupportZoom(false);// 禁止放大缩小  
                            webSettings.setBuiltInZoomControls(false);
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            // 添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
                            web_html.addJavascriptInterface(getHtmlObject(), "imagelistner");
                            web_html.setWebChromeClient(new MyWebChromeClient());//处理javascript中的对话框、网站图标、网站标题以及网页加载进度等
                            web_html.setWebViewClient(new MyWebViewClient());//主要处理解析，渲染网页等浏览器做的事情

                            // 加载部分
                            String data = "";
                            // The server's content string is inserted into the markup as is,
                            // inside a left-aligned 22px paragraph with break-all wrapping, so any
                            // HTML tags it contains, such as img, are rendered as markup.
                            data += "<html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1\" name=\"viewport\"/><meta content=\"\" name=\"description\"/><meta content=\"\" name=\"author\"/></head>" +
                                    "<body>";
                            data += "<p style=\"text-align: left;font-size: 22px;word-break:break-all;\">" + footpathInfo.getContent() + "</p>";
                            // The trailing script runs once after the body is parsed and sets
                            // every element in document.all to 99% width, so images and other wide
                            // content fit the viewport declared in the head.
                            data += "  </body>" +
                                    "<script>\n" +
                                    "                var nodes = document.all;\n" +
                                    "                for (var i = 0; i < nodes.length; i++) {\n" +
                                    "                    var o = nodes[i];\n" +
                                    "                    o.style.width = \"99%\";\n" +
                                    "                }\n" +
                                    "            </script></html>";
                            // The task only hands the string back on the UI thread, where
                            // onPostExecute loads it into web_html.
                            MyAsnycTask task = new MyAsnycTask();
                            task.execute(data);
                        }
                        // Sent whether or not a footpath object came back, so the row list is
                        // refreshed and resized in either case.
                        sendMessage(1, 0);
                    } else {
                        // Relies on getError being non-null whenever the result code is non-zero.
                        String Error = getFootpathDetailResponse.getError().toString();
                        LogUtils.e(TAG, "error----:" + Error);
                        queryCode(getFootpathDetailResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFootpathDetailResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "查询失败");
            }
        });

    }

    /**
     * Requests a park's venues by parkId and, on result 0, builds rows. Venue type 15 gives one
     * group per venue in dataListItems, each with attribute rows and a count row, plus a location
     * row in dataLists; any other venue type shows the address, the first venue's attributes and
     * its count as plain rows. Image ids from a comma-separated string are appended to images for
     * the carousel.
     */
    private void getData2() throws Exception {
        GetParkVenuesRequest getParkVenuesRequest = new GetParkVenuesRequest();
        getParkVenuesRequest.setPark_id(parkId);
        vendingServiceApi.getParkVenues(context, getParkVenuesRequest).enqueue(new Callback<GetParkVenuesResponse>() {
            @Override
            public void onResponse(Call<GetParkVenuesResponse> call, Response<GetParkVenuesResponse> response) {
                LogUtils.d(TAG, "--->：查询成功" + call.request().url());
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    GetParkVenuesResponse getParkVenuesResponse = response.body();
                    if (getParkVenuesResponse.getResult() == 0) {
                        // Kept in a field so it outlives the callback; a null park skips all row
                        // building but still sends the refresh message at the end.
                        parkInfo = getParkVenuesResponse.getPark_venues();
                        if (parkInfo != null) {
                            // ls gathers plain rows for dataLists and itemlists gathers venue
                            // groups for dataListItems; each shared list is appended to only once
                            // its rows are complete.
                            List<TextString> ls = new ArrayList<>();
                            List<TextString> itemlists = new ArrayList<>();

                            // This local type is the park's venue type and shadows the activity's
                            // type field, which still selects footpath or park mode elsewhere.
                            int type = parkInfo.getVenue_type();
                            if (parkInfo.getImage() != null && !parkInfo.getImage().equals("")) {
                                // Empty segments are skipped, so "12,,34," yields ids 12 and 34; a
                                // non-numeric segment makes parseInt throw NumberFormatException
                                // inside this callback.
                                String[] arrayImg = parkInfo.getImage().split(",");
                                for (int i = 0; i < arrayImg.length; i++) {
                                    if (arrayImg[i].length() > 0) {
                                        images.add(new ImageInfo(Integer.parseInt(arrayImg[i])));
                                    }
                                }
                                // Rebuilt only when the image string is non-empty; these ids are
                                // added after whatever images already holds.
                                setInitviewpager();
                            }
                            // Venue type 15 lists every venue as its own group, and the group
                            // list's header is shown only in this branch.
                            if (type == 15) {
                                item_title_text.setVisibility(View.VISIBLE);
                                ls.add(new TextString("位置", parkInfo.getAddress(), 0, 0));

                                if (parkInfo.getVenues().size() > 0) {
                                    List<VenueInfo> venues = parkInfo.getVenues();
                                    for (VenueInfo venueInfo : venues) {
                                        List<TextString> ls2 = new ArrayList<>();
                                        TextString textItem = new TextString();
                                        // Each venue's component type is looked up to get the
                                        // attribute definitions needed to interpret the venue's
                                        // stored attribute values.
                                        int cpnt_m_type = venueInfo.getCpnt_m_type();
                                        CpntMType cpntMType = ApplyUtils.getCpntMTypes(context, cpnt_m_type);
                                        List<CpntAttrs> cpntAttrs = venueInfo.getAttr();
                                        // Without a component type, attribute values or
                                        // definitions, the group gets only its count row.
                                        if (cpntMType != null && cpntAttrs != null && cpntMType.getCpnt_attrs() != null) {
                                            for (CpntAttrs cpntAttrs2 : cpntAttrs) {
                                                // The definition matching this value's attr_id; when
                                                // its attr_type is null or empty, as for an
                                                // unmatched id, the value is left out of this group.
                                                CpntAttrBind cpntAttrBind = getCpntAttrBind(cpntMType, cpntAttrs2.getAttr_id());
                                                if (cpntAttrBind.getAttr_type() != null && !cpntAttrBind.getAttr_type().equals("")) {
                                                    // attr_type is a numeric string; 4, 5 and 6 are
                                                    // formatted from the option list below, and any
                                                    // other type shows attr_value_name directly.
                                                    int type2 = Integer.parseInt(cpntAttrBind.getAttr_type());
                                                    // The code then reads getAttr as the option list and
                                                    // getCheckIds as the set of option indexes selected
                                                    // for this value.
                                                    CpntAttrBind attrBind = ApplyUtils.getCpntAttrCheckId(cpntAttrBind.getAttr(), cpntAttrs2.getAttr_value_name(), cpntAttrs2.getAttr_value(), type2);
                                                    String item = "";
                                                    boolean below = false;
                                                    // Types 4 and 5 show only the first selected option,
                                                    // while type 6 joins every selected option.
                                                    below |= type2 == 4;
                                                    below |= type2 == 5;
                                                    below |= type2 == 6;
                                                    if (below) {
                                                        if (attrBind.getAttr() != null && attrBind.getAttr().size() > 0) {
                                                            Set<Integer> checkIds = attrBind.getCheckIds();
                                                            String item2 = "";
                                                            for (int k = 0; k < attrBind.getAttr().size(); k++) {
                                                                AttrInfo attrInfo = attrBind.getAttr().get(k);
                                                                String value0 = attrInfo.getValue();
                                                                String value = "";
                                                                String value1 = attrInfo.getValue1();
                                                                String value2 = attrInfo.getValue2();
                                                                // Type 5: the first selected option gives its name
                                                                // followed by its value template in parentheses,
                                                                // with the placeholder word value replaced by
                                                                // value1. For example, name Lighting, template
                                                                // "value hours" and value1 12 give "Lighting(12
                                                                // hours)"; with value1 null the result is "Lighting(
                                                                // hours)".
                                                                if (type2 == 5) {
                                                                    if (checkIds.contains(k)) {
                                                                        if (value0 != null && !value0.equals("")) {
                                                                            value = "(" + value0 + ")";
                                                                            if (value0.contains("value")) {
                                                                                if (value1 != null) {
                                                                                    value = "(" + value0.replace("value", value1) + ")";
                                                                                } else {
                                                                                    value = "" + value;
                                                                                }
                                                                            }
                                                                            // Any placeholder still left because value1 was null
                                                                            // is blanked to three spaces; an already substituted
                                                                            // string is unchanged unless value1 itself contains
                                                                            // the word.
                                                                            if (value0.contains("value")) {
                                                                                value = value.replace("value", "   ");
                                                                            }
                                                                        }
                                                                        item = attrInfo.getName() + value;
                                                                        // Stops at the first selected index, so any later
                                                                        // selected options are not shown for this type.
                                                                        break;
                                                                    }
                                                                } else if (type2 == 4) {
                                                                    if (checkIds.contains(k)) {
                                                                        if (value0 != null && !value0.equals("")) {
                                                                            value = "(" + value0 + ")";
                                                                            String[] values = value0.split("、");
                                                                            if (values != null && values.length == 2) {
                                                                                if (values[0].contains("value") && value1 != null) {
                                                                                    values[0] = values[0].replace("value", value1);
                                                                                }
                                                                                if (values[1].contains("value") && value2 != null) {
                                                                                    values[1] = values[1].replace("value", value2);
                                                                                }
                                                                                value = "(" + (values[0] + values[1]) + ")";
                                                                                if (value0.contains("value")) {
                                                                                    value = value.replace("value", "   ");
                                                                                }
                                                                            }
                                                                        }
                                                                        item = attrInfo.getName() + value;
                                                                        break;
                                                                    }
                                                                } else if (type2 == 6) {
                                                                    // Type 6 computes a suffix for every option,
                                                                    // selected or not; a template without the
                                                                    // placeholder yields no suffix, and one with it
                                                                    // needs value1, otherwise the suffix is empty.
                                                                    if (value0 != null && !value0.equals("")) {
                                                                        if (value0.contains("value")) {
                                                                            if (value1 != null) {
                                                                                value = "(" + value0.replace("value", value1) + ")";
                                                                            } else {
                                                                                value = "" + "";
                                                                            }
                                                                        }
                                                                        if (value0.contains("value")) {
                                                                            value = value.replace("value", "   ");
                                                                        }
                                                                    }
                                                                }
                                                                // Selected type-6 options are collected with a
                                                                // leading bar each; selected indexes 0 and 2 named A
                                                                // and C build "|A|C", and substring(1) below drops
                                                                // the first bar to give "A|C".
                                                                if (type2 == 6) {
                                                                    item = attrInfo.getName() + value;
                                                                    if (checkIds.contains(k)) {
                                                                        item2 = item2 + "|" + item;
                                                                    }
                                                                }
                                                            }
                                                            if (item2.length() > 0) {
                                                                item = item2.substring(1);
                                                            }
                                                        }
                                                    } else {
                                                        // Other attribute types show the stored value name
                                                        // unchanged.
                                                        item = cpntAttrs2.getAttr_value_name();
                                                    }
                                                    // Each row is labelled with the definition's
                                                    // attr_name.
                                                    textItem = new TextString(cpntAttrBind.getAttr_name(), item, 0, 0);
                                                    ls2.add(textItem);
                                                }
                                            }
                                        }

                                        // Every venue group ends with a count row, even when no
                                        // attribute rows were added.
                                        textItem = new TextString("数量", venueInfo.getCount() + "", 0, 0);
                                        ls2.add(textItem);

                                        // The group's title is the component type's name and its
                                        // rows go in texts, which MyListItemAdapter renders as a
                                        // nested list.
                                        textItem = new TextString();
                                        textItem.setTitle(ApplyUtils.getCpntMName(context, venueInfo.getCpnt_m_type()));
                                        textItem.setContent("");
                                        textItem.setTexts(ls2);
                                        itemlists.add(textItem);
                                    }
                                }
                                dataListItems.addAll(itemlists);

                                // Message 2 refreshes the grouped list; message 1 is still sent
                                // below after dataLists receives the location row.
                                sendMessage(2, 0);
                            } else {//其他运动场馆

                                // For other venue types only the first venue is shown, as plain
                                // rows under the address.
                                item_title_text.setVisibility(View.GONE);
                                // Looked up by the park's venue type rather than the venue's
                                // cpnt_m_type, and stored in the cpntMType field.
                                cpntMType = ApplyUtils.getCpntMTypes(context, type);
                                if (parkInfo.getVenues().size() > 0) {
                                    VenueInfo venueInfo = parkInfo.getVenues().get(0);
                                    ls.add(new TextString("位置", parkInfo.getAddress(), 0, 0));

                                    List<CpntAttrs> cpntAttrs = venueInfo.getAttr();
                                    if (cpntMType != null && cpntAttrs != null && cpntMType.getCpnt_attrs() != null) {
                                        for (CpntAttrs cpntAttrs2 : cpntAttrs) {
                                            LogUtils.e(TAG, "attr---:" + cpntAttrs2);
                                            CpntAttrBind cpntAttrBind = getCpntAttrBind(cpntMType, cpntAttrs2.getAttr_id());
                                            // Unlike the type-15 branch, a missing or empty
                                            // attr_type does not skip the value: type2 stays 0, so
                                            // the row shows attr_value_name under the bind's
                                            // attr_name.
                                            int type2 = 0;
                                            if (cpntAttrBind.getAttr_type() != null && !cpntAttrBind.getAttr_type().equals("")) {
                                                type2 = Integer.parseInt(cpntAttrBind.getAttr_type());
                                            }

                                            CpntAttrBind attrBind = ApplyUtils.getCpntAttrCheckId(cpntAttrBind.getAttr(), cpntAttrs2.getAttr_value_name(), cpntAttrs2.getAttr_value(), type2);
                                            TextString textItem = new TextString();
                                            String item = "";
                                            LogUtils.e(TAG, "attrBind---:" + attrBind);
                                            boolean below = false;
                                            below |= type2 == 5;
                                            below |= type2 == 4;
                                            below |= type2 == 6;
                                            // The option formatting below repeats the type-15
                                            // branch rule for rule; a change to one copy has to be
                                            // made in the other to keep both views consistent.
                                            if (below) {
                                                if (attrBind.getAttr() != null && attrBind.getAttr().size() > 0) {
                                                    Set<Integer> checkIds = attrBind.getCheckIds();
                                                    String item2 = "";
                                                    for (int k = 0; k < attrBind.getAttr().size(); k++) {
                                                        AttrInfo attrInfo = attrBind.getAttr().get(k);
                                                        String value0 = attrInfo.getValue();
                                                        String value = "";
                                                        LogUtils.e(TAG, "attrInfo---:" + attrInfo);
                                                        String value1 = attrInfo.getValue1();
                                                        String value2 = attrInfo.getValue2();
                                                        if (type2 == 5) {
                                                            if (checkIds.contains(k)) {
                                                                if (value0 != null && !value0.equals("")) {
                                                                    value = "(" + value0 + ")";
                                                                    if (value0.contains("value")) {
                                                                        if (value1 != null) {
                                                                            value = "(" + value0.replace("value", value1) + ")";
                                                                        } else {
                                                                            value = "" + value;
                                                                        }
                                                                    }
                                                                    if (value0.contains("value")) {
                                                                        value = value.replace("value", "   ");
                                                                    }
                                                                }
                                                                item = attrInfo.getName() + value;
                                                                break;
                                                            }
                                                        } else if (type2 == 4) {
                                                            if (checkIds.contains(k)) {
                                                                if (value0 != null && !value0.equals("")) {
                                                                    value = "(" + value0 + ")";
                                                                    String[] values = value0.split("、");
                                                                    if (values != null && values.length == 2) {
                                                                        if (values[0].contains("value") && value1 != null) {
                                                                            values[0] = values[0].replace("value", value1);
                                                                        }
                                                                        if (values[1].contains("value") && value2 != null) {
                                                                            values[1] = values[1].replace("value", value2);
                                                                        }
                                                                        value = "(" + (values[0] + values[1]) + ")";
                                                                        if (value0.contains("value")) {
                                                                            value = value.replace("value", "   ");
                                                                        }
                                                                    }
                                                                }
                                                                item = attrInfo.getName() + value;
                                                                break;
                                                            }
                                                        } else if (type2 == 6) {
                                                            if (value0 != null && !value0.equals("")) {
                                                                if (value0.contains("value")) {
                                                                    if (value1 != null) {
                                                                        value = "(" + value0.replace("value", value1) + ")";
                                                                    } else {
                                                                        value = "" + "";
                                                                    }
                                                                }
                                                                if (value0.contains("value")) {
                                                                    value = value.replace("value", "   ");
                                                                }
                                                            }
                                                        }
                                                        if (type2 == 6) {
                                                            item = attrInfo.getName() + value;
                                                            if (checkIds.contains(k)) {
                                                                item2 = item2 + "|" + item;
                                                            }
                                                        }
                                                    }
                                                    if (item2.length() > 0) {
                                                        item = item2.substring(1);
                                                    }
                                                }
                                            } else {
                                                item = cpntAttrs2.getAttr_value_name();
                                            }
                                            textItem = new TextString(cpntAttrBind.getAttr_name(), item, 0, 0);
                                            ls.add(textItem);
                                        }
                                    }

                                    // The count row closes the list, after the address and
                                    // attribute rows.
                                    TextString textItem = new TextString("数量", venueInfo.getCount() + "", 0, 0);
                                    ls.add(textItem);
                                }
                            }

                            // Appended once, after all rows are built; for a null park nothing is
                            // added.
                            dataLists.addAll(ls);
                        }
                        // Sent for every zero result, including venue type 15, so the plain list
                        // is refreshed and resized as well.
                        sendMessage(1, 0);
                    } else {
                        String Error = getParkVenuesResponse.getError().toString();
                        LogUtils.e(TAG, "error", Error);
                        queryCode(getParkVenuesResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetParkVenuesResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d("--->", "查询失败");
            }
        });

    }

    /**
     * Scans the component type's attribute definitions for one whose attr_id string equals attr_id
     * written in decimal; if several match, the last one wins. With no definitions or no match it
     * returns a new, empty CpntAttrBind rather than null, so callers can call its getters without
     * a null check.
     */
    private CpntAttrBind getCpntAttrBind(CpntMType cpntMType, int attr_id) {
        CpntAttrBind attrBind = new CpntAttrBind();
        if (cpntMType != null && cpntMType.getCpnt_attrs() != null && cpntMType.getCpnt_attrs().size() > 0) {
            for (CpntAttrBind cpntAttrBind : cpntMType.getCpnt_attrs()) {
                if (cpntAttrBind.getAttr_id().equals("" + attr_id)) {
                    attrBind = cpntAttrBind;
                }
            }
        }
        return attrBind;
    }

    /**
     * Shows a prompt and requests the camera permission with request code 1 only when it is not
     * yet granted; it returns at once, and the answer arrives later in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public void showContactsSao() {
        // 获取相机权限
        int hasWriteCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasWriteCameraPermission != PackageManager.PERMISSION_GRANTED) {
            com.garridex.park.utils.Constants.displayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    /**
     * Request code 1 matches the camera request from showContactsSao; other codes get only the
     * superclass handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                }
                return;
        }
    }

    /**
     * Both image-loader caches are emptied before the carousel is rebuilt, so pictures load again
     * instead of coming from cached copies; the loader is a shared instance, so this clears its
     * caches for the whole app, not just this screen.
     */
    private void setInitviewpager() {
        ImageLoader.getInstance().clearDiskCache();//清除文件缓存（清除本地缓存文件）
        ImageLoader.getInstance().clearMemoryCache();//清除内存缓存(清除内存图片，包括使用的和弱引用的)
        initviewpager();
    }

    /**
     * Rebuilds the carousel from images: indicator dots, a new ImageAdapter and the page listener.
     * Each loader may call it, so it first cancels pending carousel messages and removes old dots.
     */
    private void initviewpager() {
        handler.removeCallbacksAndMessages(null);//确保重新开始
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        group.removeAllViews();
        tips = new ImageView[0];
        tips = new ImageView[images.size()];
        int views = images.size();
        // Dots are created only for two or more images; with a single image the indicator group
        // stays empty.
        if (views > 1) {
            for (int i = 0; i < views; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new RadioGroup.LayoutParams(10, 10));
                tips[i] = imageView;
                // The first dot starts with the highlighted background to match page 0.
                if (i == 0) {
                    tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
                } else {
                    tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                group.addView(imageView, layoutParams);
            }
        }

        // A new adapter is made on each rebuild, and its getCount reads the current size of
        // images.
        imageAdapter = new ImageAdapter(this);
        viewPager.setAdapter(imageAdapter);
        // Starting at item 0 of the virtual range leaves no page to the left of the first image.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                handler.sendMessage(Message.obtain(handler,
                        ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
                setImageBackground(arg0 % images.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                switch (arg0) {
                }
            }
        });
    }

    /**
     * Highlights the dot at selectItems and greys all others; selectItems must already be reduced
     * modulo images.size().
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
     * Plain label-and-content rows shared with listAdapter, filled by getData1 or getData2.
     */
    private List<TextString> dataLists = new ArrayList<>();
    /**
     * Venue groups for type-15 parks, each holding nested rows in texts; shared with listAdapter2.
     */
    private List<TextString> dataListItems = new ArrayList<>();

    @BindView(R.id.list_text_view)
    MyListView list_text_view;
    @BindView(R.id.item_list_view)
    MyListView list_item_view;

    @BindView(R.id.web_html)
    WebView web_html;

    @BindView(R.id.main_viewpager)
    ViewPager viewPager;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.item_title_text)
    TextView item_title_text;

    /**
     * 1 for footpath and 2 for park; ImageAdapter also reads it to choose how each image is
     * loaded.
     */
    private int type = 0;
    /**
     * Id of the footpath or park, read from the intent.
     */
    private int parkId = 0;
    private String indexName = "";

    private ImageAdapter imageAdapter;
    private MyListAdapter listAdapter;
    private MyListItemAdapter listAdapter2;
    /**
     * Indicator dots, one per image when there are two or more.
     */
    private ImageView[] tips;

    /**
     * Images shown by the carousel; ImageAdapter reads it in every getCount and instantiateItem,
     * so it must not become empty while pages are being shown, or the modulo there divides by
     * zero.
     */
    private List<ImageInfo> images = new ArrayList<>();
    /**
     * API client for both detail requests and, in park mode, for image paths and downloads.
     */
    public VendingServiceApi vendingServiceApi = new VendingServiceApi();

    private ParkVenues parkInfo = new ParkVenues();

    /**
     * Component type used for non-15 park venues, assigned in getData2.
     */
    private CpntMType cpntMType = new CpntMType();

    ////////////listview////////////////////
    public static void setListViewHeight(Context context, ListView listView, int limit) {
        // Sizes a ListView to show all its rows without scrolling. With limit above 0, limit only
        // acts as a flag: the first row is measured and multiplied by the count; otherwise each
        // row is measured. measure(0, 0) uses unspecified specs, so rows are measured at their
        // natural size. Dividers add one height per gap: rows of 40, 60 and 50 pixels with a
        // 2-pixel divider give 150 + 2 × 2 = 154.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        if (limit > 0) {
            int num = listAdapter.getCount();
            if (num > 0) {
                View listItem = listAdapter.getView(0, null, listView);
                listItem.measure(0, 0);  //计算子项View 的宽高
                totalHeight = num * listItem.getMeasuredHeight();  //统计所有子项的总高度
            }
        } else {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);  //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
            }
        }

        // Needs the list to have layout params already, which holds once it is inside a laid-out
        // parent.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    ////////////webview/////////////////////////////////
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        web_html.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgurl=''; "
                + "for(var i=0;i<objs.length;i++)  " + "{" + " objs[i].style.width='100%'; "
                + "imgurl+=objs[i].src+',';  " + "  "
                + "objs[i].onclick=function() " + "     { " + "         "
                + "window.imagelistner.openImage(imgurl); "
                + "     }  " + "}" + "})()");
    }
    // js通信接口

    private Object getHtmlObject() {
        // The bridge object registered as imagelistner; only methods annotated with
        // @JavascriptInterface can be called from page scripts on API 17 and later, and openImage
        // receives the comma-joined image list.
        Object insertObj = new Object() {
            @JavascriptInterface
            public void openImage(String img) {

            }

        };
        return insertObj;
    }

    private void showData() {

    }

    //继承WebChromeClient 处理Javascript的对话框、网站图标、网站title、加载进度等
    private class MyWebChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    //继承WebViewClient 有助于WebView不会再打开浏览器就跳转页面
    private class MyWebViewClient extends WebViewClient {
        /**
         * Defers to the default, which returns false, so links load inside this WebView rather
         * than in an external browser.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //设置在WebView内部可以跳转页面
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is enabled again before the click script is injected, since that script
            // needs it.
            view.getSettings().setJavaScriptEnabled(true);
            // 在结束加载网页时会回调
            super.onPageFinished(view, url);
            // Injects the click script: every img is stretched to full width and given a click
            // handler, and each handler passes the src of all images joined with commas, trailing
            // comma included, because imgurl is complete by the time any click happens.
            addImageClickListner();
            // The WebView is shown only after the content and the injected script are in place.
            web_html.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            // 在载入页面时回调
            super.onPageStarted(view, url, favicon);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Renders label-and-content rows, the label in corner brackets and the content beside it, or
     * for rows of type 1 a nested list of entrances. The same class serves both the top-level list
     * and each venue group's nested list.
     */
    class MyListAdapter extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;
        private DisplayImageOptions options;

        public MyListAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            return listItem == null ? 0 : listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parents) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_info, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemList = (ListView) convertView.findViewById(R.id.item_list);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset on every bind because convertView may come from an entrance row that hid the
            // text and showed the nested list.
            holder.itemList.setVisibility(View.GONE);
            holder.itemText2.setVisibility(View.VISIBLE);

            TextString itemObject = (TextString) listItem.get(position);
            String title = itemObject.getTitle();
            String content = itemObject.getContent();
            holder.itemText.setText("【" + title + "】");
            holder.itemText2.setText(content);

            // Type 1 rows, such as the entrances row from getData1, swap the text for a list bound
            // to a fresh MyListItemAdapter2 each time the row is drawn.
            if (itemObject.getType() == 1) {
                holder.itemList.setVisibility(View.VISIBLE);
                holder.itemText2.setVisibility(View.GONE);
                List<Entrance> entranceList = itemObject.getEntrance();
                MyListItemAdapter2 listAdapter2 = new MyListItemAdapter2(context, entranceList);
                holder.itemList.setAdapter(listAdapter2);
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText, itemText2;
            public ListView itemList;
        }
    }

    /**
     * Renders each venue group as its title with a MyListAdapter over the group's rows below it.
     */
    class MyListItemAdapter extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;

        public MyListItemAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            return listItem == null ? 0 : listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parents) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_info_item, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemList = (MyListView) convertView.findViewById(R.id.item_list);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TextString itemObject = (TextString) listItem.get(position);
            String title = itemObject.getTitle();
            String content = itemObject.getContent();
            holder.itemText.setText(title);
            List<TextString> textItems = itemObject.getTexts();
            MyListAdapter listAdapter3 = new MyListAdapter(context, textItems);
            holder.itemList.setAdapter(listAdapter3);
            // The nested list is given the full height of its rows, each row measured separately
            // because limit is -1.
            setListViewHeight(context, holder.itemList, -1);

            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public ListView itemList;
        }
    }

    /**
     * Renders entrances as numbered rows, each with an icon that opens a map popup.
     */
    class MyListItemAdapter2 extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;

        public MyListItemAdapter2(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            return listItem == null ? 0 : listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parents) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_info_item2, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Entrance itemObject = (Entrance) listItem.get(position);
            // Entrance numbers start at 1, so position 0 is labelled entrance 1.
            holder.itemText.setText("入口" + (position + 1) + ": ");
            holder.itemText2.setText(itemObject.getName());

            // A new listener on every bind captures this row's entrance, so a recycled row opens
            // the location of the entrance it now shows.
            holder.itemImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //把经纬度传到地图(坐标点，坐标名称)
                    showDialogMapPopupView(context, popup_view, itemObject.getLongitude(), itemObject.getLatitude(), itemObject.getName());
                }
            });

            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText, itemText2;
            public ImageView itemImage;
        }
    }

    private double longitude;
    private double latitude;
    /**
     * Container handed to the entrance map popup.
     */
    @BindView(R.id.popup_view)
    LinearLayout popup_view;

    /**
     * Supplies carousel pages from images, exposing a virtual range when there are two or more so
     * the user can keep swiping; each position shows image position % images.size(). Removed page
     * views are kept in mCaches and reused by instantiateItem.
     */
    class ImageAdapter extends PagerAdapter {

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }

        LinkedList<View> mCaches = new LinkedList<View>();
        private LayoutInflater inflater;
        private DisplayImageOptions options;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Shared display options: a placeholder for empty or failed loads, disk caching, exact
            // scaling, RGB_565 bitmaps, EXIF orientation and a 300 ms fade-in.
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_no).showImageOnFail(R.drawable.ic_no)
                    .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages give a practically endless loop over two or more images;
            // with one or zero images the count is the real size.
            if (images.size() > 1) {
                return Integer.MAX_VALUE;
            }
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Detached views are queued for reuse instead of being dropped.
            mCaches.add(view);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder holder;
            View view;
            // A view is inflated only when no cached one is available; cached views carry their
            // holder in the tag.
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

            // Maps the virtual position to a real image; with 4 images, position 10 shows
            // images[2].
            int pos = position % images.size();
            ImageInfo imageInfo = images.get(pos);
            holder.textView.setVisibility(View.GONE);

            // Footpath images are handed to showImageView, while park images are located and
            // fetched by id below.
            if (type == 1) {
                // 以图片形式显示你想要下载的图片
                showImageView(imageInfo, holder.imageView, 2);
            } else if (type == 2) {
                // Park images are known only by id, and the API maps that id to a local file path.
                String imageid = "" + imageInfo.getId();
                String path = vendingServiceApi.getImagePath("" + imageid);
                holder.imageView.setImageResource(R.drawable.ic_no);
                // Leaves the view with no drawable, so a reused page does not show its previous
                // image while this one loads.
                holder.imageView.setImageDrawable(null);
                if (path != "" && path != null) {
                    GetImageRequest getImageRequest = new GetImageRequest();
                    getImageRequest.setImageId(imageid);
                    // An empty result from isImage means no local copy yet, so the image is
                    // downloaded, written to path and shown from the file; otherwise the existing
                    // file is shown directly.
                    if (vendingServiceApi.isImage(path).equals("")) {
                        vendingServiceApi.DownloadImage(context, getImageRequest).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                                    try {
                                        LogUtils.d(TAG, "Response came from server");
                                        // Stores the body at path and returns the saved photo; a
                                        // zero size is treated as no image.
                                        PhotoImage photoImage = vendingServiceApi.loadImageFromUrlByPath(response.body(), path);
                                        if (photoImage != null && photoImage.getPhotosize() > 0) {
                                            String img = photoImage.getPhotourl();
                                            LogUtils.d(TAG, "photoImage.getPhotourl() :- " + photoImage.getPhotourl());
                                            ImageLoader.getInstance().displayImage("file://" + img, holder.imageView, options);
                                        }
                                    } catch (Exception e) {
                                        LogUtils.d(TAG, "There is an error");
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                LogUtils.v(TAG, "showImg-----》", "图片加载失败");
                            }
                        });
                    } else {
                        LogUtils.e(TAG, "--------》", "path++++---------+++++》" + path);
                        ImageLoader.getInstance().displayImage("file://" + path, holder.imageView, options);
                    }
                }
            }

            // Pages fill the pager in both dimensions, and the view itself is returned as the page
            // key.
            container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            return view;
        }

    }

    ///////////////图片轮播//////////////////////////
    private ImageHandler handler = new ImageHandler(new WeakReference<FindInfoActivity>(FindInfoActivity.this));

    /**
     * Drives the carousel through the main thread's message queue. It holds the activity only
     * through a weak reference, so queued messages do not keep a finished activity alive, and
     * currentItem is the virtual page that the next advance moves from.
     */
    static class ImageHandler extends Handler {

        /**
         * 请求更新显示的View
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        protected static final int MSG_PAGE_CHANGED = 4;
        /**
         * 轮播间隔时间
         */
        protected static final long MSG_DELAY = 2000;
        /**
         * Virtual pager position of the last advance or user swipe.
         */
        private int currentItem = 0;
        private WeakReference<FindInfoActivity> weakReference;

        protected ImageHandler(WeakReference<FindInfoActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, messages are ignored.
            FindInfoActivity myActivity = weakReference.get();
            if (myActivity == null) {
                return;
            }
            // Every incoming message first cancels any pending advance, so at most one
            // MSG_UPDATE_IMAGE waits in the queue and a pause takes effect at once.
            if (myActivity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                myActivity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances one virtual page, for example from 5 to 6, then schedules the next
                    // advance 2000 ms later.
                    currentItem++;
                    myActivity.viewPager.setCurrentItem(currentItem);
                    // 准备下次播放
                    myActivity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    // Resumes by scheduling an advance after the usual delay.
                    myActivity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                // Sent by onPageSelected with the new position in arg1.
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:

                    break;
            }
        }
    }

// 显示他们的异步任务类

    private class MyAsnycTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Does no background work; the string is only passed through so that it reaches
            // onPostExecute.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.syso(TAG, "data------------------------->" + result);
            // Runs on the UI thread; with a null base URL, relative links in the content have no
            // base to resolve against, and the load fires the MyWebViewClient callbacks.
            web_html.loadDataWithBaseURL(null, result,
                    "text/html", "utf-8", null);
        }
    }

    /**
     * Main-thread handler for the refresh messages from sendMessage; as an anonymous inner class
     * it holds a reference to this activity while messages are queued.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                switch (msg.what) {
                    case 1:
                        // Refreshes the plain rows and resizes list_text_view to fit all of them,
                        // measuring each row.
                        listAdapter.notifyDataSetChanged();
                        setListViewHeight(context, list_text_view, -1);
                        break;
                    case 2:
                        // Refreshes the venue groups once a type-15 park has loaded.
                        listAdapter2.notifyDataSetChanged();
                        setListViewHeight(context, list_text_view, -1);
                        break;
                }
            }
        }
    };
}
