/*
 * Shows a web report page in a WebView under a header whose mode is kept in flag: 0 loads the
 * current report for the logged-in user, and 1 loads that user's report history list. Each mode
 * change sets flag and then calls showTopView() to restyle the header and showWebView() to load
 * the matching page, so both read the same flag. Back taps and the back key go through isFinish(),
 * which returns from the history list to the current report and closes the activity only from the
 * current report. After each page finishes, the WebView client injects a script that widens images
 * and wires their taps to the registered script bridge.
 */
package com.garridex.park.activity.main.strength;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.LogUtils;

public class StrengthCommendActivity extends BaseActivity {

    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_img)
    ImageView tv_img;

    @BindView(R.id.web_html)
    WebView web_view;
    @BindView(R.id.ss_htmlprogessbar)
    ProgressBar progressBar;
    /**
     * Mode switch read by showTopView, showWebView and the WebView client; only 0 and 1 are ever
     * assigned.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_strength_commend);
        ButterKnife.bind(this);
        showTopView();
        mdialog = new MyProgressDialog(StrengthCommendActivity.this, "", R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);
        WebSettings settings = web_view.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Script starts off here; the client switches it on in onPageStarted and onPageFinished.
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(true); // 支持缩放(适配到当前屏幕)
        settings.setBuiltInZoomControls(false);//是否使用内置的缩放机制
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setDomStorageEnabled(true);//DOM Storage
        //进行js与native之间的交互
        web_view.addJavascriptInterface(getHtmlObject(), "imagelistner");
        web_view.setWebChromeClient(new MyWebChromeClient());
        web_view.setWebViewClient(new MyWebViewClient());
        showWebView();
    }

    private void showWebView() {
        String url = "";
        // A flag other than 0 or 1 would leave url empty.
        if (flag == 0) {
            url = "http://park.example/home/report/index?user_id=" + userInfo.getUserId() + "&" + "report_id=0";
        } else if (flag == 1) {
            url = "http://park.example/home/report/report_list?user_id=" + userInfo.getUserId();
        }
        LogUtils.e(TAG, "------------------url:" + url);
        web_view.loadUrl(url);
    }

    private void showTopView() {
        if (flag == 0) {
            layout_title.setBackgroundColor(ContextCompat.getColor(context, R.color.login_blue_color));
            tv_title.setText("国民体质综合评定报告");
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_btn.setVisibility(View.GONE);
            tv_img.setVisibility(View.VISIBLE);
            tv_img.setImageResource(R.drawable.ic_strength_right);
            image_back.setImageDrawable(getDrawable(R.drawable.ic_left_arrow));
        } else if (flag == 1) {
            layout_title.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_color10));
            tv_title.setText("历史评定报告");
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.black));
            tv_btn.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        }
    }

    @OnClick({R.id.rela_back, R.id.tv_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                isFinish();
                break;
            case R.id.tv_img:
                flag = 1;
                showTopView();
                showWebView();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flag == 0) {
            flag = 1;
            showTopView();
            showWebView();
        }
        // Dismissed and dropped so the dialog is not kept past the activity's destruction.
        if (mdialog != null) {
            mdialog.dismiss();
            mdialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinish();
        }
        // Returns false for every key, including back after isFinish has run, so the method
        // reports no key as handled.
        return false;
    }

    private void isFinish() {
        // Example: on the history list (flag 1), a back tap sets flag to 0 and reloads the current
        // report; a second back tap finishes the activity.
        if (flag == 1) {
            flag = 0;
            showTopView();
            showWebView();
        } else if (flag == 0) {
            finish();
        }
    }

    /**
     * Builds imgurl from every image source, each followed by a comma, so two images a and b give
     * "a,b,". Each image gets a tap handler that sends that whole list, not only the tapped image.
     * JavaScript must be on when this runs; onPageFinished enables it first.
     */
    private void addImageClickListner() {
        // stretch every image to full width and pass the list of image urls to the native bridge on click
        String str1 = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgurl=''; for(var i=0;i<objs.length;i++)  {" + " objs[i].style.width='100%'; imgurl+=objs[i].src+',';   " +
                " objs[i].onclick=function()      {          window.imagelistner.openImage(imgurl);      }  }" +
                "})()";
        web_view.loadUrl(str1);
    }

    private Object getHtmlObject() {
        // The JavascriptInterface annotation is what exposes openImage to page script on current
        // Android versions; methods without it cannot be reached from the page.
        Object insertObj = new Object() {
            @JavascriptInterface
            public void openImage(String imgurl) {
            }

        };
        return insertObj;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 is never written to the bar; onPageFinished hides the bar instead.
            if (newProgress != 100) {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Following any link inside the page resets flag to 0. On the history list, a tapped
            // link therefore restyles the header as the current report, and a later back press
            // finishes the activity instead of returning to the list.
            if (flag == 1) {
                flag = 0;
            }
            showTopView();

            // The default result lets the WebView load the link itself.
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // The image script is injected only after the page has finished loading, when its img
            // elements exist.
            addImageClickListner();
            progressBar.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the bar so a failed load does not leave it showing; the web view's visibility
            // is left unchanged.
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
