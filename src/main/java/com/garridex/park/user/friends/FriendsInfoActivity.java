/*
 * Shows one user's posts in a pull-to-refresh list, where the viewer can like a post, comment on
 * it, reply to other people's comments, and start a new post from gallery images or a camera
 * photo. The intentType extra picks the header layout and the request type, and the friendInfo
 * extra names whose posts are loaded. Each load, and each successful comment or like, goes through
 * getNewsList, which replaces dataLists (the list CircleAdapter renders) and then posts a message
 * to the handler to redraw and end the refresh. The single comment box edits the draft chosen by
 * replyFlag, newPosition and commentPosition; row click listeners set these before showSoft, and
 * hideSoft and the send button read them.
 */
package com.garridex.park.user.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.find.friends.SendCircleActivity;
import com.garridex.park.api.model.CircleInfo;
import com.garridex.park.api.model.CommentInfo;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.api.model.GetFriendscircleRequest;
import com.garridex.park.api.model.GetFriendscircleResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.Page;
import com.garridex.park.api.model.PostCommentRequest;
import com.garridex.park.api.model.PostCommentResponse;
import com.garridex.park.api.model.PostPointRequest;
import com.garridex.park.api.model.PostPointResponse;
import com.garridex.park.myview.imagepreview.GlideImageLoader;
import com.garridex.park.myview.imagepreview.ImageGridActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.garridex.park.view.popupview.ImageCheckPopupView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsInfoActivity extends BaseActivity {

    private String TAG = this.getClass().getSimpleName();
    private CircleAdapter abstractAdapter;
    /**
     * This is the same list object that CircleAdapter holds as listItem, so clear and addAll here
     * show up after notifyDataSetChanged; reassigning the field would leave the adapter on the old
     * list.
     */
    private List<CircleInfo> dataLists = new ArrayList<CircleInfo>();
    private FriendInfo friendInfo = new FriendInfo();
    /**
     * Page number sent by the next flag-1 load. It starts at 1, is reset to 1 on pull-down, and
     * grows by one after each non-empty flag-1 page.
     */
    private int nowPageIndex = 1;
    /**
     * Page size sent with every feed request.
     */
    private int pageNum = 8;
    /**
     * Passed as the getNewsList flag after a comment is sent; since it is 2, not 1, it reloads the
     * page on screen instead of moving to the next one.
     */
    private int abstract_status = 2;
    /**
     * A new popup is built on each camera-icon tap; onActivityResult checks for null before
     * dismissing it, because the popup may never have been created.
     */
    private ImageCheckPopupView mPopupView;
    private Context context;
    /**
     * Path of the camera output file, kept from initPhoto until onActivityResult for request code
     * 1 hands it on.
     */
    private String picPath = "";
    /**
     * File for picPath, created empty before the camera is launched.
     */
    private File file;
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    private int intentType = 1;  // 页面的布局类型，1-我的朋友圈，2-相册，3-其他动态。默认为1
    private int replyFlag = 0; //回复标识，0-表示回复主题，1-表示回复评论
    private CommentInfo commentInfo = new CommentInfo();
    /**
     * Row index in dataLists of the post the comment box targets. A successful send sets it to -1,
     * which the range checks then treat as no target.
     */
    private int newPosition = 0;
    /**
     * Index, within the targeted post's comment list, of the comment being replied to; it is read
     * only when replyFlag is 1, and -1 means none.
     */
    private int commentPosition = 0;
    private int commentType = 1; // 评论类型，1-评论主题，2-回复评论
    /**
     * Receives the box text when the title is tapped outside reply mode.
     */
    private String commentContent;

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;

    @BindView(R.id.top_layout)
    LinearLayout top_layout;

    @BindView(R.id.tv_img)
    ImageView tv_img;

    @BindView(R.id.head_image)
    ImageView head_image;

    @BindView(R.id.head_name)
    TextView head_name;

    @BindView(R.id.main2_list)
    PullToRefreshListView main2_list;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_btn)
    TextView tv_btn;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.commentEdit)
    EditText commentEdit;

    @BindView(R.id.sengText)
    TextView  sengText;

    @BindView(R.id.comLinear)
    LinearLayout comLayout;

    private MyProgressDialog mdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends_info);

        ButterKnife.bind(this);
        context = this;
        tv_title.setText("");
        tv_btn.setVisibility(View.GONE);
        tv_img.setVisibility(View.VISIBLE);
        tv_img.setImageResource(R.drawable.ic_photo);
        text.setText("返回");
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        // userInfo is the stored login; the user id parse at the end of onCreate, the avatar click
        // and the send checks all read it.
        userInfo = vendingServiceApi.getLoginInfo(context);

        // 获取从朋友页面中传来的朋友信息
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The caller must put a Serializable FriendInfo under "friendInfo" inside a "bundle"
        // extra; if that bundle is missing, getBundleExtra returns null and this line throws a
        // NullPointerException.
        friendInfo = (FriendInfo)bundle.getSerializable("friendInfo");
        // A missing intentType extra keeps the default of 1.
        intentType = getIntent().getIntExtra("intentType",intentType);

        // The adapter wraps dataLists itself, not a copy, so later changes to dataLists need only
        // a notifyDataSetChanged.
        abstractAdapter = new CircleAdapter(this, dataLists);
        main2_list.setAdapter(abstractAdapter);

        // BOTH enables pull-down, which passes 1 to LoadDataAsyncTask and reloads from page 1, and
        // pull-up, which passes 2 and loads the page at nowPageIndex.
        main2_list.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = main2_list.getLoadingLayoutProxy(true, false);// 顶部
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = main2_list.getLoadingLayoutProxy(false, true);// 底部设置属性
        endLabels.setPullLabel("正在下拉加载...");
        endLabels.setRefreshingLabel("正在加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        main2_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadDataAsyncTask().execute(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadDataAsyncTask().execute(2);
            }
        });
        main2_list.setRefreshing(true);

        // 设置朋友头像
        showImageView(friendInfo.getPortrait_url(), head_image);
        // The nickname set here is overwritten by initView when intentType is 1, 2 or 3, so it
        // stays only for other values.
        head_name.setText(userInfo.getNickname());
        initView();

        // Any scroll of the list closes the comment box and keeps its text as the current target's
        // draft.
        main2_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideSoft();
            }
        });


        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's background follows whether the box holds any text; the send
                // click checks for empty text separately.
                if(commentEdit.getText().toString().length()>0){
                    sengText.setBackgroundResource(R.drawable.bg_round_rect_blue8);

                }else{
                    sengText.setBackgroundResource(R.drawable.bg_round_rect_grey2);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 获取当前登录账号的用户id
        if(userInfo!=null && userInfo.getUserId()!=null && !userInfo.getUserId().equals("")){
            // When the login has no id, user_id keeps its earlier value. Comment rows compare
            // their author against user_id to block replies to one's own comments, and parseInt
            // throws on a non-numeric id.
            user_id = Integer.parseInt(userInfo.getUserId());
        }

    }


    /**
     * Closes the comment box and saves its text into the model it targets: the post's thContent
     * when replyFlag is 0, or the targeted comment's replyContent when it is 1. The range checks
     * skip the save when newPosition or commentPosition is -1 or past the end of its list, as
     * happens right after a successful send.
     */
    private void hideSoft(){
        comLayout.setVisibility(View.GONE);
        Constants.hideSoftKeyboard(commentEdit,context);

        // 临时保存评论信息
        String content = commentEdit.getText().toString();
        if(replyFlag==0){
            if(dataLists.size()>newPosition&&newPosition>-1){
                dataLists.get(newPosition).setThContent(content);
            }
        }else if(replyFlag==1){
            if(dataLists.size()>newPosition&&newPosition>-1&&
                    dataLists.get(newPosition).getComment()!=null&&dataLists.get(newPosition).getComment().size()>commentPosition&&
                    commentPosition>-1){
                dataLists.get(newPosition).getComment().get(commentPosition).setReplyContent(content);
            }
        }
    }

    /**
     * Opens the comment box and loads the saved draft of the current target, so moving between
     * posts and comments keeps each one's unsent text.
     */
    private void showSoft(){
        comLayout.setVisibility(View.VISIBLE);
        Constants.showSoftKeyboard(commentEdit,context);

        // 给评论框附上历史评论记录
        String content = "";
        String name = "";
        // Uses the same range checks as hideSoft. When they fail, content stays empty and, in
        // reply mode, the hint shows an empty name between the quotes.
        if(replyFlag==0){
            if(dataLists.size()>newPosition&&newPosition>-1){
                content = dataLists.get(newPosition).getThContent();
            }
        }else if(replyFlag==1){
            if(dataLists.size()>newPosition&&newPosition>-1&&
                    dataLists.get(newPosition).getComment()!=null&&dataLists.get(newPosition).getComment().size()>commentPosition&&
                    commentPosition>-1){
                content = dataLists.get(newPosition).getComment().get(commentPosition).getReplyContent();
                name = dataLists.get(newPosition).getComment().get(commentPosition).getUser_name();
            }
            // The hint is set only in reply mode; with replyFlag 0, the hint left by the last
            // title tap or send stays in place.
            commentEdit.setHint("回复\""+name+"\": ");
        }
        commentEdit.setCursorVisible(true);
        commentEdit.setText("");
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.setLongClickable(true);
        commentEdit.setText(content);
        // Places the cursor after the restored draft.
        commentEdit.setSelection(content.length());

    }

    /**
     * A single handler serves the back, camera, title, comment box, send, avatar and header clicks
     * that ButterKnife binds.
     */
    @OnClick({R.id.rela_back, R.id.tv_img, R.id.layout_title, R.id.commentEdit,R.id.sengText,R.id.head_image, R.id.top_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                this.finish();
                break;
            case R.id.tv_img:
                showParkingPopupView();
                break;
            case R.id.layout_title:
                // A title tap leaves reply mode. It first stores the box text as the reply draft
                // of the chosen comment, or in commentContent, then returns to commenting on a
                // post with no comment chosen.
                String content = commentEdit.getText().toString();
                if(replyFlag==1){
                    if(dataLists!=null&&dataLists.size()>0&&dataLists.size()>newPosition&&
                            dataLists.get(newPosition).getComment()!=null&&dataLists.get(newPosition).getComment().size()>0&&
                            dataLists.get(newPosition).getComment().size()>commentPosition){
                        dataLists.get(newPosition).getComment().get(commentPosition).setReplyContent(content);
                    }
                }else {
                    commentContent = content;
                }

                // newPosition is left unchanged, so the next send in post mode still targets the
                // last post chosen.
                replyFlag = 0;
                commentInfo = null;
                commentPosition = -1;
                commentEdit.setHint("请评论");
                commentEdit.setText("");
                Constants.hideSoftKeyboard(commentEdit,this);
                commentEdit.setCursorVisible(false);
                break;
            case R.id.head_image:
                // Only the feed layout opens the album. It starts this same activity for the
                // logged-in user with intentType 2, and only when the login has a user id.
                if(intentType == 1){ // 我的朋友圈
                    // 进入我的相册，此时需要将当前的用户信息作为参数传回
                    Intent intent = new Intent(context,FriendsInfoActivity.class);
                    // This local FriendInfo is built from the login with fri_status 2; it shadows
                    // the field only for this extra.
                    FriendInfo friendInfo = new FriendInfo();
                    if(userInfo.getUserId()!=null && !userInfo.getUserId().equals("")) {
                        int user_id = Integer.parseInt(userInfo.getUserId());
                        friendInfo.setId(user_id);
                        friendInfo.setName(userInfo.getNickname());
                        friendInfo.setPortrait_url(userInfo.getPortrait_url());
                        friendInfo.setFri_status(2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("friendInfo",friendInfo);
                        intent.putExtra("bundle",bundle);
                        intent.putExtra("intentType",2);
                        startActivity(intent);
                    }
                }
                break;
            // Tapping the header closes the box and keeps the draft, just as a list scroll does.
            case R.id.top_layout:
                hideSoft();
                break;
            case R.id.commentEdit:
                commentEdit.setCursorVisible(true);
                Constants.showSoftKeyboard(commentEdit,this);
                break;
            case R.id.sengText:
                // detail_id stays -1 when the target indexes fail their range checks; in that case
                // nothing is sent. Empty text returns at once, matching the grey send button. The
                // draft is stored before sending, so on failure the text remains in both the box
                // and the model.
                int detail_id = -1;
                String comContent = commentEdit.getText().toString();
                if(comContent.equals("")){
                    return ;
                }

                // 临时保存评论信息
                if(replyFlag==0){
                    if(dataLists.size()>newPosition&&newPosition>-1){
                        dataLists.get(newPosition).setThContent(comContent);
                        detail_id = dataLists.get(newPosition).getId();
                    }
                }else if(replyFlag==1){
                    if(dataLists.size()>newPosition&&newPosition>-1&&
                            dataLists.get(newPosition).getComment()!=null&&dataLists.get(newPosition).getComment().size()>commentPosition&&
                            commentPosition>-1){
                        dataLists.get(newPosition).getComment().get(commentPosition).setReplyContent(comContent);
                        // In reply mode the id sent is the comment's, not the post's.
                        detail_id = dataLists.get(newPosition).getComment().get(commentPosition).getId();
                    }
                }


                // Type 4 comments on a post and type 3 replies to a comment. A login without a
                // user id sends nothing.
                if(userInfo.getUserId()!=null && !userInfo.getUserId().equals("") && detail_id>-1) {
                    if(replyFlag ==0 ){ // 回复主题
                        sendComment(4,detail_id);
                    }else{  // 回复评论
                        sendComment(3,detail_id);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adjusts the header for intentType. Type 1 gets an 87 dp horizontal bar with the feed title
     * and the friend's name. Types 2 and 3 get a 130 dp centred column with the name, titled as
     * the album for 2 or with the friend's name for 3. Type 3 also hides the camera icon, so only
     * types 1 and 2 offer posting.
     */
    private void initView() {
        if(intentType == 3){
            tv_img.setVisibility(View.GONE);
        }
        if( intentType == 1){ // 朋友圈
            top_layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = StringUtils.dip2px(context, 87);
            top_layout.setLayoutParams(params);
            top_layout.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setText("动态");
            head_name.setText("   "+friendInfo.getName());
        }else if(intentType ==2 | intentType ==3){ // 相册，其他动态
            top_layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = StringUtils.dip2px(context, 130);
            top_layout.setLayoutParams(params);
            top_layout.setGravity(Gravity.CENTER);
            if(intentType == 3){ // 其他动态页面
                tv_title.setText(friendInfo.getName());
            }else{ // 相册页面
                tv_title.setText("我的相册");
            }
            head_name.setText(""+friendInfo.getName());
        }
    }

    /**
     * 发送评论
     * @param type 3-回复评论，4-回复主题
     * @param detail_id 主题或者评论的id
     */
    private void sendComment(int type,int detail_id){
        // Reads the box again instead of taking the text from the caller; the send click has just
        // checked that it is not empty.
        String content = commentEdit.getText().toString();


        PostCommentRequest request = new PostCommentRequest();
        request.setType(type);
        request.setContent(content);
        // parseInt throws NumberFormatException on a non-numeric id; the caller checks only for
        // null and empty.
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        request.setDetail_id(detail_id);

        vendingServiceApi.postComment(context, request).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostCommentResponse body = response.body();
                    // result 0 means success. The box leaves reply mode, both positions become -1,
                    // and the page on screen is reloaded so the new comment appears. Any other
                    // result, or an unsuccessful HTTP answer, only shows a toast and leaves the
                    // text in the box.
                    if (body.getResult() == 0) {

                        replyFlag = 0;
                        newPosition = -1;
                        commentPosition = -1;
                        commentEdit.setHint("请评论");
                        commentEdit.setText("");
                        Constants.hideSoftKeyboard(commentEdit,context);
                        commentEdit.setCursorVisible(false);

                        getNewsList(abstract_status);
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String errorStr = body.getError().toString();
                        LogUtils.e("error", errorStr);
                        Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable throwable) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, throwable);
                LogUtils.d(TAG, "--->", "查询失败");
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 显示选择图片的popupView
     */
    private void showParkingPopupView() {
        // A fresh popup is built on each call and shown at the bottom of the popup_view anchor.
        mPopupView = new ImageCheckPopupView(this, onPopupClickListener,1);
        //设置layout在PopupWindow中显示的位置
        mPopupView.showAtLocation(findViewById(R.id.popup_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener onPopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dialog_item1 opens the multi-select gallery with request code 100, and dialog_item2
            // opens the camera with request code 1; onActivityResult tells the two apart by these
            // codes.
            switch (v.getId()) {
                case R.id.dialog_item1:
                    mPopupView.dismiss();
                    LogUtils.e(TAG, "---path-----" + getHeadPhotoPath());
                    // The settings are applied to the picker instance from getInstance before each
                    // launch: up to 9 images, no camera tile, no cropping.
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                    imagePicker.setMultiMode(true); // true：多选
                    imagePicker.setShowCamera(false);  //不显示相机
                    imagePicker.setSelectLimit(9);    //选中数量限制
                    imagePicker.setCrop(false);        //不进行裁剪
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.dialog_item2:
                    mPopupView.dismiss();
                    // 拍照
                    initPhoto();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *  拍照
     */
    private void initPhoto() {
        // When getSDPath returns an empty string, no photo is taken.
        String sdPath = getSDPath();
        if (sdPath.equals("")) {
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // picPath is stored in the field so onActivityResult can hand it to the post screen.
        picPath = getSDPath() + "/" + getPhotoFileName();
        file = new File(picPath);
        // The empty file is created up front; an IOException is only printed, and the camera is
        // still launched.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 适配android 7.0中file://URI将被禁止，必须以content://URI替换File://URI
        Uri picUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(getApplicationContext(), "com.garridex.park.fileprovider", file) //通过FileProvider创建一个content类型的Uri
                : Uri.fromFile(file);
        // The camera writes the full image to this Uri, so the result Intent carries no image and
        // only picPath is used afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Both branches close the picker popup if it is still showing. They hand the choice to
     * SendCircleActivity through static Constants fields, not through Intent extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {// 拍照
            if (mPopupView != null && mPopupView.isShowing()) {
                mPopupView.dismiss();
            }
            if (resultCode == Activity.RESULT_OK) {
                String sdPath = getSDPath();
                if (sdPath.equals("")) {
                    return;
                }
                Constants.friend_image_path = picPath;
                Intent intent = new Intent(context, SendCircleActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 100) {// 选择图片
            if (mPopupView != null && mPopupView.isShowing()) {
                mPopupView.dismiss();
            }
            // The gallery branch does not check resultCode; any non-null data Intent opens the
            // post screen.
            if (data != null) {
                // The picker returns its selection under "extra_result_items", and it replaces
                // whatever Constants held before.
                Constants.friend_image_items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                Intent intent = new Intent(context, SendCircleActivity.class);
                startActivity(intent);
            }
        }

    }


    /**
     * Pull-down empties the list at once, rewinds to page 1 and loads it; if posts come back,
     * nowPageIndex becomes 2.
     */
    private void refreshDownData(){
        dataLists.clear();
        abstractAdapter.notifyDataSetChanged();
        nowPageIndex=1;
        getNewsList(1);
    }

    /**
     * Pull-up asks for page nowPageIndex and, because getNewsList replaces the list, shows that
     * page in place of the current one. For example, after page 1 loads (index 2), this loads page
     * 2 and sets the index to 3. An empty page leaves the list empty and the index unchanged.
     */
    private void refreshUpData(){
        getNewsList(1);

    }

    /// 利用Handler 的机制提交状态
    private void sendMessage(int what, Object obj) {
        // Wraps what and obj in a Message for handlermsg; the handler reads only what. handlermsg
        // is created as a field, so it binds to the looper of the thread that builds the activity,
        // which is the main thread.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handlermsg.sendMessage(msg);
    }

    /// 主线程刷新列表
    private Handler handlermsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 2 redraws the list and ends the pull-to-refresh animation; what 1 does nothing.
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    abstractAdapter.notifyDataSetChanged();
                    main2_list.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Loads one page of posts for friendInfo and replaces dataLists with it. The list is cleared
     * when a successful answer arrives, so a failed call leaves the shown rows. A flag of 1 moves
     * nowPageIndex forward after a non-empty page, so the next flag-1 call asks for the following
     * page. Any other flag, such as 2 after a like or abstract_status after a comment, reloads the
     * page shown, the one before nowPageIndex.
     */
    private void getNewsList(final int flag) {
        GetFriendscircleRequest request = new GetFriendscircleRequest();
        Page page = new Page();
        page.setSize(pageNum);
        // For example, with nowPageIndex 3, flag 1 asks for page 3 and any other flag asks for
        // page 2; with nowPageIndex 1, the other flags still ask for page 1.
        page.setNo(flag == 1 ? nowPageIndex : Math.max(1, nowPageIndex - 1));
        request.setPage(page);
        page.setUse_has_next(false);

        request.setPage(page);
        // The feed uses type 1, while the album and other-user views both use type 2. Any other
        // intentType value leaves the request type unset.
        if( intentType == 1){ // 朋友圈
            request.setType(1);
        }else if(intentType ==2){ // 相册
            request.setType(2);
        }else if(intentType == 3){ // 其他动态
            request.setType(2);
        }

        // In every mode, friendInfo's id picks whose posts are loaded.
        request.setUser_id(friendInfo.getId());
        vendingServiceApi.getFriendscircle(context, request).enqueue(new Callback<GetFriendscircleResponse>() {
            @Override
            public void onResponse(Call<GetFriendscircleResponse> call, Response<GetFriendscircleResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                    GetFriendscircleResponse body = response.body();
                    if (body.getResult() == 0) {
                        dataLists.clear();
                        if (body.getCircle() != null && body.getCircle().size() > 0) {
                            dataLists.addAll(body.getCircle());
                            if(flag ==1){
                                nowPageIndex++;
                            }
                        }
                        // Every path ends with message 2, whether success, server error,
                        // unsuccessful HTTP answer or network failure, so the refresh indicator
                        // stops each time.
                        sendMessage(2, 0);
                    } else {
                        String errorStr = body.getError().toString();
                        LogUtils.e(TAG, "error", errorStr);
                        sendMessage(2, 0);
                        queryCode(body.getResult());
                    }
                } else {
                    sendMessage(2, 0);
                }
            }

            @Override
            public void onFailure(Call<GetFriendscircleResponse> call, Throwable throwable) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, throwable);
                LogUtils.d(TAG, "--->", "查询失败");
                sendMessage(2, 0);
            }
        });
    }


    /**
     * Sleeps one second off the main thread, then runs the load on the main thread; a parameter of
     * 1 means pull-down and any other value means pull-up.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {

        public LoadDataAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String str = null;
            try {
                // The sleep delays each load by one second. An interrupt skips the load entirely
                // and returns null.
                Thread.sleep(1000);

                // The list and the page index are the adapter's, so the load starts on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // params[0] decides the direction; with no parameters, nothing is loaded.
                        if(params.length>0){
                            if(params[0] == 1){ // 向下滑动刷新页面
                                refreshDownData();
                            }else{
                                refreshUpData();
                            }
                        }
                    }
                });
                str = "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result.equals("seccess");
        }
    }


    /**
     * Renders one post per row from the list it is given, which is dataLists: author, text, time,
     * images, counts, like state and comment thread. Its click listeners set the activity's
     * comment target fields and start likes, replies and navigation.
     */
    class CircleAdapter extends BaseAdapter {
        public List listItem = new ArrayList<>();
        private LayoutInflater mInflater;

        public CircleAdapter(Context context, List listItem) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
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
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder holder = null;
            // Rows are reused through ViewHolder, so every view that depends on the post is reset
            // on each bind; for example, the comment count is set to "" and the comment block to
            // GONE before either is filled in.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_circle, null);
                holder = new ViewHolder();

                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) convertView.findViewById(R.id.item_text3);
                holder.itemGrid = (GridView)convertView.findViewById(R.id.item_grid);
                holder.itemTextNum1 = (TextView)convertView.findViewById(R.id.item_text_num1);
                holder.itemTextNum2 = (TextView)convertView.findViewById(R.id.item_text_num2);
                holder.replyImage = (ImageView)convertView.findViewById(R.id.image_replyus);
                holder.agreeImage = (ImageView)convertView.findViewById(R.id.image_agree);
                holder.comLinear = (LinearLayout)convertView.findViewById(R.id.com_linear);
                holder.commentList = (ListView)convertView.findViewById(R.id.comment_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final ViewHolder danHolder = holder;
            final CircleInfo circle = (CircleInfo) listItem.get(position);
            danHolder.itemText.setText(circle.getName());
            danHolder.itemText3.setText(circle.getContent());
            try {
                String timeStr = circle.getCreate_time();
                if(timeStr!=null){
                    // create_time is parsed with Constants.dateFormat and shown with dateFormat1.
                    // A parse error is only printed, and the time text is left as it was.
                    Date date = Constants.dateFormat.parse(timeStr);
                    String time1 = Constants.dateFormat1.format(date);
                    danHolder.itemText2.setText(time1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            showImageView(circle.getPortrait_url(), danHolder.itemImage);
            int commentNum = 0;
            danHolder.itemTextNum1.setText("");
            if (circle.getComment()!=null&&circle.getComment().size()>0) {
                commentNum = circle.getComment().size();
                danHolder.itemTextNum1.setText(""+circle.getComment().size());
            }
            danHolder.itemTextNum2.setText(""+circle.getCount());


            // point_type 1 means liked, and 0 or 2 mean not liked; any other value leaves the icon
            // from the reused row.
            if(circle.getPoint_type() == 1){  // 是否赞过
                danHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
            }else if(circle.getPoint_type() == 2 | circle.getPoint_type() == 0){
                danHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.noagree));
            }

            danHolder.comLinear.setVisibility(View.GONE);
            if(commentNum>0){
                danHolder.comLinear.setVisibility(View.VISIBLE);
                // Each bind builds a new comment adapter carrying this row's index, which comment
                // clicks later copy into newPosition.
                CommentItemAdapter commentItemAdapter = new CommentItemAdapter(context, circle.getComment(),1,"","",position);
                danHolder.commentList.setAdapter(commentItemAdapter);
                Constants.setListViewHeight(context, danHolder.commentList);
            }


            // The reply icon targets the post in this row in post mode and restores that post's
            // own draft.
            danHolder.replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentType = 1;
                    replyFlag = 0;
                    newPosition = position;
                    showSoft();
                }
            });

            // 初始化图片
            if (circle.getImages2() != null && circle.getImages2().size() > 0) {
                // Each bind builds a new grid adapter over the post's images. The else branch
                // removes the adapter and hides the grid, so a reused row shows no old photos.
                PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, circle.getImages2(),circle);
                danHolder.itemGrid.setVisibility(View.VISIBLE);
                danHolder.itemGrid.setAdapter(photoGridAdapter);
                Constants.setGridViewHeight(context, danHolder.itemGrid);
            } else {
                danHolder.itemGrid.setAdapter(null);
                danHolder.itemGrid.setVisibility(View.GONE);
            }

            // The avatar saves the current draft, then opens this activity again for the post's
            // author with intentType 3 and fri_status 1.
            danHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoft();
                    // 进入每个人的动态页面
                    Intent intent = new Intent(context,FriendsInfoActivity.class);
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setId(circle.getUser_id());  // 发布该动态的用户ID
                    friendInfo.setName(circle.getName()); // 用户名字
                    friendInfo.setPortrait_url(circle.getPortrait_url()); // 用户头像
                    friendInfo.setFri_status(1); // 用户关系
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friendInfo",friendInfo);
                    intent.putExtra("bundle",bundle);
                    intent.putExtra("intentType",3);
                    startActivity(intent);
                }
            });

            // 点击赞
            danHolder.itemTextNum2.setText(""+circle.getCount());
            danHolder.agreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Liking works in one direction only: the icon turns blue on every tap, but an
                    // already liked post sends nothing. Otherwise the shown count rises by one at
                    // once (for example, 5 to 6), the model gets point_type 1 and count plus one,
                    // and postPoint with type 3 sends the like.
                    CircleInfo info = (CircleInfo) dataLists.get(position);
                    danHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
                    if(info.getPoint_type() == 1){  // 是否赞过
                        // 已点赞
                    }else if(info.getPoint_type() == 2 | info.getPoint_type() == 0){
                        // 点赞
                        danHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));

                        // The count text was set from getCount as a plain number, so parseInt can
                        // read it back.
                        String str= danHolder.itemTextNum2.getText().toString();
                        int i= Integer.parseInt(str);
                        i++;
                        danHolder.itemTextNum2.setText(""+i);

                        info.setPoint_type(1);
                        info.setCount(circle.getCount()+1);
                        postPoint(3,info.getId());
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the views found once per inflated row; it is kept in the row's tag.
         */
        public final class ViewHolder {
            public ImageView itemImage;
            public TextView itemText;
            public TextView itemText2;
            public TextView itemText3;
            public TextView itemTextNum1;
            public TextView itemTextNum2;
            public GridView itemGrid;

            public ImageView replyImage;  // 回复
            public ImageView agreeImage; // 赞

            private LinearLayout comLinear; //评论
            private ListView commentList;
        }
    }


    /**
     * Grid of a post's images. A tap opens CpntImagePagerActivity at the tapped index, with the
     * whole post in the bundle.
     */
    class PhotoGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List listItem;
        private CircleInfo ci; // 当前吊起的对象
        public PhotoGridAdapter(Context context, List listItem,CircleInfo ci) {
            this.mInflater = LayoutInflater.from(context);

            this.listItem = listItem;
            this.ci = ci;
            options = Constants.getImageLoader();
        }

        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_grid_layout, null);
            holder = new ViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.photo_grid_image);
            holder.photoImage2 = (ImageView) convertView.findViewById(R.id.photo_grid_image2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The second image view is hidden on every bind.
        holder.photoImage2.setVisibility(View.GONE);

            ImageInfo imageInfo = (ImageInfo)listItem.get(position);
            showImageView(imageInfo, holder.photoImage,2);

            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent localIntent = new Intent(context, CpntImagePagerActivity.class);
                    localIntent.putExtra("position", position);
                    Bundle bundle = new Bundle();
                    // ci is the CircleInfo object that dataLists holds; it is passed as it is, so
                    // the post still reads in full in the list afterwards.
                    bundle.putSerializable("circleInfo",ci);
                    localIntent.putExtra("bundle",bundle);
                    context.startActivity(localIntent);
                }
            });

            return convertView;
        }

        final class ViewHolder {
            public ImageView photoImage; // 图片
            public ImageView photoImage2;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the memory cache and the disk cache of the ImageLoader singleton, which
        // other screens using it share.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }


    /**
     * Sends a like. With no user id in the login, the request carries user id 0.
     */
    private void postPoint(final int type, final int comment_id){
        PostPointRequest request = new PostPointRequest();
        request.setType(type);
        request.setUser_id(userInfo.getUserId()!=null && !userInfo.getUserId().equals("")
                ? Integer.parseInt(userInfo.getUserId()) : 0);
        request.setComment_id(comment_id);
        vendingServiceApi.postPoint(context, request).enqueue(new Callback<PostPointResponse>() {
            @Override
            public void onResponse(Call<PostPointResponse> call, Response<PostPointResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                    PostPointResponse body = response.body();
                    if (body.getResult() == 0) {
                        // Only a successful answer reloads the page on screen; a failure or an
                        // unsuccessful HTTP answer leaves the count and icon as the click set
                        // them.
                        getNewsList(2);
                    } else {
                        String errorStr = body.getError().toString();
                        LogUtils.e(TAG, "error", errorStr);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostPointResponse> call, Throwable throwable) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, throwable);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     *
     *  显示评论列表
     */
    private class CommentItemAdapter extends BaseAdapter {
        private List<CommentInfo> listItem = new ArrayList<CommentInfo>();
        private int type = 2; // 适配器类型，1-朋友圈评论列表使用的适配器
        private String userName = "";
        private String path = "";
        private LayoutInflater mInflater;
        /**
         * Row index of the post that owns these comments; it is copied into newPosition when a
         * comment is tapped.
         */
        private int newPosition2 = 0;

        public CommentItemAdapter(Context context, List<CommentInfo> listItem, int type,String userName,String path,int newPosition) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.type = type;
            this.userName = userName;
            this.path = path;
            this.newPosition2 = newPosition;
        }

        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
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
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder1 holder1 = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item, null);
                holder1 = new ViewHolder1();

                holder1.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                holder1.commentItem1 = (TextView) convertView.findViewById(R.id.comment_item1);
                holder1.commentItem2 = (TextView) convertView.findViewById(R.id.comment_item2);
                holder1.comLinear = (LinearLayout)convertView.findViewById(R.id.com_linear);
                holder1.commentList = (ListView)convertView.findViewById(R.id.comment_list);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            final CommentInfo comment = listItem.get(position);
            // A missing reply list is replaced by an empty one on the model itself, so the count
            // below and later binds always see a list.
            if(comment.getComment() == null){
                comment.setComment(new ArrayList<CommentInfo>());
            }
            int commentNum = comment.getComment().size();
            if(commentNum>0){
                holder1.comLinear.setVisibility(View.VISIBLE);
            }else{
                holder1.comLinear.setVisibility(View.GONE);
            }
            holder1.commentItem1.setText(comment.getUser_name() + " :  ");
            showImageView(comment.getImage(), holder1.itemImage);
            holder1.commentItem2.setText(comment.getContent());

            // Replies to this comment go in a nested list under it, and each bind makes a new
            // adapter carrying both the post index and this comment's index.
            if(commentNum>0){
                LogUtils.e(TAG,"---------------ab.getComment():"+comment.getComment());
                CommentItemAdapter2 commentItemAdapter2 = new CommentItemAdapter2(context, comment.getComment(),newPosition2,position);
                holder1.commentList.setAdapter(commentItemAdapter2);
                Constants.setListViewHeight(context, holder1.commentList);
            }

            holder1.commentItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a comment by someone else switches the box to reply mode for that
                    // comment. Tapping one's own comment, matched by id against user_id, does
                    // nothing.
                    if(comment.getUser_id() != user_id){ // 回复他人的评论
                        commentType = 2;
                        replyFlag = 1;
                        newPosition = newPosition2;
                        commentPosition = position;
                        showSoft();
                    }
                }
            });
            return convertView;
        }

        private final class ViewHolder1 {
            private ImageView itemImage; // 头像
            private TextView commentItem1; // 用户名
            private TextView commentItem2; // 评论
            private LinearLayout comLinear;
            private ListView commentList;
        }
    }

    /**
     *  评论列表下显示子评论
     */
    private class CommentItemAdapter2 extends BaseAdapter {
        private List<CommentInfo> listItem = new ArrayList<CommentInfo>();
        private int type = 2;
        private LayoutInflater mInflater;
        private int newPosition2 = 0;
        private int commentPosition2 = 0;

        public CommentItemAdapter2(Context context, List<CommentInfo> listItem,int newPosition,int commentPosition) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.newPosition2 = newPosition;
            this.commentPosition2 = commentPosition;
        }

        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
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
            ViewHolder1 holder1 = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item2, null);
                holder1 = new ViewHolder1();

                holder1.commentItem1 = (TextView) convertView.findViewById(R.id.comment_item1);
                holder1.commentItem2 = (TextView) convertView.findViewById(R.id.comment_item2);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            // Each nested reply shows a fixed reply prefix before its content; these rows get no
            // click listener, so a nested reply cannot be chosen as a reply target.
            final CommentInfo comment = listItem.get(position);
            holder1.commentItem1.setText("回复: ");
            holder1.commentItem2.setText(comment.getContent());
            return convertView;
        }

        private final class ViewHolder1 {
            private TextView commentItem1; // 用户名
            private TextView commentItem2; // 评论
        }
    }
}
