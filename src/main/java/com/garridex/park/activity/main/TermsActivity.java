/*
 * Shows a terms text fetched from the server inside a WebView, titled with the "name" intent
 * extra. onCreate binds the views, creates the progress dialog and calls getData, which sends a
 * GetTermsRequest asynchronously. When the response has result 0, the WebView is configured, the
 * content is wrapped in a styled span, and the markup goes through MyAsnycTask, whose
 * onPostExecute loads it. Every other outcome dismisses the dialog; a non-zero result code is also
 * passed to queryCode. Tapping the back layout finishes the activity.
 */
package com.garridex.park.activity.main;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.GetTermsRequest;
import com.garridex.park.api.model.GetTermsResponse;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsActivity extends BaseActivity{

    @BindView(R.id.rela_back)RelativeLayout rela_back;
    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.tv_btn)TextView tv_btn;
    @BindView(R.id.web_view) WebView web_view;
    /**
     * demand holds the last content fetched from the server and stays empty until a response with
     * result 0 arrives.
     */
    private String title="",demand="";
    private boolean boolHtml=true;
    /**
     * getData only sends the request while this is 1, its initial value.
     */
    private int flag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        tv_title.setText("");
        tv_btn.setVisibility(View.GONE);
        // If the extra is absent, getStringExtra returns null and the TextView shows no text.
        String title = getIntent().getStringExtra("name");
        tv_title.setText(title);

        // The dialog must exist before getData runs, because getData shows it straight away.
        mdialog=new MyProgressDialog(this, "", R.anim.animloading);
        getData();
    }

    private void getData() {
        if (flag==1){
            // Shown before the request is queued. Each branch of both callbacks dismisses it, so
            // it cannot stay on screen whatever the outcome.
            mdialog.show();
            GetTermsRequest getTermsRequest = new GetTermsRequest();
            Call<GetTermsResponse> getVendingsCall = vendingServiceApi.getTerms(context, getTermsRequest);
            // enqueue does not block the caller. Retrofit on Android delivers these callbacks on
            // the main thread, which is why web_view can be touched inside them.
            getVendingsCall.enqueue(new Callback<GetTermsResponse>() {
                @Override
                public void onResponse(Call<GetTermsResponse> call, Response<GetTermsResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    // isSuccessful is true only for HTTP 2xx responses; only then is the body
                    // read.
                    if (response.isSuccessful()) {
                        GetTermsResponse getTermsBack = response.body();
                        int type = getTermsBack.getResult();
                        // A result of 0 is the only case that displays content; any other value
                        // goes to the error branch.
                        if (type == 0) {
                            mdialog.dismiss();
                            demand=getTermsBack.getContent();
                            WebSettings settings = web_view.getSettings();
                            settings.setUseWideViewPort(true);
                            settings.setLoadWithOverviewMode(true);
                            settings.setJavaScriptEnabled(true);
                            settings.setBuiltInZoomControls(true);
                            settings.setSupportZoom(true);
                            settings.setBuiltInZoomControls(true);
                            settings.setDefaultTextEncodingName("UTF-8");
                            settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
                            web_view.setBackgroundResource(R.color.transparent);
                            // The page's script reaches this object as window.imagelistner. The
                            // name must match the script built in addImageClickListner.
                            web_view.addJavascriptInterface(getHtmlObject(), "imagelistner");
                            web_view.setWebChromeClient(new MyWebChromeClient());
                            web_view.setWebViewClient(new MyWebViewClient());

                            // Example: content "<p>Hi</p>" becomes "<html><span style='font-size:
                            // 13px;'><p>Hi</p></span>".
                            String data = "<html><span style='font-size: 13px;'>"+ demand+"</span>";
                            // The task returns the string unchanged from doInBackground, and
                            // onPostExecute loads it on the UI thread.
                            new MyAsnycTask().execute(data);

                        } else {
                            String error = getTermsBack.getError().toString();
                            LogUtils.e(TAG, "error", error);
                            mdialog.dismiss();
                            // The non-zero result code is passed to queryCode after the dialog is
                            // dismissed and the error is logged.
                            queryCode(getTermsBack.getResult());
                        }
                    } else {
                        // For a non-2xx HTTP status only the dialog is dismissed, and the WebView
                        // stays empty.
                        mdialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<GetTermsResponse> call, Throwable t) {
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.syso(TAG, t);
                    LogUtils.d(TAG, "--->", "查询失败");
                    mdialog.dismiss();
                }
            });
        }
    }
    /**
     * The click listener that calls this is attached by TermsActivity_ViewBinding, which routes
     * rela_back clicks here.
     */
    @OnClick({R.id.rela_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rela_back:
                finish();
                break;
        }
    }

    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @JavascriptInterface
            public void showContent(String content) {
            }

            @JavascriptInterface
            public void openImage() {
            }
        };
        return insertObj;
    }
    /**
     * Acts only when boolHtml is false and demand is non-empty. In that case it runs an inline
     * script that builds a fixed string, URL-decodes demand with decodeURIComponent, and passes
     * the result to showContent on the injected object.
     */
    private void addImageClickListner() {

        if (!boolHtml){
            if (demand.equals("")){
                return;
            }
            web_view.loadUrl("javascript:(function(){" +
                    "var str = \"%26lt%3Bp%26nbsp%3Bclass%3D%26quot%3BMsoNormal%26quot%3B%26nbsp%3Bstyle%3D%26quot%3Btext-indent%3A32.0pt%3Bmso-char-indent-count%3A2.0%26quot%3B%26gt%3B%26lt%3Bspan%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bfont-family%3A%E4%BB%BF%E5%AE%8B_GB2312%26quot%3B%26gt%3B%E4%B8%BA%E7%A7%AF%E6%9E%81%E6%8E%A8%E8%BF%9B%E7%A4%BA%E8%8C%83%E8%A1%97%E5%88%9B%E5%BB%BA%E5%B7%A5%E4%BD%9C%EF%BC%8C%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bfont-family%3A%E4%BB%BF%E5%AE%8B_GB2312%3Bmso-ascii-font-family%3A%26amp%3Bquot%3BTimes%26nbsp%3BNew%26nbsp%3BRoman%26amp%3Bquot%3B%26quot%3B%26gt%3B%E8%BF%9B%E4%B8%80%E6%AD%A5%E5%8A%A0%E5%BC%BA%E5%9F%8E%E5%B8%82%E7%AE%A1%E7%90%86%EF%BC%8C%E6%8C%89%E7%85%A7%E5%B8%82%E5%B1%80%E3%80%8A%E6%B7%B1%E5%8C%96%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Blang%3D%26quot%3BEN-US%26quot%3B%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bmso-fareast-font-family%3A%E4%BB%BF%E5%AE%8B_GB2312%26quot%3B%26gt%3B%E2%80%9C%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bfont-family%3A%E4%BB%BF%E5%AE%8B_GB2312%3Bmso-ascii-font-family%3A%26amp%3Bquot%3BTimes%26nbsp%3BNew%26nbsp%3BRoman%26amp%3Bquot%3B%26quot%3B%26gt%3B%E7%A4%BA%E8%8C%83%E8%A1%97%E5%B7%B7%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Blang%3D%26quot%3BEN-US%26quot%3B%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bmso-fareast-font-family%3A%E4%BB%BF%E5%AE%8B_GB2312%26quot%3B%26gt%3B%E2%80%9D%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bfont-family%3A%E4%BB%BF%E5%AE%8B_GB2312%3Bmso-ascii-font-family%3A%26amp%3Bquot%3BTimes%26nbsp%3BNew%26nbsp%3BRoman%26amp%3Bquot%3B%26quot%3B%26gt%3B%E5%88%9B%E5%BB%BA%E6%9A%A8%E6%96%87%E6%98%8E%E5%88%9B%E5%BB%BA%E6%94%BB%E5%9D%9A%E5%B9%B4%E6%B4%BB%E5%8A%A8%E5%AE%9E%E6%96%BD%E6%96%B9%E6%A1%88%E3%80%8B%E7%9A%84%E8%A6%81%E6%B1%82%EF%BC%8C%E7%BB%8F%E7%A0%94%E7%A9%B6%E5%86%B3%E5%AE%9A%EF%BC%8C%E5%9C%A8%E6%AD%A6%E5%BA%B7%E5%8E%BF%E5%9F%8E%E5%8C%BA%E5%BC%80%E5%B1%95%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Blang%3D%26quot%3BEN-US%26quot%3B%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bmso-fareast-font-family%3A%E4%BB%BF%E5%AE%8B_GB2312%26quot%3B%26gt%3B%E2%80%9C%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bfont-family%3A%E4%BB%BF%E5%AE%8B_GB2312%3Bmso-ascii-font-family%3A%26amp%3Bquot%3BTimes%26nbsp%3BNew%26nbsp%3BRoman%26amp%3Bquot%3B%26quot%3B%26gt%3B%E7%A4%BA%E8%8C%83%E8%A1%97%E5%B7%B7%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Blang%3D%26quot%3BEN-US%26quot%3B%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bmso-fareast-font-family%3A%E4%BB%BF%E5%AE%8B_GB2312%26quot\";" +
                    "str    += \"%3B%26gt%3B%E2%80%9D%26lt%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bfont-family%3A%E4%BB%BF%E5%AE%8B_GB2312%3Bmso-ascii-font-family%3A%26amp%3Bquot%3BTimes%26nbsp%3BNew%26nbsp%3BRoman%26amp%3Bquot%3B%26quot%3B%26gt%3B%E5%88%9B%E5%BB%BA%E6%B4%BB%E5%8A%A8%EF%BC%8C%E5%88%B6%E5%AE%9A%E5%A6%82%E4%B8%8B%E5%85%B7%E4%BD%93%E5%AE%9E%E6%96%BD%E6%96%B9%E6%A1%88%EF%BC%9A%26lt\";" +
                    "str    += \"%3B%2Fspan%26gt%3B%26lt%3Bspan%26nbsp%3Blang%3D%26quot%3BEN-US%26quot%3B%26nbsp%3Bstyle%3D%26quot%3Bfont-size%3A16.0pt%3Bmso-fareast-font-family%3A%E4%BB%BF%E5%AE%8B_GB2312%26quot%3B%26gt%3B%26lt%3Bo%3Ap%26gt%3B%26lt%3B%2Fo%3Ap%26gt%3B%26lt%3B%2Fspan%26gt\";" +
                    "var va = decodeURIComponent(\"" + demand + "\");" +
                    "   window.imagelistner.showContent(va); " +
                    " })()");
        }
    }

    /**
     * Passes its first parameter through unchanged, so the work is only the hop from the
     * background thread back to onPostExecute on the UI thread.
     */
    private class MyAsnycTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return  params[0];
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("data------------------------->" + s);
            // A null base URL, a text/html MIME type and utf-8 encoding are used for the wrapped
            // markup.
            web_view.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        }
    }
    class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Each override defers to WebViewClient's default behaviour. The page start and finish hooks
     * also switch JavaScript on for the view.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is enabled again both when each page starts and when it finishes.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
