/*
 * Profile-editing screen that receives a UserInfo in the launching intent and shows its nickname,
 * gender, age, height, weight and portrait, letting the user change them through a text field,
 * wheel pickers and an image chooser. Every edit goes through changeCommitBoolean, which clears
 * isCommit and reveals the save button; leaving while isCommit is false asks for confirmation
 * first. Saving runs in a chain: if a new portrait was picked, postImgPost uploads it and, once it
 * has an image id, calls saveTvBtn, which sends the edit request. A successful save stores the
 * updated UserInfo and resets the picker positions, portrait state and flags. The four position
 * fields index into option lists built in onCreate, and -1 means nothing was picked since the last
 * save.
 */
package com.garridex.park.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.Toast;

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

/**
 * Suppresses the lint warning for concatenated setText calls, used here to append units such as
 * "厘米" and "公斤" to numbers.
 */
@SuppressLint("SetTextI18n")
public class UserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    @BindView(R.id.user_image)
    ImageView user_image;//头像

    /**
     * Nickname input. It is made unfocusable in onCreate and after a successful save, and only the
     * touch listener in initLayout makes it focusable again; the text watcher caps it at mMaxLenth
     * characters.
     */
    @BindView(R.id.user_edit1)
    ContainsEmojiEditText user_edit1;

    /**
     * Labels for gender, age, height and weight, filled from userInfo in onCreate and overwritten
     * by picker selections.
     */
    @BindView(R.id.user_edit2)
    TextView user_edit2;
    @BindView(R.id.user_edit3)
    TextView user_edit3;
    @BindView(R.id.user_edit4)
    TextView user_edit4;
    @BindView(R.id.user_edit5)
    TextView user_edit5;

    /**
     * Rows 2 to 5 open the gender, year, height and weight pickers through onClick.
     */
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

    private Context context;
    /**
     * Dialog that ArrayTextAdapter dismisses after a row is clicked.
     */
    private Dialog dialogDialog;
    private String TAG = getClass().getSimpleName();


    /**
     * Read from userInfo in onCreate only to fill the gender label; saving uses genderPosition and
     * genderList instead.
     */
    private int gender = 0;   //性别   0.未知  1.男  2.女

    /**
     * Replaced by the PictureSelector result in onActivityResult, where only its first entry is
     * used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();   //选择的数据

    /**
     * Position 0 holds id 1 ("男") and position 1 holds id 2 ("女"), so an id matches the gender
     * codes noted on the gender field.
     */
    private List<ProvinceBean> genderList = new ArrayList<>();   //性别数组
    /**
     * Also read by the height and weight pickers to choose their default wheel position: 0 selects
     * the male defaults and 1 the female ones.
     */
    private int genderPosition = -1;   //性别选择位置   -1，没选过

    /**
     * One entry per year from 1918 to the current year; each entry's description holds the
     * matching age, which saveTvBtn parses and sends.
     */
    private List<ProvinceBean> yearList = new ArrayList<>();   //年龄/出生日期数组
    private int yearPosition = -1;   //年龄选择位置

    /**
     * Heights 120 to 200 cm, 81 entries, so index = height − 120.
     */
    private List<ProvinceBean> heightList = new ArrayList<>();   //身高数组
    private int heightPosition = -1;   //身高选择位置
    /**
     * Both are list indices, not centimetres: 170 cm sits at index 50 and 160 cm at index 40.
     */
    private int manHeight = 0;  //男士身高
    private int womanHeight = 0;  //女士身高

    /**
     * Weights 30 to 150 kg, 121 entries; 65 kg sits at index 35 and 50 kg at index 20.
     */
    private List<ProvinceBean> weightList = new ArrayList<>();   //体重数组
    private int weightPosition = -1;   //体重选择位置
    private int manWeight = 0;  //男士体重
    private int womanWeight = 0;  //女士体重

    /**
     * Points at whichever list showGenderDialog opened last; the picker's select callback reads
     * this field, so only one picker can be resolved correctly at a time.
     */
    private List<ProvinceBean> beanList = new ArrayList<>();   //临时数组

    private int mMaxLenth = 8;   //昵称可输入文字最大长度   8
    /**
     * True when nothing is unsaved. changeCommitBoolean sets it false on the first edit and only a
     * successful save in saveTvBtn sets it back to true.
     */
    private boolean isCommit = true;    //用户是否没有未保存的资料
    /**
     * Once true it stays true; it only ensures the save button is shown the first time a change is
     * made.
     */
    private boolean updateBool = false;    //用户是否已修改过资料

    private ImageCheckPopupView myPopupView;// 自定义PopupWindow对象
    /**
     * Local path of the compressed portrait waiting to be uploaded. While it is empty, saving
     * skips the upload and goes straight to saveTvBtn.
     */
    private String headPhoto = "";   //头像路径
    /**
     * Set from the upload response and sent as image_id only while it is greater than 0.
     */
    private int headPhotoId = 0;   //头像imageId  0，还未上传头像


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and binding must finish before any
        // bound view is touched below.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        context = this;

        mdialog= new MyProgressDialog(context,"",R.anim.animloading);

        tv_title.setText("");

        tv_btn.setText("保存");
        tv_btn.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The launcher must supply a "bundle" extra holding a Serializable UserInfo under
        // "userInfo"; both are used without null checks.
        Bundle bundle = intent.getBundleExtra("bundle");
        userInfo = (UserInfo) bundle.getSerializable("userInfo");

        //读写权限申请
        RxPermissions permissions = new RxPermissions(this);
        // Asks for storage write permission; when granted, the picture library's cache folder is
        // cleared, otherwise a toast explains that permission is missing.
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

        //------------设置返回值   --start
        if (userInfo.getNickname()!=null){
            user_edit1.setText(userInfo.getNickname());
        }
        // Puts the cursor after the loaded nickname.
        user_edit1.setSelection(user_edit1.getText().length());

        gender = userInfo.getGender();
        // A gender of 0 leaves the label empty.
        if (gender!=0){
            user_edit2.setText(Constants.getGenderName(gender));
        }
        // Taking focus away here stops the keyboard from opening on entry; the touch listener set
        // in initLayout gives focus back.
        user_edit1.clearFocus();
        user_edit1.setFocusable(false);
        //------------设置返回值   --end

        //显示头像
        showHeadImg();

        //------------------------性别，年龄，身高，体重 数据 start
        String [] genderStrings={"男","女"};
        // Each list is filled only while empty. ProvinceBean's id carries the gender code, and for
        // year, height and weight the name holds the value as text.
        if (genderList.size()==0){
            for (int f=0;f<genderStrings.length;f++){
                // Index f maps to id f+1, giving 1 for "男" and 2 for "女".
                int id=f+1;
                ProvinceBean bean=new ProvinceBean(id,genderStrings[f],"","");
                genderList.add(bean);
            }
        }
        Calendar   calendar   =   Calendar.getInstance();
        calendar.setTime(new Date());

        // With current year N the list has N − 1917 entries, index 0 being 1918 and the last index
        // being N, which showGenderDialog uses as the default.
        int yearId=1918;
        int nowYear=calendar.get(Calendar.YEAR);
        if (yearList.size()==0){
            for (int f=yearId;f<=nowYear;f++){
                int id=f;
                // The description is Constants.getAge(year) as text; saveTvBtn later parses it
                // with Integer.parseInt.
                ProvinceBean bean=new ProvinceBean(id,f+"",Constants.getAge(id)+"","");
                yearList.add(bean);
            }
        }
        int heightId=120;
        if (heightList.size()==0){
            for (int f=heightId;f<=200;f++){
                int id=f;
                ProvinceBean bean=new ProvinceBean(id,f+"","","");
                heightList.add(bean);
                // The index is recorded as the item is added: when f reaches 170 the list holds 51
                // items, so manHeight = 50.
                if (f==170){
                    manHeight=heightList.size()-1;
                }
                if (f==160){
                    womanHeight=heightList.size()-1;
                }
            }
        }
        int weightId=30;
        if (weightList.size()==0){
            for (int f=weightId;f<=150;f++){
                int id=f;
                ProvinceBean bean=new ProvinceBean(id,f+"","","");
                weightList.add(bean);
                // Same scheme as heights: at f = 65 the list holds 36 items, so manWeight = 35; at
                // f = 50, womanWeight = 20.
                if (f==65){
                    manWeight=weightList.size()-1;
                }
                if (f==50){
                    womanWeight=weightList.size()-1;
                }
            }
        }
        //------------------------性别，年龄，身高，体重 数据 end

        user_edit3.setText(userInfo.getAge()+"");
        user_edit4.setText(userInfo.getHeight()+"厘米");
        user_edit5.setText(userInfo.getWeight()+"公斤");

        // Listeners are attached only after the nickname has been filled in above, so loading the
        // stored text does not mark the screen as changed.
        initLayout();
    }

    @OnClick({R.id.rela_back, R.id.user_image,R.id.tv_btn,
            R.id.user_rela1,R.id.user_rela2,R.id.user_rela3,R.id.user_rela4,R.id.user_rela5
    })
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            // The keyboard is hidden before the popup so it does not cover the choices.
            case R.id.user_image:   //头像
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(user_edit1.getWindowToken(),0);
                showParkingPopupView();
                break;
            case R.id.rela_back:   //返回
                // With nothing unsaved the screen closes at once with result code 1 and the
                // original intent; otherwise the user must confirm leaving.
                if (isCommit){
                    setResult(1, getIntent());
                    finish();
                }else {
                    isFinishDialog("信息还未提交，是否确认返回？");
                }
                break;
            case R.id.tv_btn:  //保存
                // An empty nickname blocks saving before the progress dialog appears.
                if (user_edit1.getText().toString().equals("")){
                    Constants.displayToast("请输入昵称",context);
                }else{
                    // The progress dialog stays up across the whole chain and is dismissed on the
                    // offline check or in the network callbacks.
                    mdialog.show();
                    if (!Constants.isNetworkConnected(context)) {
                        Constants.showMsg(context, "当前网络状态不佳,请重试",Toast.LENGTH_LONG);
                        mdialog.dismiss();
                    }else{
                        // No newly picked portrait means only the profile request is sent;
                        // otherwise the upload runs first and calls saveTvBtn itself when it gets
                        // a valid image id.
                        if (headPhoto.equals("")){
                            saveTvBtn();
                        }else{
                            postImgPost();
                        }
                    }
                }
                break;
            case R.id.user_rela2:   //性别
                // The type codes 1 to 4 select gender, birth year, height and weight in
                // showGenderDialog.
                showGenderDialog(1);
                break;
            case R.id.user_rela3:   //年龄/出生日期
                showGenderDialog(2);
                break;
            case R.id.user_rela4:   //身高
                showGenderDialog(3);
                break;
            case R.id.user_rela5:   //体重
                showGenderDialog(4);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent event) {
        // Back follows the same rule as the back button in the title bar.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            // Same check as the title-bar back button: result code 1 when clean, confirmation
            // dialog when edits are unsaved.
            if (isCommit){
                setResult(1, getIntent());
                finish();
            }else {
                isFinishDialog("信息还未提交，是否确认返回？");
            }
        }
        return false;
    }

    private void initLayout() {
        //用戶昵称监听事件  改写文本输入框，输入字符限制长度
        user_edit1.addTextChangedListener(new TextWatcher() {
            // Holds the text length for afterTextChanged to compare against mMaxLenth.
            private int cou = 0;
            int selectionEnd = 0;
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                cou = arg1 + arg3;
                // The cursor is forced to the end after every change, so the truncation in
                // afterTextChanged always cuts from mMaxLenth to the end.
                user_edit1.setSelection(user_edit1.getText().length());  //get到焦点后，只让光标移到最后面
                // This replaces the value set just above; the whole length is what gets compared.
                cou = user_edit1.length();
                // Any text change, including the truncation below, marks the profile as unsaved.
                changeCommitBoolean();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Example: typing a 9th character gives cou = 9 > 8, so characters from index 8 to
                // the cursor at 9 are deleted, leaving 8; that delete fires the watcher again with
                // length 8, which passes.
                if (cou > mMaxLenth) {
                    selectionEnd = user_edit1.getSelectionEnd();
                    arg0.delete(mMaxLenth, selectionEnd);
                    Constants.displayToast("昵称不能超过" + mMaxLenth + "个字符", context);
                }
                // Shows the save button on the first change only; later changes skip this block.
                if (!updateBool && !arg0.equals("")){
                    updateBool = true;
                    tv_btn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Makes the field focusable again only when it is touched, then returns false so the
        // EditText still gets the touch and places its cursor.
        user_edit1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //设置可以获得焦点
                user_edit1.setFocusable(true);
                user_edit1.setFocusableInTouchMode(true);
                //请求获得焦点
                user_edit1.requestFocus();
                user_edit1.requestFocusFromTouch();
                // Keeps the keyboard up while editing; showGenderDialog and a successful save
                // switch it back to hidden.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                return false;
            }
        });
    }

    private void changeCommitBoolean() {
        // Only the first edit does anything; later calls find isCommit already false and return.
        if (isCommit){
            isCommit = false;
            tv_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult by both createPhotoOpenGallery and
        // createPhotoOpenCamera.
        if (resultCode == RESULT_OK && requestCode== 188){
            selectList =PictureSelector.obtainMultipleResult(data);
            DebugUtil.i(TAG, "onActivityResult:" + selectList.size());

            // 例如 LocalMedia 里面返回三种path：
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：裁剪过的图，一定会有图片路径返回 ，未裁剪过的不一定有
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            if (selectList.size()>0){
                // Only the first item is used, which fits maxSelectNum(1) in both picker setups.
                LocalMedia media = selectList.get(0);
                DebugUtil.i(TAG, "lm:" + media);

                // Any earlier file at the head-photo path is deleted first, then the picked
                // image's cropped path (or its original path when not cropped) is compressed into
                // it. headPhoto points at that output.
                String path=getHeadPhotoPath();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                compressHeadImage(media.isCut() ? media.getCutPath() : media.getPath(),path);
                File newFile=new File(media.getPath());

                // Setting headPhoto makes the next save upload this file before saving the
                // profile.
                headPhoto=path;

                // A new portrait counts as an unsaved change, so leaving now asks for
                // confirmation.
                changeCommitBoolean();
                ImageLoader.getInstance().displayImage("drawable://2131165540",user_image,user_options_circle);
                ImageLoader.getInstance().displayImage("file://"+headPhoto,user_image,user_options_circle);
            }else{
                // An empty selection clears any pending portrait so the next save skips the
                // upload, and the placeholder is shown again.
                headPhoto="";
                ImageLoader.getInstance().displayImage("drawable://2131165540",user_image,user_options_circle);
            }
        }
    }

    private void showParkingPopupView() {
        // The popup sends its item clicks to onPopupClickListener and is shown along the bottom
        // edge of R.id.popup_view.
        myPopupView = new ImageCheckPopupView(this, onPopupClickListener,1);
        myPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.BOTTOM,0,0);
    }

    private View.OnClickListener onPopupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Both choices dismiss the popup before starting the picker, so it is gone when the
            // picker's result arrives.
            switch (v.getId())
            {
                case R.id.dialog_item1:  //打开相册
                    myPopupView.dismiss();
                    LogUtils.e(TAG,"---path-----"+getHeadPhotoPath());
                    createPhotoOpenGallery();
                    break;
                case R.id.dialog_item2: // 拍摄
                    myPopupView.dismiss();
                    createPhotoOpenCamera();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the gallery for a single image, cropped 1:1 with a circular dimmed layer and
     * compressed; the chosen file comes back through onActivityResult with request code 188.
     */
    private void createPhotoOpenGallery() {
        //相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)   // 主题样式设置
                .maxSelectNum(1)   // 最大图片选择数量
                .minSelectNum(1)  //最小选择数量
                .imageSpanCount(4)   // 每行显示个数
                .selectionMode(1)   // 多选 or 单选
                .previewImage(false)   // 是否可预览图片
                .previewVideo(false)   // 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .compressGrade(3)  // luban压缩档次
                .isCamera(true)   // 是否显示拍照按钮
                .isZoomAnim(true)   // 图片列表点击 缩放效果
                .setOutputCameraPath("/citizen/citizen/")  // 自定义拍照保存路径
                .enableCrop(true)   // 是否裁剪
                .compress(true)    // 是否压缩
                .compressMode(2)   // 系统自带 or 鲁班压缩
                .glideOverride(160, 160)  // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1) //裁剪比例 1:1
                .hideBottomControls(true)  //底部工具栏 打开为false，关闭为true
                .isGif(false) //是否显示gif图片
                .freeStyleCropEnabled(false)   // 裁剪框是否可拖拽
                .circleDimmedLayer(true)      // 是否圆形裁剪
                .showCropFrame(false)  //是否显示裁剪矩形边框
                .showCropGrid(false)    // 是否显示裁剪矩形网格
                .openClickSound(false)   // 是否开启点击声音
                .selectionMedia(null)
                .forResult(188);        //结果回调onActivityResult code
    }

    /**
     * Same single-image, 1:1 circular crop and compression setup as the gallery picker, but starts
     * from the camera; the result also arrives with request code 188.
     */
    private void createPhotoOpenCamera() {
        //相机拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(true) // 是否可播放音频
                .compressGrade(3)  // luban压缩档次
                .isCamera(true)
                .isZoomAnim(true)   // 图片列表点击 缩放效果
                .setOutputCameraPath("/citizen/citizen/")  // 自定义拍照保存路径
                .enableCrop(true)   // 是否裁剪
                .compress(true)   // 是否压缩
                .compressMode(2)  // 系统自带 or 鲁班压缩
                .glideOverride(160, 160)  // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)  // 裁剪比例 1:1
                .hideBottomControls(true)  //底部工具栏 打开为false，关闭为true
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)   // 裁剪框是否可拖拽
                .circleDimmedLayer(true)      // 是否圆形裁剪
                .showCropFrame(false)  // 是否显示裁剪矩形边框
                .showCropGrid(false)    // 是否显示裁剪矩形网格
                .openClickSound(false)   // 是否开启点击声音
                .selectionMedia(null)
                .forResult(188);        //结果回调onActivityResult code
    }

    /**
     *  用户是否提交
     * @param str     提示文字
     */
    private void isFinishDialog(String str){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(str);
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = getIntent();
                setResult(1, intent);
                finish();
            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog2 = builder.create();
        dialog2.show();
    }

    private void showGenderDialog(final int type) {
        String titleStr="";
        // The keyboard is hidden so the wheel picker is not covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(user_edit1.getWindowToken(),0);
        // Index the wheel starts on; each case picks either the last saved choice or a default.
        int option1=0;
        switch (type){
            case 1:
                titleStr="性别";
                beanList = genderList;
                // With nothing picked yet the wheel starts on "男".
                if (genderPosition==-1){
                    option1 = 0;
                }else{
                    option1 = genderPosition;
                }
                break;
            case 2:
                titleStr="年龄（选择出生年份）";
                beanList = yearList;
                // With no year picked the wheel starts on the last entry, the current year.
                if (yearPosition==-1){
                    option1 = yearList.size()-1;
                }else {
                    option1 = yearPosition;
                }
                break;
            case 3:
                titleStr="身高（厘米）";
                beanList = heightList;
                if (heightPosition==-1){
                    // Defaults depend only on a gender picked in this session: genderPosition 0
                    // starts at index 50 (170 cm), 1 at index 40 (160 cm), and -1 at index 0 (120
                    // cm); the gender loaded from userInfo is not consulted.
                    if (genderPosition==0){
                        option1 = manHeight;
                    }else if (genderPosition==1){
                        option1 = womanHeight;
                    }else{
                        option1 = 0;
                    }
                }else {
                    option1 = heightPosition;
                }
                break;
            case 4:
                titleStr="体重（公斤）";
                beanList = weightList;
                if (weightPosition==-1){
                    // Same rule for weight: index 35 (65 kg) after "男", index 20 (50 kg) after
                    // "女", else index 0 (30 kg).
                    if (genderPosition==0){
                        option1 = manWeight;
                    }else if (genderPosition==1){
                        option1 = womanWeight;
                    }else{
                        option1 = 0;
                    }
                }else {
                    option1 = weightPosition;
                }
                break;
            default:
                break;
        }

        // Types 1 to 4 always leave beanList pointing at a filled list.
        if (beanList.size()>0){
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Any confirmed pick marks the profile as unsaved, even if the same value is
                    // chosen again.
                    changeCommitBoolean();
                    // options1 indexes beanList, which at this point is the list this dialog was
                    // built with, as long as no other picker was opened in between.
                    ProvinceBean _provinceBean = beanList.get(options1);
                    //返回的分别是三个级别的选中位置

                    switch (type){
                        case 1:
                            genderPosition=options1;
                            user_edit2.setText(_provinceBean.getName());
                            break;
                        case 2:
                            yearPosition=options1;
                            // The age label shows the description, the age worked out for that
                            // year, not the year itself.
                            user_edit3.setText(_provinceBean.getDescription());
                            break;
                        case 3:
                            heightPosition=options1;
                            user_edit4.setText(_provinceBean.getName()+"厘米");
                            break;
                        case 4:
                            weightPosition=options1;
                            user_edit5.setText(_provinceBean.getName()+"公斤");
                            break;
                    }
                    tv_btn.setVisibility(View.VISIBLE);
                }
            })
                    .setTitleText(titleStr)
                    .setContentTextSize(20)
                    .setSelectOptions(option1)
                    .isCenterLabel(false)
                    .build();

            // The options are set after build and before show; the wheel shows each ProvinceBean
            // it receives.
            pvOptions.setPicker(beanList);

            pvOptions.show();
        }
    }

    //textView and checkbox adapter
    class ArrayTextAdapter extends BaseAdapter {
        /**
         * Adapter for a single-choice list dialog whose items are Maps with "name" and "id"
         * strings; adaptertype 1 to 4 chooses which position field and label a click updates.
         */
        private LayoutInflater mInflater;
        private List listItem;
        private ListView dialogList;
        private int adaptertype;

        /**
         * dialogList is the ListView this adapter fills; a click walks its rows to clear their
         * check marks.
         */
        public ArrayTextAdapter(Context context, List listItem,ListView dialogList,int type){
            this.mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.dialogList = dialogList;
            this.adaptertype = type;
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of throwing.
            return listItem == null ? 0 : listItem.size();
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
            ViewHolder listItemView = null;
            // Rows are inflated once and their child views are cached in a ViewHolder kept in the
            // view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.array_text_item, null);
                listItemView = new ViewHolder();
                listItemView.textText = (TextView) convertView.findViewById(R.id.textTv);
                listItemView.radioView = (ImageView) convertView.findViewById(R.id.radioBtn);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ViewHolder) convertView.getTag();
            }

            Map map = (Map) listItem.get(position);
            final String itemName = (String) map.get("name");
            final String itemId = (String) map.get("id");
            listItemView.textText.setText(itemName);
            String orderPopupViewEdit1Str=user_edit1.getText().toString();
            // Each row starts unchecked, because a recycled row may still carry a check from the
            // item it showed before.
            listItemView.radioView.setBackgroundResource(R.drawable.ic_list_nocheck);
            if (orderPopupViewEdit1Str.equals(itemName)){
                genderPosition = position;
                listItemView.radioView.setBackgroundResource(R.drawable.ic_list_check);
            }
            // The row whose position equals the stored choice for this adapter's type is shown as
            // checked.
            switch (adaptertype){
                case 1:
                    if (genderPosition==position) listItemView.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    break;
                case 2:
                    if (yearPosition==position) listItemView.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    break;
                case 3:
                    if (heightPosition==position) listItemView.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    break;
                case 4:
                    if (weightPosition==position) listItemView.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    break;
                default:
                    break;
            }

            final ArrayTextAdapter.ViewHolder arrayTextAdapterHolder=listItemView;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first click through this adapter also reveals the save button.
                    if (!updateBool){
                        updateBool = true;
                        tv_btn.setVisibility(View.VISIBLE);
                    }
                    int liCount = dialogList.getCount();
                    switch (adaptertype){
                        case 1:
                            // The stored position for this type is cleared, and every row's check
                            // mark is reset, before the clicked row is recorded and checked below.
                            genderPosition=-1;
                            break;
                        case 2:
                            yearPosition=-1;
                            break;
                        case 3:
                            heightPosition=-1;
                            break;
                        case 4:
                            weightPosition=-1;
                            break;
                        default:
                            break;
                    }
                    for (int f=0;f<liCount;f++){
                        View view1 = dialogList.getChildAt(f);
                        final ImageView radioBtn = (ImageView) view1.findViewById(R.id.radioBtn);
                        radioBtn.setBackgroundResource(R.drawable.ic_list_nocheck);
                    }
                    changeCommitBoolean();
                    switch (adaptertype){
                        case 1:
                            // Records the clicked position and shows the item's name in the
                            // matching label; saveTvBtn later reads the option list at this
                            // position.
                            genderPosition = position;
                            user_edit2.setText(itemName);
                            break;
                        case 2:
                            yearPosition = position;
                            user_edit3.setText(itemName);
                            break;
                        case 3:
                            heightPosition = position;
                            user_edit4.setText(itemName);
                            break;
                        case 4:
                            weightPosition = position;
                            user_edit5.setText(itemName);
                            break;
                        default:
                            break;
                    }

                    arrayTextAdapterHolder.radioView.setBackgroundResource(R.drawable.ic_list_check);
                    // The list dialog is closed right after the choice is recorded.
                    dialogDialog.dismiss();
                }
            });

            return convertView;
        }
        class ViewHolder {
            public TextView textText;
            public ImageView radioView;
        }
    }

    /**
     *  显示用户头像
     */
    private void showHeadImg(){
        String image_thumb_path=userInfo.getPortrait_url();
        LogUtils.e(TAG,"image_thumb_path-----:"+image_thumb_path);
        if (image_thumb_path==null || image_thumb_path.equals("")){
            ImageLoader.getInstance().displayImage("drawable://2131165540",user_image,user_options_circle);
        }else{
            if (image_thumb_path.contains("http://") || image_thumb_path.contains("https://")){
                ImageLoader.getInstance().displayImage(image_thumb_path,user_image,user_options_circle);
            }else{
                String imgUrl="http://park-server.example/"+image_thumb_path;
                ImageLoader.getInstance().displayImage(imgUrl,user_image,user_options_circle);
            }
        }
    }

    /**
     *  上傳图片到服务器
     */
    private void postImgPost(){
        List<File> imgFiles= new ArrayList<>();
        // Uploads exactly one file, the compressed portrait stored at headPhoto.
        File file=new File(headPhoto);
        imgFiles.add(file);
        mdialog.show();
        vendingServiceApi.uploadImage(context,imgFiles).enqueue(new Callback<PostImageResponse>() {
            @Override
            public void onResponse(Call<PostImageResponse> call, Response<PostImageResponse> response) {
                LogUtils.d("GetInstallInfoRespons","--->："+"查询成功");
                if (response.isSuccessful()){
                    LogUtils.d("--->","response.isSuccessful() :- "+response.isSuccessful());
                    PostImageResponse imageResponseObj=response.body();
                    // A result of 0 means the server accepted the upload; the first returned
                    // image's id is taken and parsed as an int, so a non-numeric id throws
                    // NumberFormatException.
                    if (imageResponseObj.getResult() == 0){
                        if(imageResponseObj.getImageList() != null && imageResponseObj.getImageList().size() > 0){
                            ImageInfo imageInfo = (ImageInfo) imageResponseObj.getImageList().get(0);
                            headPhotoId = Integer.parseInt(imageInfo.getImageId());
                        }
                        // The progress dialog is left open on success because saveTvBtn dismisses
                        // it in its own callback; a missing or non-positive id ends the chain with
                        // an error toast.
                        if (headPhotoId>0){
                            saveTvBtn();
                        }else{
                            mdialog.dismiss();
                            Constants.displayToast("头像上传失败",context);
                        }
                    }else{
                        // A non-zero result shows the server's error message, closes the progress
                        // dialog and passes the result code on to queryCode.
                        Constants.displayToast(imageResponseObj.getError().getMessage().toString(),context);
                        mdialog.dismiss();
                        String myStr = imageResponseObj.getError().toString();
                        LogUtils.e(TAG,myStr);
                        queryCode(imageResponseObj.getResult());
                    }
                }else{
                    // An unsuccessful HTTP response ends the chain without saving the profile.
                    Constants.displayToast("头像上传失败",context);
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PostImageResponse> call, Throwable t) {
                // A network failure likewise ends the chain; headPhoto is kept, so the next save
                // tries the upload again.
                mdialog.dismiss();
                LogUtils.d("--->","查询失败");
                LogUtils.syso(TAG,call);
                LogUtils.syso(TAG,t);
                Constants.displayToast("头像上传失败",context);
            }
        });
    }

    /**
     *  保存用户信息
     */
    private void saveTvBtn() {
        String name=user_edit1.getText().toString();
        // The nickname is copied into userInfo before the request, so the object holds it even if
        // the save fails.
        userInfo.setNickname(name);
        EditUserRequest editUserRequest = new EditUserRequest();
        // userId is stored as text and must parse as an int, or this throws NumberFormatException
        // before any request is sent.
        editUserRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        editUserRequest.setName(name);
        // Each optional field is sent only if its picker was used since the last successful save:
        // gender sends the id (1 or 2), age the parsed description, and height and weight their
        // name text such as "170".
        if (genderPosition>-1){
            int gender=(int) genderList.get(genderPosition).getId();
            userInfo.setGender(gender);
            editUserRequest.setGender(gender);
        }
        if (yearPosition>-1){
            int age=Integer.parseInt(yearList.get(yearPosition).getDescription());
            userInfo.setAge(age);
            editUserRequest.setAge(age);
        }
        if (heightPosition>-1){
            String heightStr=heightList.get(heightPosition).getName();
            userInfo.setHeight(heightStr);
            editUserRequest.setHeight(heightStr);
        }
        if (weightPosition>-1){
            String weightStr=weightList.get(weightPosition).getName();
            userInfo.setWeight(weightStr);
            editUserRequest.setWeight(weightStr);
        }
        // The image id is attached only after a successful upload in this save chain.
        if (headPhotoId>0){
            editUserRequest.setImage_id(String.valueOf(headPhotoId));
        }
        vendingServiceApi.editUser(context,editUserRequest).enqueue(new Callback<EditUserResponse>() {
            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {
                LogUtils.d("GetInstallInfoRespons","--->："+"查询成功");
                // The progress dialog closes on every response, whatever its outcome.
                mdialog.dismiss();
                if (response.isSuccessful()){
                    LogUtils.d("--->","response.isSuccessful() :- "+response.isSuccessful());
                    EditUserResponse editUserResponse=response.body();
                    // On success the updated userInfo is saved through saveLoginInfo, the portrait
                    // state is cleared so the next save skips the upload, and the flags and
                    // positions are reset; the labels keep showing the saved values.
                    if (editUserResponse.getResult() == 0){
                        Constants.displayToast("保存成功",context);
                        user_edit1.clearFocus();
                        user_edit1.setFocusable(false);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        vendingServiceApi.saveLoginInfo(context, userInfo);
                        headPhoto="";
                        headPhotoId = 0;
                        isCommit = true;
                        tv_btn.setVisibility(View.GONE);
                        genderPosition=-1;
                        yearPosition=-1;
                        heightPosition=-1;
                        weightPosition=-1;
                    }else{
                        // On a server error isCommit stays false and the save button stays
                        // visible, so the user can retry or must confirm before leaving.
                        Constants.displayToast(editUserResponse.getError().getMessage().toString(),context);
                        String myStr = editUserResponse.getError().toString();
                        LogUtils.e(TAG,myStr);
                        queryCode(editUserResponse.getResult());
                    }
                }else{
                    Constants.displayToast("",context,1);
                }
            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {
                // A network failure also leaves the unsaved state untouched, so saving can be
                // tried again.
                mdialog.dismiss();
                LogUtils.d(TAG,"--->","查询失败");
                LogUtils.syso(TAG,call);
                LogUtils.syso(TAG,t);
                Constants.displayToast("",context,1);
            }
        });
    }
}
