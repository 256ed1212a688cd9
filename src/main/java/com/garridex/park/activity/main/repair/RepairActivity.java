/*
 * Lets the user file a new equipment repair report or view an existing one, switching on the
 * "flag" intent extra ("ADD" or "SELECT"). Photos are kept in photoFiles as id/path maps;
 * initDataPhoto rebuilds photoGridLists from them, and PhotoGridAdapter draws that list and
 * handles taps to take, preview or delete a photo. In ADD mode a take-photo tile is added while
 * fewer than three photos exist. Captured pictures come back through onActivityResult and are
 * appended to photoFiles. Submitting checks the form, uploads every photo file, joins the returned
 * image ids with commas and posts the repair record, finishing with result code 1 when the server
 * reports success.
 */
package com.garridex.park.activity.main.repair;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.DeviceInfo;
import com.garridex.park.api.model.GetImageRequest;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.ParkInfo;
import com.garridex.park.api.model.PostImageResponse;
import com.garridex.park.api.model.PostRepairRequest;
import com.garridex.park.api.model.RepairInfo;
import com.garridex.park.api.model.Response;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class RepairActivity extends BaseActivity {

    public static final int REQUEST_CODE = 111;
    private PhotoGridAdapter photoGridAdapter;
    /**
     * Each entry holds "id" (server image id, empty for a newly taken photo) and "path" (local
     * file path). A grid row's ListPosition is an index into this list, so the delete handler
     * removes entries by that index.
     */
    public List<Map<String, String>> photoFiles = new ArrayList<Map<String, String>>();
    /**
     * Set only in SELECT mode, from the intent bundle; initDataPhoto checks it for null before
     * adding the FilePaths and FileId keys.
     */
    private RepairInfo repairInfo;
    /**
     * Copied from the adapter's strfl on each tap; the delete handler removes a photo only when
     * this equals "photo".
     */
    private String strFlag = "";
    /**
     * Stays 0 unless a park arrives in onActivityResult with request code 3; reportRepair sends it
     * as a string.
     */
    private int park_id = 0;
    /**
     * Starts from the "device_id" extra, with 0 as the default. Submitting is refused while it is
     * 0 or less, and isFinish treats any positive value as unsaved input.
     */
    private int device_id = 0;
    private String device_name = "";
    private String park_name = "";

    @BindView(R.id.postBtn)
    Button postBtn;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.textItem1)
    TextView textItem1;
    @BindView(R.id.textItem2)
    TextView textItem2;
    @BindView(R.id.textItem3)
    EditText textItem3; //联系电话

    @BindView(R.id.textItem4)
    TextView textItem4;//状态
    @BindView(R.id.handle_content)
    EditText handle_content;
    @BindView(R.id.photoGrid)
    GridView photoGrid;
    @BindView(R.id.textItem1Rela)
    LinearLayout textItem1Rela;
    @BindView(R.id.textItem2Rela)
    LinearLayout textItem2Rela;
    @BindView(R.id.repair_creator)// 报修人(创建人)
            RelativeLayout repair_creator;
    @BindView(R.id.repair_creator_text)
    TextView repair_creator_text;

    private String sdPath;
    /**
     * Capture target for the camera; init1 overwrites it before each shot and onActivityResult
     * reads it as the raw picture file.
     */
    private String picPath;
    private File file;
    /**
     * Mode taken from the intent; every use calls equals on it, so the launching intent must
     * supply it.
     */
    private String flag = "";
    /**
     * Built once in the adapter constructor and shared by every displayImage call in the grid.
     */
    private DisplayImageOptions options;
    /**
     * Rows the adapter draws. ImgId is 1 for a photo and -1 for the take-photo tile, and
     * ListPosition indexes photoFiles. ImgPath, FileId, FilePaths and ImgUrl feed the display and
     * click handlers.
     */
    private List<Map<String, Object>> photoGridLists = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_repair2);
        ButterKnife.bind(this);
        // Shown while images upload and dismissed inside the network callbacks.
        mdialog = new MyProgressDialog(this.context, "", R.anim.animloading);
        tv_btn.setVisibility(View.GONE);
        Intent intent = this.getIntent();
        flag = intent.getStringExtra("flag");
        device_id = getIntent().getIntExtra("device_id",device_id);
        device_name = getIntent().getStringExtra("device_name");
        park_name = getIntent().getStringExtra("park_name");
        textItem1.setText(park_name);
        textItem2.setText(device_name);
        // The adapter keeps this same list instance, which initDataPhoto clears and refills in
        // place, so notifyDataSetChanged is enough to refresh the grid.
        photoGridAdapter = new PhotoGridAdapter(RepairActivity.this, photoGridLists, "photo");
        photoGrid.setAdapter(photoGridAdapter);


        //获取SD卡路径，当然也可以自己制定路径，不同手机不同位置
        sdPath = Environment.getExternalStorageDirectory().getPath();
        // Default capture path only; init1 replaces it with a new file name before the camera
        // starts.
        picPath = sdPath + "/temp.png";
        LogUtils.e("sdPath1", sdPath);
        // ADD leaves the form editable with no photos, so initDataPhoto shows only the take-photo
        // tile.
        if (flag.equals("ADD")) {
            tv_title.setText("我要报修");
            text.setText("返回");
            initDataPhoto();
        } else if (flag.equals("SELECT")) {
            tv_title.setText("我的报修");
            text.setText("返回");

            repair_creator.setVisibility(View.VISIBLE);// 报修人(创建人)
            textItem1Rela.setOnClickListener(null);
            textItem2Rela.setOnClickListener(null);
            textItem3.setFocusable(false);
            textItem3.setEnabled(false);
            handle_content.setFocusable(false);
            handle_content.setEnabled(false);
            postBtn.setVisibility(View.GONE);
            // Precondition in SELECT mode: the intent carries the bundle "repairInfoBundle" with a
            // serializable "repairInfo".
            Bundle bundle = intent.getBundleExtra("repairInfoBundle");
            repairInfo = (RepairInfo) bundle.getSerializable("repairInfo");
            textItem1.setText(repairInfo.getParkName());
            textItem2.setText(repairInfo.getDeviceName());
            textItem3.setText(repairInfo.getReporterTel());
            // Temporary value; it is replaced below by the label built from the same status.
            textItem4.setText(repairInfo.getProcessStatus());
            repair_creator_text.setText(repairInfo.getReporterName());

            /*
            *
            * 报修状态 1-已申请维修；2-已受理报修；3-部门已审；4-正在维修；5-维修完成；6-已验收；7-报修终结
	        * */
            String prostatus = repairInfo.getProcessStatus();
            String processstatus = "";
            // Maps the numeric status to its label. For example, "4" gives the under-repair label,
            // and any number other than 1 to 7 gives the status-error label. parseInt throws on
            // non-numeric text.
            if (Integer.parseInt(prostatus) == 1) {
                processstatus = "已申请维修";
            } else if (Integer.parseInt(prostatus) == 2) {
                processstatus = "已受理报修";
            } else if (Integer.parseInt(prostatus) == 3) {
                processstatus = "部门已审";
            } else if (Integer.parseInt(prostatus) == 4) {
                processstatus = "正在维修";
            } else if (Integer.parseInt(prostatus) == 5) {
                processstatus = "维修完成";
            } else if (Integer.parseInt(prostatus) == 6) {
                processstatus = "已验收";
            } else if (Integer.parseInt(prostatus) == 7) {
                processstatus = "报修终结";
            } else if (Integer.parseInt(prostatus) == 7) {
                processstatus = "建议报废";
            } else {
                processstatus = "状态出错";
            }
            textItem4.setText(processstatus);// 状态

            handle_content.setText(repairInfo.getContent());


            // The image field holds comma-separated server ids. For example, "a,b" adds two
            // photoFiles entries, each with its id and the local path from getImagePath.
            String photourl2picnames = repairInfo.getImage();
            if (photourl2picnames != null && !photourl2picnames.equals("")) {
                String[] array = repairInfo.getImage().split(",");
                LogUtils.syso(TAG, array);
                for (int i = 0; i < array.length; i++) {
                    LogUtils.e("photoFiles-》", "******文件路径" + vendingServiceApi.getImagePath(array[i]));
                    Map<String, String> mMap = new HashMap<String, String>();
                    mMap.put("id", array[i]);
                    mMap.put("path", vendingServiceApi.getImagePath(array[i]));
                    photoFiles.add(mMap);
                }

            }

            // Builds the grid rows from the entries just loaded; no take-photo tile is added
            // because the flag is SELECT.
            initDataPhoto();
        }

    }


    @OnClick({R.id.postBtn, R.id.rela_back})
    public void onClick(View v) {
        // Submit checks, in order, the device, phone, description and at least one photo. The
        // first failed check shows a toast and breaks out, and only when all pass does the upload
        // start. Back goes through isFinish.
        switch (v.getId()) {

            case R.id.postBtn:
                if (device_id <= 0) {
                    Constants.displayToast("未选择器材", context);
                    break;
                }
                if (textItem3.getText().toString().equals("")) {
                    Constants.displayToast("请输入您的联系电话", context);
                    break;
                }
                if (handle_content.getText().toString().equals("")) {
                    Constants.displayToast("请输入器材损坏部位的详细描述", context);
                    break;
                }
                if (photoFiles.size() == 0) {
                    Constants.displayToast("请拍摄器材损坏部位的图片", context);
                    break;
                }
                uploadImagesrepair();
                break;
            case R.id.rela_back:
                isFinish();
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to isFinish, which may show a confirm dialog instead of closing.
        // The method returns false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinish();
        }
        return false;
    }


    private void isFinish() {
        // Only ADD mode asks before leaving. The non-short-circuit | evaluates every test, and any
        // one of them triggers the dialog; for example, a chosen device alone (device_id 5) with
        // no other input still asks.
        if (flag.equals("ADD")) {
            String contacts1 = textItem3.getText().toString();
            String contacts2 = handle_content.getText().toString();
            Boolean contacts4 = device_id > 0;
            if (!contacts1.equals("")
                    | contacts4
                    | !contacts2.equals("")
                    | photoFiles.size() > 0) {
                isFinishDialog("信息还未提交，是否确认返回？");
            } else {
                RepairActivity.this.finish();
            }
        } else {
            RepairActivity.this.finish();
        }

    }

    private void isFinishDialog(String result) {
        // Confirming calls deleteFile() and then finishes the screen; cancelling only dismisses
        // the dialog and keeps the form.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(result);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                deleteFile();
                RepairActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.create().show();
    }


    /**
     * Pairs a position string with a file; both fields are public and set through the second
     * constructor.
     */
    class ImageFile {
        public String posi;
        public File file;

        public ImageFile() {

        }

        public ImageFile(String pst, File fl) {
            posi = pst;
            file = fl;
        }
    }

    /**
     * Pairs a position string with memo text, in the same shape as ImageFile.
     */
    class MemoText {
        public String posi;
        public String strMemo;

        public MemoText() {

        }

        public MemoText(String pst, String strMm) {
            posi = pst;
            strMemo = strMm;

        }
    }


    /**
     * Draws photoGridLists into the grid. Each cell has an image view for the photo or tile and a
     * second image view used as the delete button, with click handling that depends on ImgId and
     * the activity's flag.
     */
    class PhotoGridAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Map<String, Object>> listItem;
        private GridView cview;
        private int listposition = 0;
        /**
         * Tag copied into strFlag on taps; the activity creates the adapter with "photo", which
         * the delete handler requires.
         */
        private String strfl = "";

        public PhotoGridAdapter(Context context, List<Map<String, Object>> items, String strfl) {
            this.mInflater = LayoutInflater.from(context);
            listItem = items;
            this.strfl = strfl;
            // Writes the activity-wide options: the take-photo icon for empty or failed loads,
            // reset before loading, disk caching, exact scaling, RGB_565 decoding, EXIF-aware
            // orientation and a 300 ms fade-in.
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_take_photo)
                    .showImageOnFail(R.drawable.ic_take_photo).resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            // A null list is treated as empty so the grid shows no cells.
            if (listItem == null) return 0;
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
            // Reuses recycled cells through the ViewHolder stored in the view tag, avoiding a new
            // inflate and findViewById on every call.
            ViewHolder viewHolder = null;
            // 自定义视图
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.photo_grid_layout, null);
                //获取控件对象
                viewHolder = new ViewHolder();
                viewHolder.photoImage = (ImageView) convertView
                        .findViewById(R.id.photo_grid_image);
                viewHolder.photoImage2 = (ImageView) convertView
                        .findViewById(R.id.photo_grid_image2);
                //设置控件集到convertView
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 设置文字和图片
            final int imgId = ((Integer) listItem.get(position).get("ImgId")).intValue();
            final int listPosition = ((Integer) listItem.get(position).get("ListPosition")).intValue();

            if (flag.equals("ADD")) {//添加
                //添加照片，上方的
                if (imgId == -1) {
                    String imagePath_add = "drawable://" + listItem.get(position).get("ImgUrl");
                    ImageLoader.getInstance().displayImage(imagePath_add, viewHolder.photoImage, options);
                    viewHolder.photoImage2.setVisibility(View.GONE);
                } else if (imgId == 1) {//拍摄的照片
                    String path_add = "file://" + listItem.get(position).get("ImgPath");
                    ImageLoader.getInstance().displayImage(path_add, viewHolder.photoImage, options);
                    viewHolder.photoImage2.setVisibility(View.VISIBLE);

                }

            }
            // In SELECT mode there are three cases: no path gives the default image, a path that
            // isImage reports as present loads from disk, and otherwise the image is downloaded by
            // FileId.
            if (flag.equals("SELECT") && imgId == 1) {
                if (listItem.get(position).get("ImgPath") == null || listItem.get(position).get("ImgPath").equals("")) {
                    String imagePath = "drawable://" + R.drawable.ic_default_adimage;
                    ImageLoader.getInstance().displayImage(imagePath, viewHolder.photoImage, options);
                } else if (!vendingServiceApi.isImage(String.valueOf(listItem.get(position).get("ImgPath"))).equals("")) {
                    String path = "file://" + listItem.get(position).get("ImgPath");
                    ImageLoader.getInstance().displayImage(path, viewHolder.photoImage, options);
                } else if (listItem.get(position).get("ImgPath") != "") {// 本地没有图片时从服务器下载
                    final String fileId = (String) listItem.get(position).get("FileId");
                    if (fileId != "") {
                        GetImageRequest request = new GetImageRequest();
                        request.setImageId(fileId);
                        // The holder is captured as a final local so the asynchronous callback can
                        // set the image when the download finishes.
                        final ViewHolder holder = viewHolder;
                        vendingServiceApi.DownloadImage(context, request).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                                LogUtils.syso(TAG, call.request().url());
                                LogUtils.d(TAG, "<-->onResponse<-->查询成功");
                                if (response.isSuccessful()) {
                                    try {
                                        // loadImageFromUrlByPath writes the response body to the
                                        // row's ImgPath and returns the saved path, which is then
                                        // displayed as a file URI. Any exception is only printed.
                                        String url2path = vendingServiceApi.loadImageFromUrlByPath(response.body(), (String) listItem.get(position).get("ImgPath")).getPhotourl();
                                        LogUtils.e("photourl", "----------->" + url2path);
                                        String imagePath = "file://" + url2path;
                                        ImageLoader.getInstance().displayImage(imagePath, holder.photoImage, options);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    LogUtils.d(TAG, "<-->isSuccessful<-->查询失败");
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                LogUtils.syso(TAG, call.request().url());
                                LogUtils.d("--->", "查询失败");
                            }
                        });
                    }


                }
                // Photos in SELECT mode are view-only, so the delete button is hidden.
                viewHolder.photoImage2.setVisibility(View.GONE);


            }


            //点击事件
            viewHolder.photoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // On API 23 and up, the take-photo tile goes through the camera and storage
                    // permission checks in showContacts1; older versions start the camera
                    // directly.
                    strFlag = strfl;
                    //添加照片[拍摄照片]
                    if (imgId == -1) {
                        if (Build.VERSION.SDK_INT >= 23) {//安卓6.0以上，要怎权限
                            showContacts1();
                        } else {
                            init1();
                        }
                    } else if (imgId == 1) {
                        if (flag.equals("SELECT")) {//已经有的图片，查看
                            // In SELECT mode every photo row has FilePaths because repairInfo is
                            // non-null. The pager receives all ids, the repair id and the tapped
                            // path.
                            String filePaths = listItem.get(position).get("FilePaths").toString();
                            if (!filePaths.equals("")) {//要看图片
                                String imagepath = (String) listItem.get(position).get("ImgPath");
                                Intent intent1 = new Intent(RepairActivity.this.context,
                                        CpntImagePagerActivity.class);
                                intent1.putExtra("images", filePaths);
                                intent1.putExtra("cpnt_id", repairInfo.getId());
                                intent1.putExtra("imagepath", imagepath);
                                startActivity(intent1);
                            }

                        } else if (flag.equals("ADD")) {//新拍摄的图片
                            // A photo taken in ADD mode opens a single-image screen with its local
                            // path and FileId.
                            Intent intent1 = new Intent(RepairActivity.this.context,
                                    CpntImageActivity.class);
                            String imagepath = (String) listItem.get(position).get("ImgPath");
                            String FileId = (String) listItem.get(position).get("FileId");
                            intent1.putExtra("ImgPath", imagepath);
                            intent1.putExtra("FileId", FileId);
                            startActivity(intent1);

                        }

                    }
                }
            });

            //删除事件
            viewHolder.photoImage2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    strFlag = strfl;
                    // Deletes the file from disk first, then removes its photoFiles entry and
                    // rebuilds the grid. For example, deleting the middle of three photos
                    // (ListPosition 1) re-indexes the rest to 0 and 1, and the take-photo tile
                    // returns because the count falls below 3.
                    File fa = new File(photoFiles.get(listPosition).get("path"));
                    if (fa.exists()) {
                        fa.delete();
                    }

                    if (strFlag.equals("photo")) {
                        photoFiles.remove(listPosition);
                        LogUtils.e("MyListViewBase", "<---photoFiles集合大小->" + photoFiles.size());
                        initDataPhoto();
                    }


                }
            });
            return convertView;
        }

        class ViewHolder {
            public ImageView photoImage;
            public ImageView photoImage2;
        }
    }


    private void initDataPhoto() {
        // Rebuilds the whole row list from photoFiles each time, so ListPosition always matches
        // the current indexes after an add or delete.
        photoGridLists.clear();
        if (!photoFiles.isEmpty()) {
            for (int i = 0; i < photoFiles.size(); i++) {
                Map<String, Object> mMap = new HashMap<String, Object>();
                mMap.put("ImgId", 1);
                mMap.put("ListPosition", i);
                mMap.put("ImgUrl", "");
                mMap.put("ImgBitmap", "");
                mMap.put("ImgFile", "");
                mMap.put("ImgPath", photoFiles.get(i).get("path"));
                if (repairInfo != null) {
                    mMap.put("FilePaths", repairInfo.getImage());
                }
                // In SELECT mode the i-th comma-separated id becomes the row's FileId, which the
                // adapter uses to download a missing local file.
                if (flag.equals("SELECT") && repairInfo != null && repairInfo.getImage() != null && !repairInfo.getImage().equals("")) {
                    String[] array = repairInfo.getImage().split(",");
                    // Skips the FileId when photoFiles holds more entries than the id string.
                    if ((array.length-1) >= i) {
                        LogUtils.e("photoFilesphotoFiles-》", "******文件路径"+vendingServiceApi.getImagePath(array[i]));
                        String path=vendingServiceApi.getImagePath(array[i]);
                        mMap.put("FileId", array[i]);
                        mMap.put("FilePath", path);
                    }
                }
                LogUtils.e("测试元素-拍照","" + i + "-------------------->");
                LogUtils.syso(TAG,mMap);
                photoGridLists.add(mMap);
            }
        }
        // Caps photos at three: the take-photo tile is appended only while fewer than 3 photos
        // exist, so a fourth cannot be taken.
        if (flag.equals("ADD")) {
            //设置图片数量上限
            if (photoFiles.size() >= 3) {

            } else {
                Map<String, Object> mMap = new HashMap<String, Object>();
                mMap.put("ImgId", -1);
                mMap.put("ListPosition", -1);
                mMap.put("ImgUrl", R.drawable.ic_take_photo);
                mMap.put("ImgFile", "");
                photoGridLists.add(mMap);
            }
        }


        LogUtils.e("--photoGridLists元素--", "" + "-------------------->" + photoGridLists.size());
        for (int i = 0; i < photoGridLists.size(); i++) {
            Map<String, Object> ibean = photoGridLists.get(i);
            LogUtils.syso(TAG,ibean);
            LogUtils.e("--photoGridLists元素--", ibean.get("ImgId") + "-------------------->" + ibean.get("ListPosition"));
            LogUtils.e("--photoGridLists元素--", ibean.get("ImgId") + "-------------------->" + ibean.get("ImgUrl"));
            LogUtils.e("--photoGridLists元素--", ibean.get("ImgId") + "-------------------->" + ibean.get("ImgPath"));

        }
        // Notifies the adapter first, then resizes the grid so its height fits the new row count.
        photoGridAdapter.notifyDataSetChanged();

        setGridViewHeight(photoGrid);

    }


    //动态设置gridview的高度
    public void setGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // Makes the grid tall enough to show every row without scrolling. The column count and row
        // spacing come from GridView's private fields by reflection; if reflection throws, the
        // exception is only printed and the initial values stay.
        if (listAdapter == null) {
            return;
        }
        int rows;
        int columns = 0;
        int horizontalBorderHeight = 0;
        Class<?> clazz = gridView.getClass();
        try {
            //利用反射，取得每行显示的个数
            Field column = clazz.getDeclaredField("mRequestedNumColumns");
            column.setAccessible(true);
            columns = (Integer) column.get(gridView);
            //利用反射，取得横向分割线高度
            Field horizontalSpacing = clazz.getDeclaredField("mVerticalSpacing");
            horizontalSpacing.setAccessible(true);
            horizontalBorderHeight = (Integer) horizontalSpacing.get(gridView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断数据总数除以每行个数是否整除。不能整除代表有多余，需要加一行
        if (listAdapter.getCount() % columns > 0) {
            rows = listAdapter.getCount() / columns + 1;
        } else {
            rows = listAdapter.getCount() / columns;
        }
        int totalHeight = 0;
        // Measures one item per row, using the first `rows` items, with unspecified size
        // constraints, so every row is taken to be as tall as the measured item.
        for (int i = 0; i < rows; i++) {
            //获取gridview的每一个item
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            //获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }
        //获取gridview的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Height is the row heights plus spacing between rows plus a 10 dp margin. For example,
        // two rows of 100 px with 8 px spacing gives 208 px plus dip2px(10).
        params.height = totalHeight + horizontalBorderHeight * (rows - 1) + ApplyUtils.dip2px(context, 10);
        //设置gridview的布局参数
        gridView.setLayoutParams(params);
    }


    private void init1() {
        // Does nothing when getSDPath returns an empty string. Otherwise it creates an empty file
        // at the new path and asks the camera app to write into it.
        if (!getSDPath().equals("")) {
            //创建一个Intent对象来启动相应的intent-filter
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


            //生成图片路径
            picPath = getSDPath() + "/" + getPhotoFileName();

            file = new File(picPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // From API 24, file URIs cannot be shared with other apps, so a FileProvider content
            // URI with this authority is used; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                //FileProvider是一个特殊的ContentProvider的子类,使用内容提供器的方式来共享文件
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.garridex.park.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }

            // Request code 1 matches the camera branch in onActivityResult.
            startActivityForResult(intent, 1);

        }

    }

    private void showContacts1() {
        // Checks the camera first, then storage, requesting the missing one with code 2 or 3. Only
        // when both are granted does the camera start; after a grant the user must tap the tile
        // again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            VendingServiceApi.DisplayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                init1();
            }
        }
    }


    private void compress(String pathName, String img) {

        // Shrinks the image at pathName to fit the screen, then lowers JPEG quality until it is
        // 200 KB or less, and writes the result to img.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        float screenWidth = dm.widthPixels;
        //窗口高度
        float screenHeight = dm.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no bitmap is allocated, and only outWidth and outHeight are filled
        // in.
        options.inJustDecodeBounds = true;
        //Returns null, sizes are in the options variable
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;
        //inSampleSize表示缩略图大小为原始图片大小的几分之一，若该值为3，
        //则取出的缩略图的宽和高都是原始图片的1/3，图片大小就为原始大小的1/9
                /*计算压缩比例，图片不超过屏幕尺寸就不进行压缩*/
        if (w <= screenWidth && h <= screenHeight) {
            options.inSampleSize = 1;
        } else {
            // inSampleSize is the power of two at or above the ratio between the longer side and
            // the screen. For example, a 4000x3000 photo on a 1080x1920 screen gives 4000/1080 ≈
            // 3.70, log2 ≈ 1.89, ceil 2, so the sample size is 4 and the decode is 1000x750.
            double scale = w >= h ?
                    w / screenWidth : h / screenHeight;
            double log = Math.log(scale) / Math.log(2);
            double logCeil = Math.ceil(log);
            options.inSampleSize = (int) Math.pow(2.0, logCeil);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        LogUtils.syso(TAG,baos.toByteArray().length);
        //循环判断如果压缩后图片是否大于200kb,大于继续压缩
        while (baos.toByteArray().length > 200  * 1024) {
            //重置baos即清空baos
            baos.reset();
            //按当前质量重新压缩，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 20;
            LogUtils.syso(TAG,baos.toByteArray().length);
        }
        //创建一个指定名称和目录的文件,并且在流关闭前把baos中的数据写入该文件
        FileOutputStream fos = null;
        // Write and close errors are only printed; no failure is reported to the caller.
        try {
            fos = new FileOutputStream(img);
            baos.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /*
	 * 拍照、选择公园及器材的返回结果
	 */

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: 1 for the camera, 3 for a chosen park and 4 for a chosen
        // device. Other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:

                //按下拍照按钮
                if (resultCode == RESULT_OK && !getSDPath().equals("")) {

                    //生成图片路径
                    String img = getSDPath() + "/" + getPhotoFileName();
                    compress1(picPath, img);

                    // The raw capture is removed afterwards, so only the file at img stays listed
                    // in photoFiles.
                    File fl = new File(picPath);

                    if (fl.exists()) {
                        fl.delete();
                    }

                    Map<String, String> mMap = new HashMap<String, String>();
                    // An empty id marks a local photo that has no server id yet.
                    mMap.put("id", "");
                    mMap.put("path", img);
                    photoFiles.add(mMap);

                    LogUtils.e("测试元素-拍照-拍照集合元素", "-------------------->" + photoFiles.size());

                    initDataPhoto();


                }
                break;
            case 3:
                // A picker that returns no data leaves the current park or device unchanged.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ParkInfo parkInfo = (ParkInfo) bundle.getSerializable("parkInfo");
                    park_id = Integer.parseInt(parkInfo.getId());
                    textItem1.setText(parkInfo.getName());
                    // After a new park is chosen, the device text shows the prompt hint again.
                    textItem2.setHint("请选择");
                }
                break;
            case 4:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("deviceBundle");
                    DeviceInfo deviceInfo = (DeviceInfo) bundle.getSerializable("device");
                    device_id = Integer.parseInt(deviceInfo.getId());
                    textItem2.setText(deviceInfo.getName());

                }
                break;
            default:
                break;
        }

    }

    public void reportRepair(String filesname) {

        // Sends the repair record after the images are uploaded. filesname is the comma-joined
        // image id list, the status starts at "1" (the first stage in the onCreate mapping) and
        // the creation time is formatted as yyyy-MM-dd HH:mm:ss.
        PostRepairRequest request = new PostRepairRequest();

        RepairInfo repairInfo = new RepairInfo();

        UserInfo user = vendingServiceApi.getLoginInfo(context);
        String userId = user.getUserId();
        SimpleDateFormat sD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sD.format(new Date());
        repairInfo.setCorpId(user.getCorpId());
        repairInfo.setParkId(park_id + "");
        repairInfo.setDeviceId(device_id + "");
        repairInfo.setOrigin(1 + "");
        repairInfo.setInspectId("");
        repairInfo.setReporterId(userId);
        repairInfo.setType("1");
        repairInfo.setContent(handle_content.getText().toString());
        //报修时，（申请）的图片
        repairInfo.setImage(filesname);
        repairInfo.setProcessStatus("1");
        repairInfo.setCreatorId(userId);
        repairInfo.setCreateTime(date);
        repairInfo.setUpdaterId("");
        repairInfo.setUpdateTime("");
        repairInfo.setRepairContent("");
        repairInfo.setRepairImage("");
        repairInfo.setReporterName(user.getUsername());
        repairInfo.setReporterTel(textItem3.getText().toString());
        request.setRepairInfo(repairInfo);
        vendingServiceApi.postRepair(context, request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                LogUtils.d("-->", "查询成功");
                // The progress dialog opened by uploadImagesrepair is closed here on every path
                // through the callback.
                mdialog.dismiss();

                if (response.isSuccessful()) {

                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                    Response repairInfo = response.body();

                    // Result 0 means success: local files are deleted, the launching intent is
                    // returned with result code 1 and extra "flag" = 1, and the screen closes. Any
                    // other result shows the server's message and passes the code to queryCode.
                    if (repairInfo.getResult() == 0) {

                        deleteFile();                        //----先删除图片
                        Intent intent = RepairActivity.this.getIntent();       //获取当前Intent实例
                        intent.putExtra("flag", 1);
                        RepairActivity.this.setResult(1, intent);
                        RepairActivity.this.finish();   //结束当前页面
                    } else {

                        VendingServiceApi.ShowMsg(repairInfo.getError().getMessage().toString(), context);
                        queryCode(repairInfo.getResult());
                    }

                } else {

                    // 失败的回馈
                    VendingServiceApi.ShowMsg("提交失败", context);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                LogUtils.d("--->", "查询失败");
                VendingServiceApi.ShowMsg("提交失败", context);
                mdialog.dismiss();
            }
        });
    }

    private void uploadImagesrepair() {

        // Builds one File per photoFiles path; onClick has already made sure at least one exists.
        List<File> imageFiles = new ArrayList<File>();
        for (int i = 0; i < photoFiles.size(); i++) {

            File imageFile = new File(photoFiles.get(i).get("path"));
            imageFiles.add(imageFile);
        }
        if (imageFiles.size() > 0) {
            // The dialog stays open on success because reportRepair closes it after the second
            // request; the failure paths here close it themselves.
            mdialog.show();
            vendingServiceApi.uploadImage(context, imageFiles).enqueue(new Callback<PostImageResponse>() {
                @Override
                public void onResponse(Call<PostImageResponse> call, retrofit2.Response<PostImageResponse> response) {
                    LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                    String ImageId = "";
                    if (response.isSuccessful()) {
                        //返回值是List的数据
                        PostImageResponse ImageListResponse = response.body();
                        for (ImageInfo imageInfo : ImageListResponse.getImageList()) {
                            LogUtils.i("getImageId", imageInfo.getImageId());
                            // Each id is added with a leading comma, then the first character is
                            // removed. For example, ids a and b give ",a,b", which becomes "a,b";
                            // an empty list gives "".
                            ImageId += "," + imageInfo.getImageId();
                        }
                        LogUtils.i("getImageId--->", ImageId);
                        if (ImageId.length() > 0) {
                            ImageId = ImageId.substring(1);
                        }
                        LogUtils.i("getImageId-substring-->", ImageId);

                        reportRepair(ImageId);

                        LogUtils.syso(TAG, ImageListResponse);
                    } else {

                        // A non-success HTTP status closes the dialog without a message, and the
                        // repair is not posted.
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

    private void showContacts(int requestCode) {
        // Requests whichever of the camera or storage permission is missing, using codes 2 and 3
        // as showContacts1 does, but never starts the camera.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            VendingServiceApi.DisplayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 2 (camera), a grant leads on to the storage request with code 3 if storage is
        // still missing; codes 1 and 3 need no follow-up here.
        switch (requestCode) {
            case 1: {
                break;
            }

            case 2: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        VendingServiceApi.DisplayToast("请开启读写手机存储权限", context);

                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3);
                    }
                }
                break;
            }
            case 3: {
                break;
            }
            default:
                break;
        }
    }
}
