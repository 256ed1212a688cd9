/*
 * Screen for composing and publishing a neighbourhood-circle post made of text plus photos. Photos
 * arrive from static fields on Constants at start, from the camera (request code 1) or from a
 * multi-select picker (request code 100). Each one is compressed into a new file whose path is
 * appended to photoFiles. initDataPhoto then rebuilds photoGridLists from photoFiles and refreshes
 * the grid, whose last tile opens the add-photo popup. Publishing runs two chained requests:
 * uploadImages sends the files, and postFriendscircle sends the text with the returned image ids.
 */
package com.garridex.park.activity.find.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.repair.CpntImageActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.PostFriendscircleRequest;
import com.garridex.park.api.model.PostImageResponse;
import com.garridex.park.myview.imagepreview.GlideImageLoader;
import com.garridex.park.myview.imagepreview.ImageGridActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.view.popupview.ImageCheckPopupView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

//发布邻里圈
public class SendCircleActivity extends BaseActivity {
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;//标题布局
    @BindView(R.id.image_back)
    ImageView image_back;//详情返回按钮
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_btn)
    TextView tv_btn;//发布
    @BindView(R.id.handle_content)
    EditText handle_content;//描述
    /**
     * File the camera writes into; initPhoto creates it, and picPath holds the same path for
     * onActivityResult.
     */
    private File file;
    @BindView(R.id.photoGrid)
    GridView photoGrid;
    /**
     * Backs photoGrid. The adapter keeps this same list instance, so initDataPhoto's clear and add
     * calls show up once it notifies the adapter.
     */
    private PhotoGridAdapter photoGridAdapter;//图片表格适配器
    private List<Map<String, Object>> photoGridLists = new
            ArrayList<Map<String, Object>>();
    /**
     * Source of truth for the chosen photos. Each map has "id" (always empty here) and "path" (the
     * compressed copy), and picked images also get "imgStatus" "1". Only "path" is read in this
     * class.
     */
    public List<Map<String, String>> photoFiles = new ArrayList<Map<String, String>>();
    private DisplayImageOptions options;
    /**
     * Replaced by each showParkingPopupView call; the popup listener and onActivityResult dismiss
     * it.
     */
    private ImageCheckPopupView mPopupView;
    /**
     * Original image path that is compressed and then deleted. It is set by initPhoto before the
     * camera starts and read back after request code 1.
     */
    private String picPath = "";
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    @BindView(R.id.text)
    TextView text;

    /**
     * Order matters here. The no-title feature must be requested before setContentView, bind must
     * run before any bound view is touched, and the adapter must be attached before showPhoto
     * calls initDataPhoto, which notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity的标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_circle);
        ButterKnife.bind(this);
        tv_title.setText("");
        tv_btn.setVisibility(View.VISIBLE);
        tv_btn.setText("发布");
        options = Constants.getImageLoader();
        mdialog = new MyProgressDialog(SendCircleActivity.this, "",
                R.anim.animloading);
        // Kept for postFriendscircle, which reads the user id from it.
        userInfo = vendingServiceApi.getLoginInfo(context);

        photoGridAdapter = new PhotoGridAdapter(this, photoGridLists, "photo");
        photoGrid.setAdapter(photoGridAdapter);
        //加载图片
        showPhoto();
    }


    @OnClick({R.id.rela_back, R.id.tv_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back://返回
                finish();
                break;
            case R.id.tv_btn: //发布
                // At least one photo is required to publish; the text itself is not checked.
                if (photoFiles.size() == 0) {
                    Constants.displayToast("请选择图片", context);
                    return;
                }
                uploadImages();//上传图片获取其id
                break;
        }
    }

    //上传图片
    private void uploadImages() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < photoFiles.size(); i++) {
            File ff = new File(photoFiles.get(i).get("path"));
            files.add(ff);
        }
        if (files.size() > 0) {
            mdialog.show();
            vendingServiceApi.uploadImage(context, files).enqueue(new retrofit2.Callback<PostImageResponse>() {
                @Override
                public void onResponse(Call<PostImageResponse> call, Response<PostImageResponse> response) {
                    LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                    if (response.isSuccessful()) {                        // 返回正确的结果
                        PostImageResponse responses = response.body();
                        String id = "";
                        // Ids are joined with a leading comma each. For example, ids 7 and 9 give
                        // ",7,9", and substring(1) below turns that into "7,9".
                        for (ImageInfo imgInfo : responses.getImageList()) {
                            LogUtils.i("getImageId", imgInfo.getImageId());
                            id += "," + imgInfo.getImageId();
                        }
                        LogUtils.i("getImageId--->", id);
                        // The length check keeps substring(1) from running on an empty string when
                        // the response lists no images; in that case "" is sent as the image ids.
                        if (id.length() > 0) {
                            id = id.substring(1);
                        }
                        LogUtils.i("getImageId-substring-->", id);
                        //发布邻里圈
                        postFriendscircle(id);
                        LogUtils.syso(TAG, responses);
                    } else {
                        mdialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<PostImageResponse> call, Throwable t) {
                    LogUtils.d("--->", "查询失败");
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, t);
                    mdialog.dismiss();
                }
            });
        } else {
            VendingServiceApi.ShowMsg("请拍摄照片", context);
        }

    }

    //发布邻里圈
    private void postFriendscircle(String id) {
        String conten = handle_content.getText().toString();
        PostFriendscircleRequest friendscircleRequest = new PostFriendscircleRequest();
        friendscircleRequest.setContent(conten);
        friendscircleRequest.setImages(id);
        // A missing or empty user id is sent as 0; otherwise the string is parsed, so "42" becomes
        // 42.
        int userId = (userInfo.getUserId() == null || userInfo.getUserId().equals("")) ? 0 : Integer.parseInt(userInfo.getUserId());
        friendscircleRequest.setUser_id(userId);
        vendingServiceApi.postFriendscircle(context, friendscircleRequest).enqueue(new retrofit2.Callback<com.garridex.park.api.model.Response>() {
            @Override
            public void onResponse(Call<com.garridex.park.api.model.Response> call, Response<com.garridex.park.api.model.Response> response) {
                mdialog.dismiss();
                LogUtils.d("Response", "--->：查询成功");
                if (response.isSuccessful()) {                        // 返回正确的结果
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    com.garridex.park.api.model.Response responses = response.body();
                    // Result 0 means the post was accepted. Any other code shows the server's
                    // error message and is passed to queryCode.
                    if (responses.getResult() == 0) {
                        //成功
                        finish();
                    } else {
                        String errmsg = responses.getError().getMessage().toString();
                        VendingServiceApi.ShowMsg(errmsg, context);
                        queryCode(responses.getResult());
                    }
                } else {
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<com.garridex.park.api.model.Response> call, Throwable t) {
                Constants.displayToast("", context, 1);
                mdialog.dismiss();
            }
        });
    }

    //加载图片
    private void showPhoto() {
        if (Constants.friend_image_path != null && !Constants.friend_image_path.equals("")) {
            picPath = Constants.friend_image_path;
            String outPath = getSDPath() + "/" + getPhotoFileName();
            compress1(picPath, outPath);
            // Only the compressed copy at outPath is kept; the original at picPath is removed.
            // Picked gallery images below are compressed but their originals are left in place.
            File file = new File(picPath);
            if (file.exists()) {
                file.delete();
            }
            Map<String, String> filemap = new HashMap<String, String>();
            filemap.put("id", "");
            filemap.put("path", outPath);
            photoFiles.add(filemap);
            initDataPhoto();
        }
        if (Constants.friend_image_items != null && Constants.friend_image_items.size() > 0) {
            imageItems = Constants.friend_image_items;
            if (imageItems != null && imageItems.size() > 0) {
                for (int i = 0; i < imageItems.size(); i++) {
                    String outPath = getSDPath() + "/" + getPhotoFileName();
                    compress1(imageItems.get(i).path, outPath);
                    if (!outPath.equals("")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "");
                        map.put("path", outPath);
                        map.put("imgStatus", "1");
                        photoFiles.add(map);
                        Log.e("测试元素-选择图片-拍照集合元素", "-------------------->" + photoFiles.size());
                    }
                }
                initDataPhoto();
            }
        }
        // Taken once, so a later opening does not bring back this post's photos.
        Constants.friend_image_path = "";
        Constants.friend_image_items = null;
    }

    /**
     * Shows the add-photo choice popup at the bottom of the popup_view anchor; its clicks go to
     * onPopupClickListener.
     */
    private void showParkingPopupView() {
        mPopupView = new ImageCheckPopupView(SendCircleActivity.this,
                onPopupClickListener, 1);
        mPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.BOTTOM,
                0, 0);
    }

    //初始化图片
    private void initPhoto() {
        String status = getSDPath();
        if (!status.equals("")) {
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            picPath = getSDPath() + "/" + getPhotoFileName();
            file = new File(picPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.garridex.park.fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            // 将拍取的照片保存到指定URI
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takeIntent, 1);
        }
    }


    /**
     * The first item opens the multi-select picker with request code 100; the second opens the
     * camera through initPhoto. Both dismiss the popup first.
     */
    private View.OnClickListener onPopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            if (paramView.getId() == R.id.dialog_item1) {
                mPopupView.dismiss();
                LogUtils.e(TAG, "---path-----" + getHeadPhotoPath());
                // The settings below are applied to the shared ImagePicker instance before every
                // launch, so the picker allows up to 9 images per pick with no camera tile and no
                // cropping.
                ImagePicker imagePicker = ImagePicker.getInstance();
                //创建图片选择器实例
                imagePicker.setImageLoader(new GlideImageLoader());
                //设置图片加载器
                imagePicker.setMultiMode(true);
                //设置多选模式
                imagePicker.setShowCamera(false);
                //不显示拍照按钮
                imagePicker.setSelectLimit(9);
                //选中数量限制
                imagePicker.setCrop(false);
                //不进行裁剪
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            } else if (paramView.getId() == R.id.dialog_item2) {
                mPopupView.dismiss();
                initPhoto();
            }

        }
    };

    /**
     * Handles both photo sources. Each image becomes a compressed file under getSDPath() that is
     * appended to photoFiles, and one initDataPhoto call at the end refreshes the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (mPopupView != null && mPopupView.isShowing()) {
                mPopupView.dismiss();
            }
            // If the capture is cancelled, picPath is not processed and nothing is added.
            if (resultCode == RESULT_OK) {
                String status = getSDPath();
                if (!status.equals("")) {
                    String outPath = getSDPath() + "/" + getPhotoFileName();
                    compress1(picPath, outPath);
                    File file = new File(picPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    Map<String, String> filemap = new HashMap<String, String>();
                    filemap.put("id", "");
                    filemap.put("path", outPath);
                    photoFiles.add(filemap);
                    initDataPhoto();
                }
            }
        } else if (requestCode == 100) {
            if (mPopupView != null && mPopupView.isShowing()) {
                mPopupView.dismiss();
            }
            // data is null when the picker returns without a result, and then nothing is added.
            if (data != null) {
                imageItems = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.
                                EXTRA_RESULT_ITEMS);
                if (imageItems != null && imageItems.size() > 0) {
                    for (int i = 0; i < imageItems.size(); i++) {
                        String outPath = getSDPath() + "/" + getPhotoFileName();
                        compress1(imageItems.get(i).path, outPath);
                        if (!outPath.equals("")) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", "");
                            map.put("path", outPath);
                            map.put("imgStatus", "1");
                            photoFiles.add(map);
                            Log.e("测试元素-选择图片-拍照集合元素", "-------------------->" + photoFiles.size());
                        }
                    }
                    initDataPhoto();
                }
            }
        }
    }

    /**
     * Rebuilds the whole grid list from photoFiles. Each photo entry gets ImgId 1 and its
     * photoFiles index as ListPosition, and the delete button uses that index.
     */
    private void initDataPhoto() {
        photoGridLists.clear();
        if (!photoFiles.isEmpty()) {
            for (int i = 0; i < photoFiles.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ImgId", 1);
                map.put("ListPosition", i);
                map.put("ImgUrl", "");
                map.put("ImgBitmap", "");
                map.put("ImgFile", "");
                map.put("ImgPath", photoFiles.get(i).get("path"));
                map.put("FilePaths", "");
                photoGridLists.add(map);
            }
        }

        // Adds the add-photo tile (ImgId -1) while the grid holds fewer than 9 entries. With 3
        // photos the grid shows 4 tiles; with 9 it shows no add tile.
        if (photoGridLists.size() < 9) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ImgId", -1);
            map.put("ListPosition", 0);
            map.put("ImgUrl", R.drawable.addphoto);
            map.put("ImgFile", "");
            photoGridLists.add(map);
        }
        photoGridAdapter.notifyDataSetChanged();
        // The grid's height is recomputed after each rebuild, since the number of rows changes as
        // photos are added or removed.
        Constants.setGridViewHeight(context, photoGrid);
    }

    /**
     * Renders photoGridLists. ImgId -1 draws the add tile from a drawable resource, and ImgId 1
     * draws a local file with a visible delete button.
     */
    class PhotoGridAdapter extends BaseAdapter {

        /**
         * 要操作的GridView
         */
        private GridView cview;
        /**
         * 用于加载item布局的LayoutInflater
         */
        private LayoutInflater mInflater;
        private int listposition = 0;
        /**
         * listItem里是要显示的内容。
         * 适配器的内容就是listItem里的内容。
         */
        private List<Map<String, Object>> listItem;
        private String strfl = "";

        /**
         * @param context 上下文
         * @param listItem 要显示的图片数据，每项包含 ImgId、ListPosition、ImgUrl 等
         * @param fl 标识字符串
         */
        public PhotoGridAdapter(Context context,
                                List<Map<String, Object>> listItem, String fl) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.strfl = fl;
        }


        @Override
        public int getCount() {
            // A null list is shown as an empty grid.
            return listItem == null ? 0 : listItem.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        /**
         * A recycled convertView reuses its ViewHolder, so only the image and listeners are reset
         * for the new position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.photo_grid_layout, null);
                holder = new ViewHolder();
                /* 实例化对象 */
                holder.photoImage = (ImageView) convertView.findViewById(R.id.photo_grid_image);
                holder.photoImage2 = (ImageView) convertView.findViewById(R.id.photo_grid_image2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The unboxing casts rely on initDataPhoto having stored both keys as Integer values
            // on every entry.
            int imgId = (int) listItem.get(position).get("ImgId");
            final int listPosition = (int) listItem.get(position).get("ListPosition");
            if (imgId == -1) {
                ImageLoader.getInstance().displayImage("drawable://" + listItem.get(position).get("ImgUrl"), holder.photoImage, options);
                holder.photoImage2.setVisibility(View.GONE);
            } else if (imgId == 1) {
                ImageLoader.getInstance().displayImage("file://" + listItem.get(position).get("ImgPath"), holder.photoImage, options);
                holder.photoImage2.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every call, which replaces those of a recycled view, so
            // the captured imgId and position always belong to the current row.
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile checks runtime permissions first on Android M and later; older
                    // versions grant them at install, so the popup opens directly.
                    if (imgId == -1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showContacts();
                        } else {
                            init();
                        }
                    } else if (imgId == 1) {
                        // A photo tile opens CpntImageActivity with the tile's image path.
                        Intent intent = new Intent(context, CpntImageActivity.class);
                        String imgPath = (String) listItem.get(position).get("ImgPath");
                        String fileId = (String) listItem.get(position).get("FileId");
                        intent.putExtra("ImgPath", imgPath);
                        intent.putExtra("FileId", fileId);
                        startActivity(intent);
                    }

                }
            });
            // Only photo tiles can reach this handler, because the add tile hides photoImage2.
            // listPosition indexes photoFiles, so the compressed file and its entry are removed
            // and the grid is rebuilt.
            holder.photoImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File files = new File(photoFiles.get(listPosition).get("path"));
                    if (files.exists()) {
                        files.delete();
                    }
                    photoFiles.remove(listPosition);
                    initDataPhoto();
                }
            });
            return convertView;
        }

        class ViewHolder {
            public ImageView photoImage;
            public ImageView photoImage2;
        }

    }

    /**
     * Checks camera permission (request code 2) before storage permission (request code 3). The
     * popup opens only when both are already granted; otherwise a toast is shown and one
     * permission is requested.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            VendingServiceApi.DisplayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, 2);
        } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            init();
        }
    }

    private void init() {
        showParkingPopupView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request is interrupted, and returning here
        // keeps grantResults[0] from going out of range.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                int fa = grantResults[0];
                break;
            // After the camera is granted, storage is requested if it is still missing. The popup
            // is not opened from here, so the user must tap the add tile again, which goes back
            // through showContacts.
            case 2: // requestCode为2代表是相机权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 用户同意相机权限后再检查存储权限
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);
                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }
                }
                break;
            case 3:
                int requeCode = grantResults[0];
                break;
        }
    }
}
