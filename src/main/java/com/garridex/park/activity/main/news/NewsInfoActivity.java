/*
 * Shows one article's details in a WebView and lets the user open its comments or share it.
 * onCreate reads the article id, summary, image and flag from the Intent and calls getData. In
 * mode 0 (first load), a successful reply builds an HTML page from the title and content, loads it
 * through MyAsnycTask, and records the share URL. Mode 1 runs after returning from the comment
 * screen and only refreshes the comment count. The reply kept in resp feeds the comment launcher
 * and every share path, and a bottom popup picks WeChat chat, WeChat timeline, QQ friend or Qzone
 * sharing.
 */
package com.garridex.park.activity.main.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.GetAbstractDetailsRequest;
import com.garridex.park.api.model.GetAbstractDetailsResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.myview.MyPopupView;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.qqUtils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsInfoActivity extends BaseActivity {

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text_comment)
    TextView text_comment;
    @BindView(R.id.web_html)
    WebView web_html;
    @BindView(R.id.image_share)
    ImageView image_share;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ss_htmlprogessbar)
    ProgressBar progressBar;
    @BindView(R.id.source_text)
    TextView source_text;
    @BindView(R.id.title_text)
    TextView title_text;
    /**
     * The value "sport" switches the header title and requests detail type 2; any other value,
     * including the default empty string, means news with type 1.
     */
    private String flag = "";
    /**
     * Holds the last successful HTTP reply and stays null until the first one arrives; the comment
     * button checks it, and the share methods read its title and path.
     */
    private GetAbstractDetailsResponse resp;
    /**
     * Parsed from the "abstractId" string extra; sent as the details id and passed as "newId" to
     * the comment screen.
     */
    private int abstractId;
    private String abstractStr;
    private IWXAPI api;
    private WebSettings ws;
    /**
     * Every QQ popup option resets this to 1 before sharing; qqShareListener skips its cancel
     * toast only when the value is 5.
     */
    private int shareType = 1; // QQ分享 类型
    private int shareFlag = 1;
    /**
     * The popup sets this to the chat or timeline scene just before shareToWX reads it on its
     * worker thread.
     */
    private int mTargetScene = 0; //微信分享 类型
    /**
     * Relative page path taken from resp.getUrl(); while it stays empty, shares go out without a
     * target page URL.
     */
    private String htmlUrl = "";
    private ImageInfo image;

    {
        // Starts as an empty ImageInfo, but onCreate replaces it with the "image" Serializable
        // from the "bundle" extra.
        image = new ImageInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; the feature must be requested before setContentView for it to
        // apply.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_info);
        // Fills the @BindView fields and wires the @OnClick handler; every view field is null
        // before this call.
        ButterKnife.bind(this);
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        // Integer.parseInt throws if the extra is absent or not numeric, so callers must pass
        // abstractId as a numeric String.
        abstractId = Integer.parseInt(getIntent().getStringExtra("abstractId"));
        abstractStr = getIntent().getStringExtra("abstractStr");
        //WebSettings
        ws = web_html.getSettings();
        // These zoom settings last only until the first successful getData(0), which turns zoom
        // and the built-in controls off on the same WebSettings.
        ws.setSupportZoom(true);         //支持缩放
        ws.setBuiltInZoomControls(true); //显示放大缩小
        ws.setDisplayZoomControls(false);//不显示webview缩放按钮
        web_html.setInitialScale(200);   //令网页以200%的倍数显示
        title_text.setVisibility(View.VISIBLE);
        source_text.setVisibility(View.GONE);
        // Requires a "bundle" extra; without it getBundleExtra returns null and this line throws.
        image = (ImageInfo) getIntent().getBundleExtra("bundle").getSerializable("image");
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // flag defaults to "" and is replaced only by a non-null extra, so equals is never called
        // on null.
        if (flag.equals("sport")) {
            tv_title.setText(getResources().getString(R.string.sport_title));
        } else {
            tv_title.setText(getResources().getString(R.string.news_title));
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Mode 0 is the first load: it shows the loading dialog and renders the article when the
        // reply arrives.
        getData(0); //获取详情界面的数据

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        downImage(image);
    }


    @OnClick({R.id.rela_back, R.id.text_comment, R.id.image_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;

            case R.id.text_comment:
                if (resp == null) {
                    break;
                }
                Intent intent = new Intent(context, NewsCommentActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("newId", abstractId);
                intent.putExtra("abstractStr", abstractStr);
                intent.putExtra("title", resp.getTitle());
                intent.putExtra("pathUrl", resp.getPath());
                // Request code 1 makes onActivityResult call getData(1) on return, which refreshes
                // the comment count without reloading the page.
                startActivityForResult(intent, 1);
                break;

            case R.id.image_share:
                popShareOptionsView();
                break;
        }
    }

    /**
     * Requests the article details asynchronously. A successful HTTP reply replaces resp in either
     * mode, and the loadMode chooses between a full render (0) and a silent comment-count update
     * (1).
     */
    private void getData(final int loadMode) {
        GetAbstractDetailsRequest req = new GetAbstractDetailsRequest();
        req.setDetails_id(abstractId);
        if (flag.equals("sport")) {
            req.setType(2);
        } else {
            req.setType(1);
        }

        if (loadMode == 0) {
            mdialog.show();
        }
        vendingServiceApi.getAbstractDetails(context, req).enqueue(new Callback<GetAbstractDetailsResponse>() {
            @Override
            public void onResponse(Call<GetAbstractDetailsResponse> call, Response<GetAbstractDetailsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                // Replies that are not 2xx change nothing except dismissing the dialog below.
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    resp = response.body();
                    // Result 0 means success; any other result logs the error object and leaves
                    // the UI as it is.
                    if (resp.getResult() == 0) {
                        if (loadMode == 0) {

                            //获得WebView的属性
                            WebSettings webSettings = web_html.getSettings();
                            //让WebView能够执行javaScript
                            webSettings.setJavaScriptEnabled(true);
                            //排版适应屏幕
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            // 是否支持缩放
                            webSettings.setSupportZoom(false);
                            webSettings.setBuiltInZoomControls(false);
                            // 设置 Webview 编码
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            web_html.setBackgroundResource(R.color.transparent);
                            // Exposes getHtmlObject() to page scripts as window.imagelistner; the
                            // script injected by addImageClickListner calls its openImage.
                            web_html.addJavascriptInterface(getHtmlObject(), "imagelistner");
                            web_html.setWebChromeClient(new MyWebChromeClient());
                            web_html.setWebViewClient(new MyWebViewClient());
                            // The title is HTML-escaped and shown as a bold 30px heading, and a
                            // null title becomes an empty heading.
                            String html = "<html><head><meta charset=\"utf-8\">" +
                                    "<meta content=\"width=device-width, initial-scale=1\" name=\"viewport\"/>" +
                                    "<meta content=\"\" name=\"description\"/>" +
                                    "<meta content=\"\" name=\"author\"/>" +
                                    "</head><body><p style='text-align: left;font-size: 30px;font-weight: bold;margin-bottom: 5px;margin-top: 25px;'>" +
                                    TextUtils.htmlEncode(resp.getTitle() == null ? "" : resp.getTitle()) +
                                    "</p>";
                            // The content is appended without escaping, so its own markup renders
                            // as HTML.
                            html += "<span style='text-align: left;font-size: 22px;'>" + resp.getContent() + "</span>";
                            // The trailing script runs after the body is parsed and sets every
                            // element's width to 100%, so the content fills the viewport width.
                            html += "</body><script>\n" +
                                    "                var nodes = document.all;\n" +
                                    "                for (var i = 0; i < nodes.length; i++) {\n" +
                                    "                    var o = nodes[i];\n" +
                                    "                    o.style.width = \"100%\";\n" +
                                    "                }\n" +
                                    "            </script></html>";
                            // The task hands the string back unchanged and loads it into the
                            // WebView from onPostExecute on the UI thread.
                            new MyAsnycTask().execute(html);
                            text_comment.setText("评论");
                            // A zero count leaves the plain label; for example, a count of 12
                            // shows "12 评论".
                            if (resp.getCount() != 0) {
                                text_comment.setText(resp.getCount() + " 评论");
                            }
                            htmlUrl = resp.getUrl();
                        } else {
                            text_comment.setText("评论");
                            if (resp.getCount() != 0) {
                                text_comment.setText(resp.getCount() + " 评论");
                            }
                        }
                    } else {
                        String mErr_msg = resp.getError().toString();
                        LogUtils.e(TAG, "error", mErr_msg);
                    }
                }
                // The dialog is dismissed for every response, including non-2xx and non-zero
                // results, but only in mode 0, where it was shown.
                if (loadMode == 0) {
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetAbstractDetailsResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                if (loadMode == 0) {
                    mdialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // resultCode is ignored, so returning from the comment screen in any way refreshes the
        // count.
        if (requestCode == 1) {
            getData(1);
        }
    }

    private void popShareOptionsView() {
        // The popup gets onClickListener, whose ids pop_layout1 to pop_layout4 choose the share
        // target; it is anchored at the bottom of popup_view.
        new MyPopupView(this, onClickListener, 1).showAtLocation((View) findViewById(R.id.popup_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信分享
     */
    public void shareToWX() {

        // Runs on a new thread because the thumbnail is fetched over the network with a blocking
        // openStream.
        new Thread() {
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // With an empty htmlUrl, webpageUrl is left unset.
                    if (!htmlUrl.equals("")) {
                        webpage.webpageUrl = "http://app-server.example/" + htmlUrl;
                    }
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = resp.getTitle();
                    msg.description = abstractStr;
                    LogUtils.e(TAG, "Config._url+resp.getPath()-------------------------------------->" + ("http://app-server.example/" + resp.getPath()));
                    URL url1 = null;
                    InputStream in = null;
                    try {
                        // The cover image is fetched from resp.getPath() appended to the server
                        // base.
                        url1 = new URL("http://app-server.example/" + resp.getPath());
                        in = url1.openStream();
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        // decodeStream returns null for data it cannot decode; the message is then
                        // sent without a thumbnail.
                        if (bmp != null) {
                            // The image is scaled to 120x150 first, and the full-size bitmap is
                            // recycled right away because only the thumbnail is kept.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                            bmp.recycle();
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // This is the chat or timeline scene that the popup set before starting this
                    // thread.
                    req.scene = mTargetScene;
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Tags the request with the type plus the current time in milliseconds. For example, type
     * "webpage" at 12345 ms gives "webpage12345", and a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * QQ好友分享
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        // Always 1 here, because the only caller sets shareType to 1 right before calling.
        params.putInt("req_type", shareType);
        if (!htmlUrl.equals("")) {
            params.putString("targetUrl", "http://app-server.example/" + htmlUrl);
        }
        params.putString("title", resp.getTitle());
        params.putString("imageUrl", "http://app-server.example/" + resp.getPath());
        params.putString("summary", abstractStr);

        params.putString("appName", "");
        params.putString("audio_url", getResources().getString(R.string.app_name) + WelcomeActivity.mAppid);
        LogUtils.e("mTencent", "----------------------->" + WelcomeActivity.mTencent);
        // Posted to the main handler so the SDK call runs on the UI thread; if mTencent is null,
        // nothing is shared and no listener fires.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != WelcomeActivity.mTencent) {
                    WelcomeActivity.mTencent.shareToQQ((Activity) context, params, qqShareListener);
                }
            }
        });
    }

    /**
     * QQ空间
     */
    private void shareToQzone() {
        final Bundle params = new Bundle();
        // Qzone takes its images under "imageUrl" as an ArrayList, unlike the single String used
        // for QQ friends.
        params.putInt("req_type", 1);
        if (!htmlUrl.equals("")) {
            params.putString("targetUrl", "http://app-server.example/" + htmlUrl);
        }
        params.putString("title", resp.getTitle());
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add("http://app-server.example/" + resp.getPath());
        params.putStringArrayList("imageUrl", imgUrlList);
        params.putString("summary", abstractStr);
        LogUtils.e(TAG, "mTencent", "----------------------->" + WelcomeActivity.mTencent);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != WelcomeActivity.mTencent) {
                    WelcomeActivity.mTencent.shareToQzone((Activity) context, params, qqShareListener);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resources of the shared WelcomeActivity.mTencent each time this screen is
        // destroyed.
        if (null != WelcomeActivity.mTencent)
            WelcomeActivity.mTencent.releaseResource();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_layout1:

                    LogUtils.d(TAG, "------>pop_layout1");
                    // Each WeChat option checks that the client is installed, sets the scene and
                    // then shares; otherwise a toast asks the user to install it.
                    if (ApplyUtils.isWeixinAvilible(context)) {
                        mTargetScene = SendMessageToWX.Req.WXSceneSession;
                        shareToWX();
                    } else {
                        Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.pop_layout2:
                    LogUtils.d(TAG, "------>pop_layout2");
                    if (ApplyUtils.isWeixinAvilible(context)) {
                        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                        shareToWX();
                    } else {
                        Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout3:
                    LogUtils.d(TAG, "------>pop_layout3");
                    // The QQ options follow the same pattern: check the client, reset shareType,
                    // then share to friends or Qzone.
                    if (ApplyUtils.isQQClientAvailable(context)) {
                        shareType = 1;
                        shareToQQ();
                    } else {
                        Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.pop_layout4:
                    LogUtils.d(TAG, "------>pop_layout4");
                    if (ApplyUtils.isQQClientAvailable(context)) {
                        shareType = 1;
                        shareToQzone();
                    } else {
                        Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the results of both QQ share paths and shows each one as a toast, casting context
     * to Activity.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // shareType is only ever set to 1, so this cancel toast shows on every cancel.
            if (shareType != 5) {
                Util.toastMessage((Activity) context, "onCancel: ");
            }
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage((Activity) context, "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage((Activity) context, "onError: " + e.errorMessage, "uiError");
        }
    };

    /**
     * 为WebView图片添加截听
     */
    private void addImageClickListner() {
        // Runs after each page load. It widens every img to 100% and gives each one a click
        // handler that passes the comma-joined src list of all images; two images a and b give
        // "a,b,", because the handlers read imgurl after the loop has finished.
        web_html.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgurl='';"
                + " for(var i=0;i<objs.length;i++)  " + "{"
                + " objs[i].style.width='100%'; "
                + "imgurl+=objs[i].src+',';" + "    objs[i].onclick=function()    "
                + "  {  " + "        window.imagelistner.openImage(imgurl);"
                + "      }  }" + "})()");
    }

    @SuppressLint("JavascriptInterface")
    private Object getHtmlObject() {
        // @JavascriptInterface makes openImage callable from page scripts under the name
        // registered in getData.
        Object insertObj = new Object() {
            @JavascriptInterface
            public void openImage(String img) {
            }
        };
        return insertObj;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is re-enabled at the start and end of each load; the click script is
            // injected only after the page finishes, and then the progress bar is hidden and the
            // WebView shown.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            addImageClickListner();
            progressBar.setVisibility(View.GONE);
            web_html.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On an error the bar is hidden, but web_html's visibility is left unchanged.
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The value 100 is skipped here; onPageFinished hides the bar instead.
            if (newProgress != 100) {
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Passes the HTML through the background step unchanged; the real work is loadDataWithBaseURL
     * in onPostExecute on the UI thread.
     */
    private class MyAsnycTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            String data = params[0];

            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.syso(TAG, "data------------------------->" + result);
            // With a null base URL, relative links and image paths in the content have no server
            // to resolve against.
            web_html.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        }
    }
}
