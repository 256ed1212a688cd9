/*
 * Lets a signed-in user view and edit a profile: nickname, avatar, gender, age, height and weight.
 * onCreate fills the screen from the UserInfo passed in the intent bundle and builds the option
 * lists. Taps on the rows open wheel pickers whose choices are held as list indexes, and the first
 * edit reveals the save button. Saving first uploads a newly chosen avatar, if there is one, to
 * get an image id, then sends an edit request that carries only the changed fields. isCommit is
 * shared by the editors, the save callbacks and both back paths, which ask for confirmation while
 * unsaved edits exist.
 */
package com.garridex.park.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.EditUserRequest;
import com.garridex.park.api.model.EditUserResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.PostImageResponse;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.myview.ContainsEmojiEditText;
import com.garridex.park.order.ProvinceBean;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.view.popupview.ImageCheckPopupView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class name, used by the debug and error logging below.
     */
    private String TAG = getClass().getSimpleName();

    private Context context;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.user_edit1)
    ContainsEmojiEditText user_edit1;
    @BindView(R.id.user_edit2)
    TextView user_edit2;
    @BindView(R.id.user_edit3)
    TextView user_edit3;
    @BindView(R.id.user_edit4)
    TextView user_edit4;
    @BindView(R.id.user_edit5)
    TextView user_edit5;
    @BindView(R.id.user_rela1)
    RelativeLayout user_rela1;
    @BindView(R.id.user_rela2)
    RelativeLayout user_rela2;
    @BindView(R.id.user_rela3)
    RelativeLayout user_rela3;
    @BindView(R.id.user_rela4)
    RelativeLayout user_rela4;
    @BindView(R.id.user_rela5)
    RelativeLayout user_rela5;
    @BindView(R.id.text)
    TextView text;

    /**
     * Gender code copied from userInfo in onCreate; it only drives the initial gender text and is
     * not read again.
     */
    private int gender = 0;

    /**
     * Closed by ArrayTextAdapter after a row is tapped.
     */
    private Dialog dialogDialog;                          // 选择菜单

    /**
     * Replaced on every picture result; only its first entry is used as the new avatar.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private List<ProvinceBean> genderList = new ArrayList<>();       // 性别
    /**
     * Each position field is -1 until the user picks in this session, and saveTvBtn only sends
     * fields whose position is above -1.
     */
    private int genderPosition = -1;
    private List<ProvinceBean> yearList = new ArrayList<>();         // 年龄
    private int yearPosition = -1;
    private List<ProvinceBean> heightList = new ArrayList<>();       // 身高
    private int heightPosition = -1;
    /**
     * Indexes into heightList used as the starting wheel position when height is unset: man for
     * the first gender entry, woman for the second.
     */
    private int manHeight = 0;
    private int womanHeight = 0;
    private List<ProvinceBean> weightList = new ArrayList<>();       // 体重
    private int weightPosition = -1;
    /**
     * Same as the height defaults, but indexing into weightList.
     */
    private int manWeight = 0;
    private int womanWeight = 0;

    /**
     * Points at whichever list showGenderDialog last opened; the picker callback reads it by the
     * selected index.
     */
    private List<ProvinceBean> beanList = new ArrayList<>();         // 数据源
    /**
     * Counted in chars by the nickname watcher; a longer entry is cut back to this length.
     */
    private int mMaxLenth = 8;                                      // 昵称最大长度
    /**
     * True while nothing is unsaved; changeCommitBoolean clears it on the first edit and a
     * successful save sets it again.
     */
    private boolean isCommit = true;                                 // 信息是否已提交
    /**
     * Set by the first nickname or adapter edit, so the save button is shown only once from those
     * paths.
     */
    private boolean updateBool = false;                              // 修改提交按钮
    /**
     * Local path of the cropped and compressed avatar; a non-empty value tells the save button to
     * upload before editing.
     */
    private String headPhoto = "";                                   // 修改的头像地址
    /**
     * Server id returned by the upload; only a value above zero is put into the edit request.
     */
    private int headPhotoId = 0;                                     // 修改的头像ID

    /**
     * Created afresh every time the avatar is tapped, so the popup click listener dismisses the
     * most recent instance.
     */
    private ImageCheckPopupView myPopupView;                         // 自定义PopupWindow

    /**
     * Binds views, fills them from the UserInfo in the intent bundle, and builds the four picker
     * lists. The listeners are added only at the end, in initLayout, so filling the nickname here
     * does not count as an edit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        context = this;
        // Progress dialog shown during save and upload; the network callbacks dismiss it.
        mdialog = new MyProgressDialog(context, "", R.anim.animloading);

        tv_title.setText("");
        tv_btn.setText("保存");
        tv_btn.setVisibility(View.GONE);
        // The launching intent must carry a bundle named "bundle" holding a serializable
        // "userInfo"; without it the lines below fail on null.
        Bundle bundl2 = getIntent().getBundleExtra("bundle");
        userInfo = (UserInfo) bundl2.getSerializable("userInfo");

        // Asks for storage write permission. On grant, the picture library cache folder is
        // cleared; on denial a toast explains why, and the screen stays usable.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(UserActivity.this);
                        } else {
                            Constants.displayToast(getString(R.string.picture_jurisdiction), context);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        if (userInfo.getNickname() != null) {
            user_edit1.setText(userInfo.getNickname());// 昵称
        }
        // Puts the cursor after the loaded nickname.
        user_edit1.setSelection(user_edit1.getText().length());
        gender = userInfo.getGender();
        // Zero means no gender is stored, so the gender row is left blank.
        if (gender != 0) {
            user_edit2.setText(Constants.getGenderName(gender));// 性别
        }


        // The nickname box starts without focus so the keyboard does not open; the touch listener
        // in initLayout makes it focusable again.
        user_edit1.clearFocus();
        user_edit1.setFocusable(false);

        showHeadImg();

        //--------性别-------
        String[] genderStr = {"男", "女"};
        // The size checks keep each list from filling twice if onCreate builds on lists that
        // already hold entries.
        if (genderList.size() == 0) {
            for (int i = 0; i < genderStr.length; i++) {
                // Ids start at 1, so the first entry gets id 1 and the second id 2; saveTvBtn
                // sends this id as the gender code.
                genderList.add(new ProvinceBean(i + 1, genderStr[i], "", ""));
            }
        }
        //--------生日-------
        //年龄
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Years run from 1918 up to the current year inclusive, so index 0 is 1918 and the last
        // index is the current year.
        int max = calendar.get(Calendar.YEAR);
        int min = 1918;
        if (yearList.size() == 0) {
            for (int i = min; i <= max; i++) {
                // Each year entry keeps the age for that birth year, from Constants.getAge, as its
                // third constructor value; the picker shows that age and saveTvBtn parses it.
                yearList.add(new ProvinceBean(i, i + "", Constants.getAge(i) + "", ""));
            }
        }

        //-------身高--------
        int heightMin = 120;
        int heightMax = 200;
        if (heightList.size() == 0) {
            // 120 to 200 gives 81 entries: 170 sits at index 50 (manHeight) and 160 at index 40
            // (womanHeight).
            for (int i = heightMin; i <= heightMax; i++) {
                heightList.add(new ProvinceBean(i, i + "", "", ""));
                if (i == 170) {
                    manHeight = heightList.size() - 1;
                } else if (i == 160) {
                    womanHeight = heightList.size() - 1;
                }
            }
        }

        //----------体重-------
        int weightMin = 30;
        int weightMax = 150;
        if (weightList.size() == 0) {
            // 30 to 150 gives 121 entries: 65 sits at index 35 (manWeight) and 50 at index 20
            // (womanWeight).
            for (int i = weightMin; i <= weightMax; i++) {
                weightList.add(new ProvinceBean(i, i + "", "", ""));
                if (i == 65) {
                    manWeight = weightList.size() - 1;
                } else if (i == 50) {
                    womanWeight = weightList.size() - 1;
                }
            }
        }

        // The rows start from the stored values, while the position fields stay -1 until the user
        // picks again.
        user_edit3.setText(userInfo.getAge() + "");// 年龄
        user_edit4.setText(userInfo.getHeight() + "厘米");// 身高
        user_edit5.setText(userInfo.getWeight() + "公斤");// 体重

        initLayout();
    }

    /**
     * Dispatches the bound clicks. user_rela1 is bound but has no case, so tapping it does nothing
     * here.
     */
    @OnClick({R.id.rela_back, R.id.tv_btn, R.id.user_image, R.id.user_rela1, R.id.user_rela2, R.id.user_rela3, R.id.user_rela4, R.id.user_rela5})
    public void onClick(View view) {
        InputMethodManager mInputMethodManager;
        switch (view.getId()) {
            case R.id.rela_back:
                // With no unsaved edits, returns result code 1 with the original intent; otherwise
                // asks before leaving.
                if (isCommit) {
                    setResult(1, getIntent());
                    finish();
                } else {
                    isFinishDialog("信息还未提交，是否确认返回？");
                }
                break;
            case R.id.user_image:
                // Hides the keyboard first so it does not cover the avatar popup.
                mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(user_edit1.getWindowToken(), 0);
                showParkingPopupView();
                break;
            // The number passed selects the list: 1 gender, 2 age, 3 height, 4 weight.
            case R.id.user_rela2:
                showGenderDialog(1);
                break;
            case R.id.user_rela3:
                showGenderDialog(2);
                break;
            case R.id.user_rela4:
                showGenderDialog(3);
                break;
            case R.id.user_rela5:
                showGenderDialog(4);
                break;
            case R.id.tv_btn:
                // An empty nickname blocks saving before any network call.
                if (user_edit1.getText().toString().equals("")) {
                    Constants.displayToast("请输入昵称", context);
                    return;
                }
                mdialog.show();
                // Offline, the dialog shown above is dismissed at once and nothing is sent.
                if (!Constants.isNetworkConnected(context)) {
                    Constants.showMsg(context, "当前网络状态不佳,请重试", 1);
                    mdialog.dismiss();
                } else {
                    // Without a new avatar the edit request goes out directly; otherwise
                    // postImgPost uploads first and calls saveTvBtn once it has an image id.
                    if (headPhoto.equals("")) {
                        // 头像没有更改
                        saveTvBtn();
                    } else {
                        // 上传图片，再调修改
                        postImgPost();
                    }
                }
                break;
        }
    }

    //返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key follows the same rule as the back button: finish with result 1 if everything is
        // saved, or else confirm first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCommit) {
                setResult(1, getIntent());
                finish();
            } else {
                isFinishDialog("信息还未提交，是否确认返回？");
            }
        }
        return false;
    }

    private void initLayout() {
        // Nickname watcher: any change marks the form dirty and enforces the length limit.
        user_edit1.addTextChangedListener(new TextWatcher() {

            private int textLength = 0;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // This sum is overwritten two lines down; the value used in afterTextChanged is
                // the full text length.
                textLength = arg2 + arg3;
                // Keeps the cursor at the end, so the selection end used in afterTextChanged
                // equals the text length.
                user_edit1.setSelection(user_edit1.getText().length());
                textLength = user_edit1.length();
                changeCommitBoolean();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example with a limit of 8: a 10-char text deletes indexes 8 to 10. The deletion
                // fires the watcher again with length 8, which does not cut further.
                if (textLength > mMaxLenth) {
                    s.delete(mMaxLenth, user_edit1.getSelectionEnd());
                    Constants.displayToast("昵称不能超过" + mMaxLenth + "个字符", context);
                }
                // Only the first pass runs this block; later passes skip it because updateBool
                // stays true.
                if (!updateBool) {
				 	 if (!s.equals("")) {
						 updateBool = true;
						 tv_btn.setVisibility(View.VISIBLE);
	        				}			 	 
        			}
            }
        });

        // A touch makes the box focusable, focuses it and forces the keyboard open. Returning
        // false lets the EditText still handle the touch itself, such as placing the cursor.
        user_edit1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                user_edit1.setFocusable(true);
                user_edit1.setFocusableInTouchMode(true);
                user_edit1.requestFocus();
                user_edit1.requestFocusFromTouch();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                return false;
            }
        });
    }

    //更改是否可以提交的状态
    private void changeCommitBoolean() {
        // Only the first edit after a save or after opening has an effect; later calls find
        // isCommit already false.
        if (isCommit) {
            isCommit = false;
            tv_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves the current avatar and
        // headPhoto unchanged.
        switch (resultCode) {
            case RESULT_OK:
                // 图片选择结果回调
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // Gallery and camera both use CHOOSE_REQUEST, so both results arrive here.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                        LocalMedia lm = selectList.get(0);
                        if (selectList.size() > 0) {
                            LocalMedia media = selectList.get(0);
                            DebugUtil.i(TAG, "lm:" + media);
                           String savePath = getHeadPhotoPath();
                            File f = new File(savePath);
                            // Any earlier avatar file at the save path is deleted before the new
                            // one is written there.
                            if(f.exists()){
                                f.delete();
                            }
                            // Source priority is compressed file, then cropped file, then the
                            // original path.
                            String srcPath = media.isCompressed() ? media.getCompressPath()
                                    : (media.isCut() ? media.getCutPath() : media.getPath());
                            compressHeadImage(srcPath, savePath);
                            f = new File(media.getPath());
                            // Storing the path marks that the next save must upload before
                            // editing.
                            headPhoto = savePath;

                            changeCommitBoolean();
                            // Loads the placeholder first, then the new file into the same view
                            // with the circle options.
                            ImageLoader.getInstance().displayImage("drawable://" +R.mipmap.origin_image, user_image,user_options_circle);
                            ImageLoader.getInstance().displayImage("file://" + headPhoto, user_image,user_options_circle);
                        }else{
                            // Reached only when the result list is empty: clears the pending
                            // avatar and shows the placeholder.
                            headPhoto = "";
                            ImageLoader.getInstance().displayImage("drawable://" +R.mipmap.origin_image, user_image,user_options_circle);
                        }
                        break;
                }
                break;
        }
    }


    /**
     * 显示自定义popupWindow 头像
     */
    private void showParkingPopupView() {
        // Opens the photo source popup at the bottom of the popup_view anchor; its item clicks go
        // to onPopupClickListener.
        myPopupView = new ImageCheckPopupView(this, onPopupClickListener, 1); // 实例化popupWindow
        myPopupView.showAtLocation(findViewById(R.id.popup_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Routes the popup items: item1 opens the gallery and item2 opens the camera. Each closes the
     * popup before starting the picker.
     */
    private View.OnClickListener onPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_item1:
                    myPopupView.dismiss();
                    LogUtils.e(TAG,"---path-----"+getHeadPhotoPath());
                    createPhotoOpenGallery();
                    break;
                case R.id.dialog_item2:
                    myPopupView.dismiss();
                    createPhotoOpenCamera();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single image selection from the gallery with a camera tile, a 1:1 crop under a circular
     * mask, and Luban compression. The result returns through onActivityResult with
     * CHOOSE_REQUEST.
     */
    private void createPhotoOpenGallery() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量  int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.THIRD_GEAR、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setOutputCameraPath("/citizen/citizen/")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Opens the camera directly with the same single-image, square-crop and compression settings
     * as the gallery path, and uses the same request code.
     */
    private void createPhotoOpenCamera() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量  int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.THIRD_GEAR、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setOutputCameraPath("/citizen/citizen/")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 是否退出？
     *
     * @param msg
     */
    private void isFinishDialog(String msg) {
        // 创建退出对话框
        AlertDialog.Builder isExit = new AlertDialog.Builder(context);
        // 设置对话框图标
        isExit.setIcon(android.R.drawable.ic_dialog_alert);
        // 设置对话框消息
        isExit.setMessage(msg);
        // 添加选择按钮并注册监听
        isExit.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            // Confirming leaves with result 1 as well, so unsaved edits are dropped.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = getIntent();
                setResult(1, intent);
                finish();
            }
        });
        // The empty handler only lets the dialog close and keeps the user on the screen.
        isExit.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // 对话框显示
        isExit.create().show();
    }

    /**
     * 点击修改性别、年龄、身高、体重
     *
     * @param type
     */
    private void showGenderDialog(int type) {
        // Builds one wheel picker for the chosen field, with a starting position, and writes the
        // pick back into that field's position and text.
        String title = "";
        int position = 0;
        // Hides the keyboard so it does not overlap the picker.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(user_edit1.getWindowToken(), 0);
        switch (type) {
            case 1://性别
                beanList = genderList;
                title = "性别";
                // Gender starts on the first entry, or on the last pick made in this session.
                if (genderPosition == -1) {
                    position = 0;
                } else {
                    position = genderPosition;
                }
                break;
            case 2://年龄
                beanList = yearList;
                title = "年龄（选择出生年份）";
                if (yearPosition == -1) {
                    // Age starts on the last entry, which is the current year, unless a year was
                    // picked earlier.
                    position = yearList.size() - 1;
                } else {
                    position = yearPosition;
                }
                break;
            case 3://身高
                beanList = heightList;
                title = "身高（厘米）";
                if (heightPosition == -1) {
                    // The height default depends on a gender picked in this session: index 0 gives
                    // 170, index 1 gives 160, and no pick starts at 120. The weight branch below
                    // works the same with 65, 50 and 30.
                    if (genderPosition == 0) {
                        position = manHeight;
                    } else if (genderPosition == 1) {
                        position = womanHeight;
                    } else {
                        position = 0;
                    }
                } else {
                    position = heightPosition;
                }
                break;
            case 4://体重
                beanList = weightList;
                title = "体重（公斤）";
                if (weightPosition == -1) {
                    if (genderPosition == 0) {
                        position = manWeight;
                    } else if (genderPosition == 1) {
                        position = womanWeight;
                    } else {
                        position = 0;
                    }
                } else {
                    position = weightPosition;
                }
                break;
        }
        // An empty list would leave nothing to pick, so no picker is shown.
        if (beanList.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Any pick counts as an edit, even one that repeats the current value.
                    changeCommitBoolean();

                    // options1 indexes the list in beanList when the user confirms, which matches
                    // the list this picker was built with.
                    ProvinceBean bean = beanList.get(options1);
                    switch (type) {
                        case 1://性别
                            genderPosition = options1;
                            user_edit2.setText(bean.getName());
                            break;
                        case 2://年龄
                            yearPosition = options1;
                            // The age row shows the entry's description, the age, rather than the
                            // birth year shown on the wheel.
                            user_edit3.setText(bean.getDescription());
                            break;
                        case 3://身高
                            heightPosition = options1;
                            user_edit4.setText(bean.getName() + "厘米");
                            break;
                        case 4://体重
                            weightPosition = options1;
                            user_edit5.setText(bean.getName() + "公斤");
                            break;
                    }
                    // Shows the save button directly, so the picker paths do not depend on
                    // updateBool.
                    tv_btn.setVisibility(View.VISIBLE);
                }
            }).setTitleText(title)
                    .setContentTextSize(20)
                    .setSelectOptions(position)
                    .isCenterLabel(false)
                    .build();

            // The picker reads its item text from the ProvinceBean list; only the first column is
            // used.
            pvOptions.setPicker(beanList);
            pvOptions.show();
        }
    }

    /**
     * 菜单弹出窗适配器
     */
    class ArrayTextAdapter extends BaseAdapter {
        /**
         * Its children are scanned on click to reset every radio icon before marking the tapped
         * row.
         */
        private ListView dialogList;
        private int adaptertype;
        private LayoutInflater mInflater;
        /**
         * Raw list of Maps; each item must hold String values under "name" and "id", or the casts
         * in getView fail.
         */
        private List listItem;

        /**
         * type uses the same codes as showGenderDialog: 1 gender, 2 age, 3 height, 4 weight.
         */
        public ArrayTextAdapter(Context context, List lists, ListView listView, int type) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = lists;
            this.dialogList = listView;
            this.adaptertype = type;
        }

        /**
         * Caches a row's two views in the row tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView textText;
            public ImageView radioView;

        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            } else {
                return listItem.size();
            }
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
            final ViewHolder holder;
            // Inflates a row only when there is nothing to recycle; otherwise reuses the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.array_text_item, null);
                holder.textText = (TextView) convertView.findViewById(R.id.textTv);
                holder.radioView = (ImageView) convertView.findViewById(R.id.radioBtn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Map listData = (Map) listItem.get(position);
            final String name = (String) listData.get("name");
            final String id = (String) listData.get("id");
            holder.textText.setText(name);

            // A row whose name equals the current nickname text is checked, and its index goes
            // into genderPosition whatever the adapter type.
            String userName = user_edit1.getText().toString();
            holder.radioView.setBackgroundResource(R.drawable.ic_list_nocheck);
            if (userName.equals(name)) {
                genderPosition = position;
                holder.radioView.setBackgroundResource(R.drawable.ic_list_check);
            }
            // The row is checked when its index equals the stored position for this adapter's
            // field.
            switch (adaptertype) {
                case 1: //性别
                    if (genderPosition == position) {
                        holder.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    }
                    break;
                case 2://年龄

                    if (yearPosition == position) {
                        holder.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    }
                    break;
                case 3://身高

                    if (heightPosition == position) {
                        holder.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    }
                    break;
                case 4://体重

                    if (weightPosition == position) {
                        holder.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    }
                    break;
            }

            // A tap stores the new choice for this field, updates the matching row text and closes
            // dialogDialog.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the save button only on the first edit that goes through updateBool.
                    if (!updateBool) {
                        updateBool = true;
                        tv_btn.setVisibility(View.VISIBLE);
                    }

                    // Clears the old position and every visible radio icon before marking the new
                    // one, so only one row looks checked.
                    int itemCnt = dialogList.getCount();
                    switch (adaptertype) {
                        case 1: //性别
                            genderPosition = -1;
                            break;
                        case 2://年龄
                            yearPosition = -1;
                            break;
                        case 3://身高
                            heightPosition = -1;
                            break;
                        case 4://体重
                            weightPosition = -1;
                            break;
                    }
                    for (int i = 0; i < itemCnt; i++) {
                        View view = dialogList.getChildAt(i);
                        ImageView radioView = (ImageView) view.findViewById(R.id.radioBtn);
                        radioView.setBackgroundResource(R.drawable.ic_list_nocheck);
                    }

                    // Marks the form dirty before the new values are written.
                    changeCommitBoolean();

                    // Unlike the wheel picker, these rows write the item name directly, with no
                    // unit suffix.
                    switch (adaptertype) {
                        case 1: //性别
                            genderPosition = position;
                            user_edit2.setText(name);
                            break;
                        case 2://年龄
                            yearPosition = position;
                            user_edit3.setText(name);
                            break;
                        case 3://身高
                            heightPosition = position;
                            user_edit4.setText(name);
                            break;
                        case 4://体重 
                            weightPosition = position;
                            user_edit5.setText(name);
                            break;
                    }

                    holder.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    dialogDialog.dismiss();

                }
            });
            return convertView;
        }
    }

    /**
     * Shows the stored portrait from the server when userInfo has a non-empty relative path, or
     * else the local placeholder, using the circle display options.
     */
    private void showHeadImg() {
        String image_thumb_path = userInfo.getPortrait_url();
        LogUtils.e(TAG, "image_thumb_path-----:" + image_thumb_path);
        if (image_thumb_path != null && !image_thumb_path.equals("")) {
            ImageLoader.getInstance().displayImage("http://portal.example/" + image_thumb_path, user_image,user_options_circle);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" +R.mipmap.origin_image, user_image,user_options_circle);
        }
    }

    /**
     * Uploads the one pending avatar file, then continues to saveTvBtn only when a positive image
     * id comes back. Every failure path dismisses the progress dialog.
     */
    private void postImgPost() {
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(headPhoto));
        mdialog.show();
        vendingServiceApi.uploadImage(context, fileList).enqueue(new Callback<PostImageResponse>() {
            @Override
            public void onResponse(Call<PostImageResponse> call, Response<PostImageResponse> response) {
                LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                // A non-2xx HTTP status takes the generic upload failure toast.
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostImageResponse res = response.body();
                    // A result of 0 means the upload succeeded at the application level; other
                    // codes carry an error object.
                    if (res.getResult() == 0) {
                        ImageInfo imageInfo = null;
                        if (res.getImageList() != null && res.getImageList().size() > 0) {
                            imageInfo = res.getImageList().get(0);
                            // The id is sent as a string and parsed here; an empty image list
                            // leaves headPhotoId at its earlier value.
                            headPhotoId = Integer.parseInt(imageInfo.getImageId());
                        }
                        // Only a positive id lets the edit request go ahead, and then that request
                        // dismisses the dialog.
                        if (headPhotoId > 0) {
                            saveTvBtn();
                        } else {
                            mdialog.dismiss();
                            Constants.displayToast("头像上传失败", context);
                        }
                    } else {
                        Constants.displayToast(res.getError().getMessage().toString(), context);
                        mdialog.dismiss();
                        String errorStr = res.getError().toString();
                        LogUtils.e(TAG, errorStr);
                        // Hands the non-zero result code to queryCode after showing and logging
                        // the error.
                        queryCode(res.getResult());
                    }
                } else {
                    Constants.displayToast("头像上传失败", context);
                    mdialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<PostImageResponse> call, Throwable throwable) {
                mdialog.dismiss();
                LogUtils.d("--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, throwable);
                Constants.displayToast("头像上传失败", context);
            }
        });
    }

    /**
     * Sends the nickname always, plus only the fields picked in this session and a new image id.
     * It also writes those picks into userInfo so the local copy can be saved on success.
     */
    private void saveTvBtn() {
        String user_name = user_edit1.getText().toString();
        EditUserRequest request = new EditUserRequest();
        // getUserId returns a string, which is parsed to the int the request expects.
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        request.setName(user_name);

        if (genderPosition > -1) {
            // Sends the list entry's id (1 or 2) as the gender code.
            int ids = (int) genderList.get(genderPosition).getId();
            userInfo.setGender(ids);
            request.setGender(ids);
        }
        if (yearPosition > -1) {
            // Example: picking the entry for 1918 sends the age computed for 1918, not the year.
            int ids = Integer.parseInt(yearList.get(yearPosition).getDescription());
            userInfo.setAge(ids);
            request.setAge(ids);
        }
        if (heightPosition > -1) {
            // Height and weight go as the entry's name text, such as "170" or "65", without units.
            String ids = heightList.get(heightPosition).getName();
            userInfo.setHeight(ids);
            request.setHeight(ids);
        }
        if (weightPosition > -1) {
            String ids = weightList.get(weightPosition).getName();
            userInfo.setWeight(ids);
            request.setWeight(ids);
        }
        // A zero id means no new avatar, so the image field stays unset in the request.
        if (headPhotoId > 0) {
            request.setImage_id(String.valueOf(headPhotoId));
        }

        vendingServiceApi.editUser(context, request).enqueue(new Callback<EditUserResponse>() {
            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {
                LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                // The dialog is dismissed before the response is checked, so it closes on every
                // outcome.
                mdialog.dismiss();
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    EditUserResponse res = response.body();
                    // Result 0 is success; any other code shows the server message and goes to
                    // queryCode.
                    if(res.getResult() == 0) {
                        Constants.displayToast("保存成功", context);
                        user_edit1.clearFocus();
                        user_edit1.setFocusable(false);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        // Stores the updated userInfo after the server accepts the edit.
                        vendingServiceApi.saveLoginInfo(context, userInfo);//更新userInfo数据
                        // Clearing the avatar state stops the next save from uploading the same
                        // file again.
                        headPhoto = "";
                        headPhotoId = 0;
                        // Marks everything saved, so back leaves without asking and the save
                        // button is hidden.
                        isCommit = true;
                        tv_btn.setVisibility(View.GONE);

                        // Resetting the positions means the next save sends only fields picked
                        // after this point.
                        genderPosition = -1;
                        yearPosition = -1;
                        heightPosition = -1;
                        weightPosition = -1;
                    } else {
                        Constants.displayToast(res.getError().getMessage().toString(), context);
                        String errorStr = res.getError().toString();
                        LogUtils.e(TAG, errorStr);
                        queryCode(res.getResult());
                    }
                } else {
                    // An HTTP error status gets the generic toast overload with code 1.
                    Constants.displayToast("", context, 1);
                }
            }

            // On a transport failure nothing is reset: isCommit stays false and a retry sends the
            // same edits.
            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable throwable) {
                mdialog.dismiss();
                LogUtils.d(TAG, "--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, throwable);
                Constants.displayToast("", context, 1);
            }
        });
    }
}
