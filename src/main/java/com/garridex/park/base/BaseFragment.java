/*
 * Base class for the app's fragments that turns the ViewPager visibility hint into a lazyLoad
 * call. It refreshes the access token through VendingServiceApi and sends the user to
 * LoginActivity when the server rejects the session. It also resolves image paths, preferring a
 * locally stored file over the remote one. The display options and the api object are static, so
 * every subclass instance shares them, and each onCreate overwrites the options. onCreate must run
 * before the image and dialog helpers, since they read the options, user_options_circle and
 * context set there.
 */
package com.garridex.park.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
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
 * 功能：Fragment基类
 */
public abstract class BaseFragment extends Fragment{
    /**
     * getClass() returns the runtime subclass, so log lines carry the concrete fragment's name
     * rather than BaseFragment.
     */
    public final String TAG = getClass().getSimpleName();
    /**是否对用户可见*/
    protected boolean isVisible;
    /**
     * Static and reassigned by every instance's onCreate, so all fragments use whatever the most
     * recently created one loaded.
     */
    public static DisplayImageOptions options;
    public static DisplayImageOptions user_options_circle;
    private ProgressDialog progDialog = null;
    public MyProgressDialog mdialog;
    public static VendingServiceApi vendingServiceApi = new VendingServiceApi();
    public UserInfo userInfo  = new UserInfo();
    private SharedPreferences sharedPrefer;
    public GetAccessTokenResponse accessTokenResponse ;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        options = Constants.getImageLoader();
        user_options_circle = Constants.getCircleImageLoader();
    }

    /**
     * Each fragment instance gets its own pool with one worker thread, so tasks submitted to it
     * run one after another in submission order.
     */
    public ExecutorService singleThreadPool = Executors
            .newFixedThreadPool(1);
    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call stores the flag first, and getUserVisibleHint then reads it back, so the
        // branch follows the value just set.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(">","ImagesViewPagerFragment--->onCreateView"+"之前");
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当Fragment可见时调用
     */
    protected void onVisible(){
        // Runs on every change to visible, not only the first, so subclasses that should load once
        // must guard lazyLoad themselves.
        lazyLoad();
    }
    /**
     * 当Fragment不可见时调用
     */
    protected void onInvisible(){};
    /**
     * 当Fragment可见时才加载数据，这个方法才会被调用
     */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view, so a subclass that does not override this shows nothing.
        return null;
    }

    /**
     * 异步获取 access_token
     */
    public void getToken(){
        // context is re-read here because the callback below uses it to log out and to start
        // LoginActivity.
        context = this.getContext();
        LogUtils.e(TAG,"context---------:"+context);
        // Opened before the call is enqueued so the response callback can write to it.
        sharedPrefer = context.getSharedPreferences(Constants.shareString1, Context.MODE_PRIVATE); // 私有数据
        LogUtils.e(TAG,"sharedPrefer---------:"+sharedPrefer);

        GetAccessTokenRequest request = new GetAccessTokenRequest();
        // The IMEI held in Constants is sent as the code that identifies this device.
        request.setCode(Constants.IMEI);
        Call<GetAccessTokenResponse> call = vendingServiceApi.getToken(context,request);
        call.enqueue(new Callback<GetAccessTokenResponse>() {
            @Override
            public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                LogUtils.d("logining", "--->："+"查询成功"+call.request().url()+"---response.isSuccessful():"+response.isSuccessful());
                // Only an HTTP success is handled. Error statuses and onFailure do nothing, so the
                // old token stays in Config.
                if(response.isSuccessful()){
                    GetAccessTokenResponse response1 = response.body();
                    if (response1.getResult() == 0) {// 请求成功
                        Config._access_token = response1.getAccessToken();
                        SharedPreferences.Editor edit = sharedPrefer.edit();
                        // clear() removes every key in this preferences file before the token is
                        // written back, so any other values stored there are lost on each refresh.
                        edit.clear();
                        edit.putString("access_token", Config._access_token);
                        edit.commit();
                        // Even with result 0 and a token stored, type 2 still ends the session and
                        // sends the user to log in.
                        if(response1.getType()==2){
                            // 退出账号
                            new VendingServiceApi().finishLogin(context);
                            Constants.showMsg("未登录，请登录",context);
                            Intent intent=new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            // The callback can arrive after the fragment is detached, when
                            // getActivity() is null, so finish is only called while attached.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }else{
                        // On a non-zero result the user is logged out only when a non-empty user
                        // id is stored. With no stored login, nothing happens.
                        UserInfo loginInfo = vendingServiceApi.getLoginInfo(context);
                        if(loginInfo.getUserId() !=null && !loginInfo.getUserId().equals("")){
                            // 退出账号
                            new VendingServiceApi().finishLogin(context);
                            Constants.showMsg("未登录，请登录",context);
                            Intent intent=new Intent(context, LoginActivity.class);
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

    /**
     * 异步获取 查询 token 返回的code 结果
     *
     * @param resultCode 返回码
     * @return 1 token 过期 重新请求;-1 不做处理;
     */
    public int queryCode(int resultCode) {
        // The single | evaluates both comparisons but gives the same result as ||. A resultCode
        // equal to either token code starts getToken and returns 1 at once. The new token reaches
        // Config only when the callback later runs, so a caller that retries immediately still
        // sends the old one.
        if (resultCode == Constants.tokenResultCode1 | resultCode == Constants.tokenResultCode2) {
            getToken();
            // 表示返回的值中有token  过期
            return 1;
        } else {
            return -1;
        }
    }

    public void showProgressDialog(){
        // One dialog per fragment is created on first use with the context set in onCreate, then
        // reconfigured and shown again on each call.
        if(progDialog==null)progDialog = new ProgressDialog(context);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载中，请稍后...");
        progDialog.show();
    }

    public void dissmissProgressDialog(){
        if(progDialog!=null)progDialog.dismiss();
    }

    public String showImageView(ImageInfo imageInfo, int i) {
        String url="";
        String imagePath1 = "";
        String filePath = "drawable://2131165496";
        if (imageInfo!=null&&imageInfo.getId()!=0){
            url = imageInfo.getUrl();
            String ids = imageInfo.getId()+"";
            imagePath1 = vendingServiceApi.getImagePath1("" + ids);
        }
        if (url!=null&&!url.equals("")){
            filePath= "http://park.example/"+url;
        }
        if (imagePath1!=null&&!imagePath1.equals("")){
            String flagValue = vendingServiceApi.isImage(imagePath1);
            if(!flagValue.equals("")){// 说明存在此图片,访问本地图片
                filePath= "file://"+imagePath1;// 获取图片
            }
        }
        if (i==2){
            if (imagePath1!=null&&!imagePath1.equals("")){
                filePath= "http://park.example/"+url;
            }
            if (imagePath1!=null&&!imagePath1.equals("")){
                String flagValue = vendingServiceApi.isImage(imagePath1);
                if(!flagValue.equals("")){// 说明存在此图片,访问本地图片
                    filePath= "file://"+imagePath1;// 获取图片
                }
            }
        }
        return filePath.trim();
    }
    /**
     * Resolves the path as above, then an i of 1 loads it with Glide and an i of 2 loads it with
     * Universal Image Loader and the shared options. Any other i displays nothing.
     */
    public void showImageView(ImageInfo imageInfo, ImageView imageviewID, int i) {
        String url="";
        String imagePath1 ="";
        String filePath = "drawable://2131165496";
        if (imageInfo!=null&&imageInfo.getId()!=0){
            url = imageInfo.getUrl();
            String ids = imageInfo.getId()+"";
            imagePath1 = vendingServiceApi.getImagePath1(""+ids );
        }
        if (url!=null&&!url.equals("")){
            filePath= "http://park.example/"+url;
        }
        if (imagePath1!=null&&!imagePath1.equals("")){
            String flagValue = vendingServiceApi.isImage(imagePath1);
            if(!flagValue.equals("")){// 说明存在此图片,访问本地图片
                filePath= "file://"+imagePath1;// 获取图片
            }
        }
        if (i==1){
            Glide.with(getContext()).load(filePath).into(imageviewID);
        }else if(i==2){
            if (imagePath1!=null&&!imagePath1.equals("")){
                filePath= "http://park.example/"+url;
            }
            if (imagePath1!=null&&!imagePath1.equals("")){
                String flagValue = vendingServiceApi.isImage(imagePath1);
                if(!flagValue.equals("")){// 说明存在此图片,访问本地图片
                    filePath= "file://"+imagePath1;// 获取图片
                }
            }
            ImageLoader.getInstance().displayImage(filePath.trim(), imageviewID,options);
        }
    }
    /**
     * Uses the thumbnail URL. The tag holds the last path loaded into this view, so a recycled
     * view already showing the same path is not reloaded. A different or missing tag triggers a
     * load, and the new path is stored.
     */
    public void showImageView(ImageInfo imageInfo,ImageView imageviewID){
        String url="";
        String imagePath1 ="";
        String filePath = "drawable://2131165496";
        if (imageInfo!=null&&imageInfo.getId()!=0){
            url = imageInfo.getThumb_url();
            String ids = imageInfo.getId()+"";
            imagePath1 = vendingServiceApi.getImagePath1("" + ids );
        }
        if (url!=null&&!url.equals("")){
            filePath= "http://park.example/"+url;
        }
        if (imagePath1!=null&&!imagePath1.equals("")){
            String flagValue = vendingServiceApi.isImage(imagePath1);
            if(!flagValue.equals("")){// 说明存在此图片,访问本地图片
                filePath= "file://"+imagePath1;// 获取图片
            }
        }
        LogUtils.e(TAG,"-----filePath:"+filePath);
        if(!filePath.equals(imageviewID.getTag())){// 如果图片相同不进行显示,不相同加载图片并存储路径
            ImageViewAware viewAware = new ImageViewAware(imageviewID, false);// 获取了 ImageViewAware
            ImageLoader.getInstance().displayImage(filePath.trim(), viewAware, options);
            imageviewID.setTag(filePath);
        }
    }

    public void showImageView(String imgUrl, ImageView headImageView) {
        if (imgUrl != null) {
            if (!imgUrl.contains("http://")) {
                imgUrl = "http://park.example/" + imgUrl;
            }
        } else {
            imgUrl = "";
        }
        if (imgUrl == null || imgUrl.equals(""))
            imgUrl = "drawable://2131165540";
        ImageViewAware viewAware = new ImageViewAware(headImageView, false);
        ImageLoader.getInstance().displayImage(imgUrl.trim(), viewAware,
                user_options_circle);
        headImageView.setTag(imgUrl);
    }
    /**
     * 描述：控制List中的listview显示完全
     * @param listView 控件
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the view's height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // getActivity() must be non-null here, so the fragment has to be attached.
        WindowManager vm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = vm.getDefaultDisplay();
        int totalWidth = defaultDisplay.getWidth();
        int totalHeight = vm.getDefaultDisplay().getHeight();

        int left = ApplyUtils.dip2px(this.getActivity(), 0);// 像素


        int totalHeight2 = 0;
        // 计算所有子项的高度和
        int with = View.MeasureSpec.makeMeasureSpec(totalWidth - left, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // A fresh view is inflated for every position, since no convert view is passed.
            View listItem = listAdapter.getView(i, null, listView);

            // The width spec caps each child at the screen width minus left, which is 0 dp here. A
            // height spec of 0 is UNSPECIFIED, so each child reports its full natural height.
            listItem.measure(with, 0);
            totalHeight2 += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Sums the item heights plus one divider between each pair: three items of 100 px with a 2
        // px divider give 300 + 2 × 2 = 304 px.
        layoutParams.height = totalHeight2 + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }
}
