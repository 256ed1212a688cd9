/*
 * Shows one image in a zoomable XImageView, using the path and file id from the launching Intent.
 * When vendingServiceApi.isImage returns a non-empty result, the path is shown as a local file;
 * otherwise the image is downloaded by id through a Retrofit call, passed to
 * loadImageFromUrlByPath, and the copy it returns is shown. Both routes end in getImage, which
 * prefers the Universal Image Loader disk-cache file for the URI.
 */
package com.garridex.park.activity.main.repair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.GetImageRequest;
import com.garridex.park.api.model.PhotoImage;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.ximageview.XImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CpntImageActivity extends BaseActivity {

    /**
     * Filled by the generated CpntImageActivity_ViewBinding, which assigns these fields directly,
     * so they cannot be private.
     */
    @BindView(R.id.ximageView)
    XImageView xImageView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;

    @BindView(R.id.loading)
    ProgressBar spinner;



    private ImageLoader imageLoader;
    private Handler mThirdHandler;

    private String statusFlag = "";
    /**
     * Path from the "ImgPath" extra; it decides between showing a local file and downloading, and
     * is also handed to loadImageFromUrlByPath with the downloaded body.
     */
    private String ImgPath = "" ;
    /**
     * Id from the "FileId" extra, sent as the image id when the file must be downloaded.
     */
    private String FileId = "" ;
    private DisplayImageOptions options;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, and ButterKnife.bind must
        // come after it so the bound views exist in the inflated layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cpnt_image);
        ButterKnife.bind(this);

        tv_title.setText("查看图片");

        options = Constants.getImageLoader();


        ImgPath = getIntent().getStringExtra("ImgPath");
        FileId = getIntent().getStringExtra("FileId");

        String imageCheck = vendingServiceApi.isImage(ImgPath);
        if(!imageCheck.equals("")){
            LogUtils.syso(TAG,ImgPath+"---path---------------------->");
            getImage(xImageView, "file://" +ImgPath );
        }
        else{
            // Without a path nothing is downloaded or shown, and the spinner stays hidden.
            if(ImgPath != null && !ImgPath.equals("")){
                spinner.setVisibility(View.VISIBLE);
                GetImageRequest request = new GetImageRequest();
                request.setImageId(FileId);
                vendingServiceApi.DownloadImage(context, request).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.syso(TAG, call.request().url());
                        LogUtils.d("CpntPostActivity","<-->"+"onResponse"+"<-->"+"查询成功");
                        LogUtils.syso(TAG, response.code());

                        // The spinner is hidden before the status check, so it also disappears on
                        // error statuses.
                        spinner.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            try {
                                LogUtils.d("RepairActivity", "Response came from server");
                                PhotoImage image = vendingServiceApi.loadImageFromUrlByPath(response.body(), ImgPath);

                                // Only a result with a positive size is displayed; a null or empty
                                // result leaves the view blank.
                                if (image != null && image.getPhotosize() > 0) {
                                    String cachePath = image.getPhotourl();
                                    getImage(xImageView, "file://" + cachePath);
                                }
                            } catch (Exception e) {
                                LogUtils.d("RepairActivity", "There is an error");
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.d("CpntPostActivity","<-->"+"isSuccessful"+"<-->"+"查询失败");
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure only logs and hides the spinner; nothing is retried.
                        LogUtils.syso(TAG, call.request().url());
                        LogUtils.d("--->", "查询失败");
                        spinner.setVisibility(View.GONE);
                    }

                });
            }
        }


        rela_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The URI string is itself the disk-cache key, so a file cached under that exact URI is shown
     * straight away in ARGB_8888; otherwise the loader fetches it asynchronously.
     */
    private void getImage(final XImageView imageView, final String imageUrl) {


        imageLoader = ImageLoader.getInstance();

        File cacheFile = imageLoader.getDiskCache().get(imageUrl);
        if(cacheFile != null && cacheFile.exists()){
            toastShort("CacheFile: "+cacheFile);
            imageView.setImage(cacheFile, Bitmap.Config.ARGB_8888);
        }else{

            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The cache is checked again after loading because the loader may have written
                    // the file there; the file is preferred and the decoded bitmap is used only
                    // when no cached file exists.
                    File cacheFile = imageLoader.getDiskCache().get(imageUrl);
                    if(cacheFile != null && cacheFile.exists()){
                        imageView.setImage(cacheFile);
                    }else{
                        imageView.setImage(loadedImage);
                    }

                }
            });
        }

        // The listener is replaced on every call; only a long press acts, the other callbacks are
        // empty and double taps return false.
        imageView.setActionListener(new XImageView.OnActionListener() {
            @Override
            public void onSingleTapped(XImageView view, MotionEvent ev, boolean isImageClicked) {
            }

            @Override
            public boolean onDoubleTapped(XImageView view, MotionEvent ev) {
                return false;
            }

            @Override
            public void onLongPressed(XImageView view, MotionEvent ev) {
                // Opens a new instance of this activity on the same image (the same extras).
                startActivity(new Intent(CpntImageActivity.this, CpntImageActivity .class).putExtras(getIntent()));
            }

            @Override
            public void onSetImageFinished(XImageView view, boolean success, Rect viewportInBmp) {
            }
        });

    }

    private void toastShort(String str) {
    }
}
