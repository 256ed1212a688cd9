/*
 * Base for the app's activities. On create it keeps itself as `context`, rebuilds the two shared
 * image display options and reads the stored login from the shared `VendingServiceApi`. Subclasses
 * pass a reply's result code to `queryCode`; a token-expiry code starts `getToken`, which fetches
 * a new token, stores it in `Config` and the preferences, and may send the user to the login
 * screen. The image helpers pick a cached local file first, then a server URL, then a bundled
 * drawable, and `downImage` fills that cache. The photo helpers name files, compress images into
 * them and record the compressed files so `deleteFile` can remove them.
 */
package com.garridex.park.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.GetAccessTokenRequest;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetImageRequest;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.view.popupview.MapPopupView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述  所有activity的基类，提供基本的方法（token刷新、图片加载、拍照文件等）
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * `getClass()` runs on the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Static, so one instance is shared by every activity.
     */
    public static VendingServiceApi vendingServiceApi = new VendingServiceApi();
    /**
     * Set only by `getToken`, before its request is queued, so the callback can write the new
     * token here.
     */
    private SharedPreferences sharedPrefer;
    public GetAccessTokenResponse accessTokenResponse;
    public Context context;
    /**
     * Static and reassigned in every `onCreate`, so all activities share whichever options the
     * most recently created one built. `options` serves the square loaders and
     * `user_options_circle` serves the avatar overload.
     */
    public static DisplayImageOptions options;
    public static DisplayImageOptions user_options_circle;
    /**
     * One worker thread, so tasks submitted here run one at a time in submit order.
     */
    public ExecutorService singleThreadPool = Executors.newFixedThreadPool(1);

    public MyProgressDialog mdialog;

    /**
     * Replaced in `onCreate` by the stored login; this default instance is only seen before that.
     */
    public UserInfo userInfo = new UserInfo();

    public int user_id = 0;

    /**
     * 两次点击的最短间隔（毫秒）
     */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Time of the last accepted click. It starts at 0, so the first click is always accepted.
     */
    private long lastClickTime = 0;

    /**
     * 本页面压缩生成的图片文件，deleteFile() 删除它们
     */
    private List<String> photoFiles = new ArrayList<String>();

    /**
     * Shared by every activity and never reset, so within one process it only grows. It is guarded
     * by the class lock in `getPhotoFileName`.
     */
    private static int photoCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        options = Constants.getImageLoader();
        user_options_circle = Constants.getCircleImageLoader();
        // Read again at each creation, so a newly opened activity sees the current login state.
        userInfo = vendingServiceApi.getLoginInfo(this);
    }

    // 从接口获取token  储存至本地
    public void getToken() {
        sharedPrefer = getSharedPreferences(Constants.shareString1, Context.MODE_PRIVATE);

        GetAccessTokenRequest getAccessTokenRequest = new GetAccessTokenRequest();
        // The server is asked for a token by the device code held in `Constants.IMEI`.
        getAccessTokenRequest.setCode(Constants.IMEI);

        Call<GetAccessTokenResponse> result2 = vendingServiceApi.getToken(this, getAccessTokenRequest);

        // Asynchronous: `getToken` returns at once and the token arrives later in `onResponse`.
        // `onFailure` has no body, so a network error leaves `Config._access_token` as it was.
        result2.enqueue(new Callback<GetAccessTokenResponse>() {
            @Override
            public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                LogUtils.d(TAG, "--->：查询成功" + call.request().url() + "---response.isSuccessful():" + response.isSuccessful());

                if (response.isSuccessful()) {
                    GetAccessTokenResponse body = response.body();
                    // Result 0 means a token was issued. It goes into `Config` for later requests
                    // and into the preferences so it survives a restart.
                    if (body.getResult() == 0) {
                        Config._access_token = body.getAccessToken();
                        SharedPreferences.Editor editor = sharedPrefer.edit();
                        // `clear()` wipes every other key in this preference file, so afterwards
                        // it holds only `access_token`. `commit` writes synchronously.
                        editor.clear();
                        editor.putString("access_token", Config._access_token);
                        editor.commit();

                        // Even with a fresh token, type 2 logs the user out and opens the login
                        // screen.
                        if (body.getType() == 2) {
                            goLogin();
                        }
                    } else {
                        // On a non-zero result the user is sent to login only if a user id is
                        // stored. Someone who never logged in stays on the page.
                        UserInfo info = vendingServiceApi.getLoginInfo(BaseActivity.this);
                        if (info.getUserId() != null && !info.getUserId().equals("")) {
                            goLogin();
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
     * 退出登录并回到登录页
     */
    private void goLogin() {
        // The stored login is cleared before the message is shown and `LoginActivity` is opened.
        new VendingServiceApi().finishLogin(this);
        Constants.showMsg("未登录，请登录", this);
        Intent intent = new Intent(this, LoginActivity.class);
        // `CLEAR_TOP` closes any activities above an existing `LoginActivity` in the task;
        // `finish()` then closes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // 查询返回码是否为token失效码，是则重新获取token
    public int queryCode(int result) {
        // Returns 1 when the code is one of the two token codes and a refresh was started, else
        // -1. The new token is not yet available when this returns.
        if (result == Constants.tokenResultCode1 || result == Constants.tokenResultCode2) {
            getToken();
            return 1;
        }
        return -1;
    }

    /**
     * 图片地址：本地缓存文件优先，其次服务器图片，否则默认图
     */
    public String showImageView(ImageInfo image, int code) {
        String filePath = "drawable://2131165496";
        String path = "";
        String url = "";

        if (image != null && image.getId() != 0) {
            url = image.getUrl();
            path = vendingServiceApi.getImagePath1("" + image.getId());
        }

        if (url != null && !url.equals("")) {
            filePath = "http://images.example/" + url;
        }

        // The cached file is used only when a path exists and `isImage` returns a non-empty string
        // for it.
        if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
            filePath = "file://" + path;
        }
        return filePath.trim();
    }

    // 设置图片加载  code 1 用Glide，code 2 用ImageLoader
    public void showImageView(ImageInfo image, ImageView user_icon, int code) {
        String filePath = showImageView(image, code);
        if (code == 1) {
            if (filePath.startsWith("drawable://")) {
                Glide.with(this).load(Integer.valueOf(filePath.substring("drawable://".length()))).into(user_icon);
            } else {
                Glide.with(this).load(filePath).into(user_icon);
            }
        } else if (code == 2) {
            ImageLoader.getInstance().displayImage(filePath, user_icon, options);
        }
    }

    // 设置图片加载（缩略图）
    public void showImageView(ImageInfo image, ImageView user_icon) {
        // Same priority as the two-argument path builder, but using `thumb_url` instead of `url`.
        String filePath = "drawable://2131165496";
        String path = "";
        String thumb_url = "";

        if (image != null && image.getId() != 0) {
            thumb_url = image.getThumb_url();
            path = vendingServiceApi.getImagePath1("" + image.getId());
        }

        if (thumb_url != null && !thumb_url.equals("")) {
            filePath = "http://images.example/" + thumb_url;
        }

        if (path != null && !path.equals("") && !vendingServiceApi.isImage(path).equals("")) {
            filePath = "file://" + path;
        }
        // The tag holds the last path loaded into this view, so rebinding a recycled row with the
        // same image skips a reload.
        if (!filePath.equals(user_icon.getTag())) {
            ImageLoader.getInstance().displayImage(filePath.trim(), new ImageViewAware(user_icon, false), options);
            user_icon.setTag(filePath);
        }
    }

    // 设置头像加载（圆形）
    public void showImageView(String thumb_url, ImageView user_icon) {
        String filePath = "drawable://2131165540";

        if (thumb_url != null && !thumb_url.equals("")) {
            if (!thumb_url.contains("http://") && !thumb_url.contains("https://")) {
                filePath = "http://images.example/" + thumb_url;
            } else {
                filePath = thumb_url;
            }
        }
        // Unlike the thumbnail overload, this always reloads. It still writes the tag, so the
        // thumbnail overload's tag check sees the current path if it later gets the same view.
        ImageLoader.getInstance().displayImage(filePath.trim(), new ImageViewAware(user_icon, false), user_options_circle);
        user_icon.setTag(filePath);
    }

    /**
     * 本地没有该图片时从服务器下载保存到本地
     */
    public void downImage(ImageInfo image) {
        if (image == null || image.getId() == 0) {
            return;
        }
        String id = "" + image.getId();
        String localPath = vendingServiceApi.getImagePath1(id);
        // Returns early when no local path can be built or the file is already a usable image, so
        // only missing images are downloaded.
        if (localPath == null || localPath.equals("") || !vendingServiceApi.isImage(localPath).equals("")) {
            return;
        }
        GetImageRequest request = new GetImageRequest();
        request.setImageId(id);
        // Final so both callbacks can use it. It comes from `getImagePath`, while the check above
        // uses `getImagePath1`.
        final String imagePath = vendingServiceApi.getImagePath(id);
        vendingServiceApi.DownloadImage(this, request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is written to `imagePath`; an `IOException` is only printed and
                        // leaves whatever was written.
                        vendingServiceApi.loadImageFromUrlByPath(response.body(), imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed download must not leave the empty placeholder file behind.
                    File file = new File(imagePath);
                    if (file.exists() && file.length() == 0) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.syso(TAG, t);
                // Same cleanup on a network failure. Only zero-length files are removed, so a
                // complete earlier file is kept.
                File file = new File(imagePath);
                if (file.exists() && file.length() == 0) {
                    file.delete();
                }
            }
        });
    }

    /**
     * 防止重复点击：距上次被接受的点击不足1秒时返回false，否则返回true
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Returns true when the click should be handled. Example: accepted at 5000 ms, a click at
        // 5600 gives 600 < 1000 and returns false with `lastClickTime` still 5000; a click at 6000
        // gives 1000, which is not below the interval, so it is accepted. Rejected clicks do not
        // move the window.
        if (time - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 图片存放目录，没有SD卡时返回""
     */
    public String getSDPath() {
        // Callers treat "" as no external storage and fall back to an app-private directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Constants.root_file_name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 以时间命名的图片文件名，每次调用都不同
     */
    public String getPhotoFileName() {
        // A fresh `SimpleDateFormat` per call keeps formatting outside the lock. Only the static
        // counter needs the class lock, so two calls in the same millisecond still differ, e.g.
        // `..._4.jpg` and `..._5.jpg`.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
        synchronized (BaseActivity.class) {
            photoCount++;
            return "IMG_" + time + "_" + photoCount + ".jpg";
        }
    }

    /**
     * 新的临时图片文件路径
     */
    public String getImageFilePath() {
        String dir = getSDPath();
        if (dir.equals("")) {
            // Without external storage, temporary photos go to the cache directory.
            dir = getCacheDir().getPath();
        }
        return dir + "/" + getPhotoFileName();
    }

    /**
     * 头像图片的本地路径
     */
    public String getHeadPhotoPath() {
        String dir = getSDPath();
        if (dir.equals("")) {
            dir = getFilesDir().getPath();
        }
        // The name is fixed, so every call returns the same path and a new head photo overwrites
        // the previous one.
        return dir + "/head_photo.jpg";
    }

    /**
     * 压缩图片：缩到屏幕大小以内，JPEG质量逐步降低到不超过200KB，写入img
     */
    public void compress1(String pathName, String img) {
        // `maxSide` 0 means screen size. The output is recorded only when it was written, so
        // `deleteFile` can remove it later.
        if (compress(pathName, img, 0, 200)) {
            photoFiles.add(img);
        }
    }

    /**
     * 压缩头像：长边不超过480像素，不超过100KB
     */
    public void compressHeadImage(String pathName, String img) {
        // The result is not recorded, so `deleteFile` leaves the head image in place.
        compress(pathName, img, 480, 100);
    }

    /**
     * @param maxSide 长边上限（像素），0 为屏幕大小
     * @param maxKb   文件大小上限（KB）
     * @return 是否写出了文件
     */
    private boolean compress(String pathName, String img, int maxSide, int maxKb) {
        // Returns false for null paths or a missing source file; nothing is written.
        if (pathName == null || img == null || !new File(pathName).exists()) {
            return false;
        }
        float maxWidth;
        float maxHeight;
        // One limit applies to both width and height, so 480 caps the longer side whichever way
        // the image faces.
        if (maxSide > 0) {
            maxWidth = maxSide;
            maxHeight = maxSide;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            maxWidth = dm.widthPixels;
            maxHeight = dm.heightPixels;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode reads the size without loading pixels; the flag is reset so the
        // second decode returns a bitmap.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        // A file the decoder cannot read gives non-positive sizes and returns false.
        if (w <= 0 || h <= 0) {
            return false;
        }
        if (w <= maxWidth && h <= maxHeight) {
            opts.inSampleSize = 1;
        } else {
            // The sample size is the next power of two at or above the larger ratio. Example:
            // 4000x3000 into a 1080x1920 screen gives ratios 3.70 and 1.56, log2(3.70)=1.89, ceil
            // 2, sample size 4, so the image decodes at 1000x750.
            double scale = Math.max(w / maxWidth, h / maxHeight);
            opts.inSampleSize = (int) Math.pow(2.0, Math.ceil(Math.log(scale) / Math.log(2)));
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality drops by 10 from 100 until the JPEG fits in `maxKb`*1024 bytes, e.g. 204800 for
        // 200. The loop stops at quality 10 even if the data is still too large.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length > maxKb * 1024 && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream out = null;
        // Returns true once the bytes are written. Errors while closing are printed and do not
        // change the result.
        try {
            out = new FileOutputStream(img);
            baos.writeTo(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除本页面压缩生成的图片文件
     */
    public void deleteFile() {
        // Only files recorded by `compress1` are removed. The list is then cleared, so a second
        // call does nothing. This is separate from `Context.deleteFile(String)`, which takes a
        // name.
        for (String path : photoFiles) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        photoFiles.clear();
    }

    /**
     * 在anchor底部弹出导航选择框（高德/百度地图）
     */
    public void showDialogMapPopupView(Context context, View anchor, String lng, String lat, String address) {
        // The coordinates and address go to `MapPopupView` unchanged, and the `context` argument
        // is used rather than this activity's field.
        MapPopupView mapPopupView = new MapPopupView(context, lng, lat, address);
        mapPopupView.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
