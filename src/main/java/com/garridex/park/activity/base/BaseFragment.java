/*
 * Provides the common base for the app's fragments: lazy loading driven by the visibility hint,
 * token refresh against the vending service, a progress dialog, image path resolution and display,
 * and ListView height expansion. Subclasses get lazyLoad() each time the fragment is marked
 * visible. When a response code matches either token-expiry code, queryCode() calls getToken().
 * getToken() either stores a fresh token in Config and shared preferences, or logs out and opens
 * the login screen. The image helpers pick a path in the same order: a fixed drawable, then the
 * remote URL, then a local file that the service reports as an image.
 */
package com.garridex.park.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.GetAccessTokenRequest;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述  所有fragment的基类，提供基本的方法
 * </p>
 *懒加载
 * 子类必须实现|lazyLoad()
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Uses the runtime subclass name, so log lines show the concrete fragment.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * One client shared by every fragment, created when the class loads.
     */
    public static VendingServiceApi vendingServiceApi = new VendingServiceApi();
    private SharedPreferences sharedPrefer;
    public  GetAccessTokenResponse accessTokenResponse;
    /**
     * Mirrors the latest visibility hint and is set before onVisible or onInvisible runs, so
     * subclasses can read it there.
     */
    protected boolean isVisible;
    public Context context;
    /**
     * Static, so each fragment's onCreate overwrites it for all instances.
     */
    public  static   DisplayImageOptions options;
    public static   DisplayImageOptions user_options_circle;
    /**
     * One worker per fragment; after onDestroy shuts it down, new submissions are rejected.
     */
    public  ExecutorService singleThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Created on first use and reused by later show and dismiss calls.
     */
    private  ProgressDialog progDialog = null;

    public MyProgressDialog mdialog;

    public UserInfo userInfo = new UserInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog and image helpers rely on this, so they must not run before onCreate.
        context = getContext();
         options = Constants.getImageLoader();
         user_options_circle  = Constants.getCircleImageLoader();
    }

    @Override
    public void onDestroy() {
        // shutdown() lets tasks already queued finish but accepts no new ones.
        singleThreadPool.shutdown();
        super.onDestroy();
    }

    // 懒加载  在onCreateView执行之前 先执行的setUserVisibleHint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(">", "ImagesViewPagerFragment--->onCreateView之前");

        if (getUserVisibleHint()) {
            isVisible = true;
            // The hint can arrive before onCreateView, so lazyLoad may run before any views exist.
            // It runs again on every return to visible.
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    protected void onVisible(){
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses override this to supply their layout; this default gives the fragment no
        // view.
        return null;
    }

    // 从接口获取token  储存至本地
    public void getToken(){
        this.context = getContext();
        LogUtils.e(TAG, "context---------:" +context);
        // The callback writes the token into this preference file.
        sharedPrefer = context.getSharedPreferences(Constants.shareString1,Context.MODE_PRIVATE);
        LogUtils.e(TAG, "sharedPrefer---------:" +sharedPrefer);

        GetAccessTokenRequest getAccessTokenRequest = new GetAccessTokenRequest();
        // Sends Constants.IMEI as the request code.
        getAccessTokenRequest.setCode(Constants.IMEI);

        Call<GetAccessTokenResponse> result2 = vendingServiceApi.getToken(context, getAccessTokenRequest);

        // The request runs asynchronously, and Retrofit on Android delivers the callback on the
        // main thread.
        result2.enqueue(new Callback<GetAccessTokenResponse>() {
            @Override
            public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                LogUtils.d("logining","--->：查询成功"+call.request().url()+"---response.isSuccessful():"+response.isSuccessful());

                if(response.isSuccessful()){
                    GetAccessTokenResponse body = response.body();
                    // A result of 0 means a token was issued; any other result goes to the logout
                    // check below.
                    if(body.getResult() == 0 ){
                        Config._access_token = body.getAccessToken();
                        SharedPreferences.Editor editor = sharedPrefer.edit();
                        // clear() wipes every key in this preference file first, so afterwards
                        // access_token is its only entry.
                        editor.clear();
                        editor.putString("access_token",Config._access_token);
                        editor.commit();

                        // Type 2 means a token was issued but the user is not logged in. The code
                        // clears the login, shows a message, opens LoginActivity with CLEAR_TOP
                        // and finishes the host activity.
                        if(body.getType() == 2){
                            VendingServiceApi vendingServiceApi = new VendingServiceApi();
                            vendingServiceApi.finishLogin(context);
                            Constants.showMsg("未登录，请登录",context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            // The fragment may already be detached when the response arrives.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }else{
                        // Logs out only when a stored user id exists; with no stored user nothing
                        // happens.
                        UserInfo userInfo = vendingServiceApi.getLoginInfo(context);
                        if(userInfo.getUserId() != null && !userInfo.getUserId().equals("")){
                            VendingServiceApi vendingServiceApi = new VendingServiceApi();
                            vendingServiceApi.finishLogin(context);
                            Constants.showMsg("未登录，请登录",context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {
            }
        });
    }

    // 查询返回码是否为token失效码，是则重新获取token
    public  int queryCode(int result){
        // Example: if result equals tokenResultCode1, a token refresh starts and the method
        // returns 1. Any other value returns -1 without a request.
        if( result == Constants.tokenResultCode1 | result == Constants.tokenResultCode2){
            getToken();
            return 1;
        }

        return -1;

    }

    /**
     * Uses this.context, which is set in onCreate.
     */
    public void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this.context);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载中，请稍后...");
        progDialog.show();
    }

    /**
     * Only hides the dialog; the instance is kept for the next show.
     */
    public void dissmissProgressDialog() {

        if (progDialog != null) {
            progDialog.dismiss();

        }
    }

    public  String showImageView(ImageInfo image,int code) {
        String filePath = "";
        String path = "";
        String thumb_url = "";

        // A null image or id 0 leaves both strings empty, so the drawable default is returned.
        if(image  != null && image .getId() != 0){
            thumb_url = image.getUrl();
            String id = "" + image.getId();
            path = vendingServiceApi.getImagePath1("" + id);
        }

        // Fallback when neither a remote URL nor a local image is found.
        filePath = "drawable://2131165496";

        if (thumb_url != null && !thumb_url.equals("")) {
            filePath = "http://images.example/" + thumb_url;
        }

        // A local file overrides the remote URL only when isImage returns non-empty for that path.
        if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
            filePath = "file://" + path;
        }

        // For code 2 both checks run again in the same order, so a local image still wins.
        if(code == 2){
            if (path != null && !path.equals("") && thumb_url != null && !thumb_url.equals("")) {
                filePath = "http://images.example/" + thumb_url;
            }

            if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
                filePath = "file://" + path;
            }
        }

        return filePath.trim();

    }
    // 设置图片加载
    public  void showImageView(ImageInfo image, ImageView user_icon ,int code) {
        // Code 1 loads through Glide and code 2 through Universal Image Loader with the shared
        // options. Any other code resolves a path but displays nothing.
        String filePath = "";
        String path = "";
        String thumb_url = "";

        if(image  != null && image .getId() != 0){

            thumb_url = image.getUrl();
            String id = "" + image.getId();
            path = vendingServiceApi.getImagePath1("" + id);
        }

        filePath = "drawable://2131165496";

        if (thumb_url != null && !thumb_url.equals("")) {
            filePath = "http://images.example/" + thumb_url;
        }

        if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
            filePath = "file://" + path;
        }
                if(code == 1){
                    Glide.with(getContext()).load(filePath).into(user_icon);
                }else if(code == 2){
                    if (path != null && !path.equals("") && thumb_url != null && !thumb_url.equals("")) {
                        filePath = "http://images.example/" + thumb_url;
                    }

                    if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
                        filePath = "file://" + path;
                    }

                    ImageLoader.getInstance().displayImage(filePath.trim(), user_icon,options);
                }
    }

    // 设置图片加载
    public  void showImageView(ImageInfo image, ImageView user_icon) {
        String filePath = "";
        String path = "";
        String thumb_url = "";

        if(image  != null && image .getId() != 0){
            // Unlike the other overloads, this one uses the thumbnail URL.
            thumb_url = image.getThumb_url();
            String id = "" + image.getId();
            path = vendingServiceApi.getImagePath1("" + id);
        }

        filePath = "drawable://2131165496";

        if (thumb_url != null && !thumb_url.equals("")) {
            filePath = "http://images.example/" + thumb_url;
        }

        if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
            filePath = "file://" + path;
        }
        LogUtils.e(TAG,"-----filePath:" +filePath);
        // The tag check skips reloading when the view already shows this path, which helps with
        // reused list rows.
        if(!filePath.equals(user_icon.getTag())){
            ImageLoader.getInstance().displayImage(filePath.trim(), new ImageViewAware(user_icon, false),options);
            user_icon.setTag(filePath);
        }
    }


    // 设置图片加载
    public  void showImageView(String thumb_url, ImageView user_icon) {
        String filePath = "";

        // Default drawable kept when thumb_url is null.
        filePath = "drawable://2131165540";

        if (thumb_url != null ) {
           if(!thumb_url.contains("http://") && !thumb_url.contains("https://")){
               filePath = "http://images.example/" + thumb_url;
           }else {
               filePath = thumb_url;
           }
        }

        // Both branches issue the same call with the circular options.
        if(filePath ==  null || filePath.equals("")){
            filePath = "drawable://2131165540";
            ImageLoader.getInstance().displayImage(filePath.trim(), new ImageViewAware(user_icon, false),user_options_circle);
        }else{
            ImageLoader.getInstance().displayImage(filePath.trim(), new ImageViewAware(user_icon, false),user_options_circle);
        }

        // Stores the path in the same tag that the ImageInfo overload compares before reloading.
        user_icon.setTag(filePath);
    }
    /**
     * Sets the ListView's height to the sum of its rows and dividers, so every row shows without
     * the list scrolling.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the layout is left untouched.
        if (listAdapter == null) {
            return;
        }
        // Needs an attached activity.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Subtracting dip2px of 0 leaves the full display width as the measuring limit.
        int widths = width - ApplyUtils.dip2px(getActivity(), 0);
        // AT_MOST lets rows wrap within the screen width. A height spec of 0 is UNSPECIFIED, so
        // each row takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(widths,
                View.MeasureSpec.AT_MOST);

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView creates a fresh row view each time, so the cost grows
            // with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthSpec, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100px with a 2px divider give 300 + 2*2 = 304. With no items,
        // Math.max keeps the divider term at 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);


    }
}
