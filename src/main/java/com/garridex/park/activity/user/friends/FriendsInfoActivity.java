/*
 * Shows a paged feed of circle posts for one user, either a timeline (intentType 1) or an album (2
 * for the viewer's own, 3 for a friend's), and lets the viewer comment, reply to comments, like
 * posts and start a new post from the camera or gallery. onCreate reads a FriendInfo and
 * intentType from the intent and binds CircleAdapter to dataLists. Each pull runs
 * LoadDataAsyncTask, which calls refreshDownData or refreshUpData on the main thread; both reach
 * getNewsList, whose Retrofit callback fills dataLists and posts message 2 to handlermsg to redraw
 * and end the refresh. Row click listeners set the shared fields replyFlag, newPosition and
 * commentPosition before showSoft opens the input bar, and the send button reads them back. A
 * successful comment or like reloads the list with getNewsList(2); picked or captured photos reach
 * SendCircleActivity through static fields on Constants.
 */
package com.garridex.park.activity.user.friends;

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

/**
 * 好友详情
 */


public class FriendsInfoActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_img)
    ImageView tv_img;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.main2_list)
    PullToRefreshListView main2_list;
    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.head_image)
    ImageView head_image;
    @BindView(R.id.head_name)
    TextView head_name;
    @BindView(R.id.comLinear)
    LinearLayout comLayout;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.sengText)
    TextView sengText;

    /**
     * The same list object is handed to CircleAdapter, so any change here needs
     * notifyDataSetChanged; getNewsList gets it through message 2 to handlermsg.
     */
    private List<CircleInfo> dataLists = new ArrayList<>();
    private CircleAdapter abstractAdapter;
    private FriendInfo friendInfo = new FriendInfo();
    private MyProgressDialog mdialog;
    private Context context;
    private String commentContent;
    /**
     * Next page for a type 1 load. It starts at 1, refreshDownData resets it, and it only goes up
     * when a page comes back with rows, so after an empty last page the next pull-up asks for the
     * same page again.
     */
    private int nowPageIndex = 1;
    /**
     * Also the unit for the type 2 reload size in getNewsList.
     */
    private int pageNum = 8; //一页请求的个数
    private int abstract_status = 2;
    private ImageCheckPopupView mPopupView;
    /**
     * Set by initPhoto to the camera output file and read back in onActivityResult for request 1.
     */
    private String picPath = "";
    private File file;
    private List<ImageItem> imageItems = new ArrayList<>();
    /**
     * Chooses the header layout in initView and the request type in getNewsList; value 3 also
     * hides the camera button.
     */
    private int intentType = 1;//1只是自己的动态进入；2只是自己的相册进入；3是只是别人的相册进入
    private int replyFlag = 0;//0是回复发布，1:是回复评论
    private CommentInfo commentInfo = new CommentInfo();
    /**
     * Index in dataLists of the post that the input bar targets. sendComment sets it to -1 after a
     * successful send, and the range checks in hideSoft, showSoft and the send case then treat it
     * as no target.
     */
    private int newPosition = 0;
    /**
     * Index into the target post's getComment() list, used only when replyFlag is 1; -1 means no
     * comment is targeted.
     */
    private int commentPosition;
    private int commentType = 1;//评论或回复的类型。1是评论；2是回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; Android throws if it is
        // requested after the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends_info);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout.
        ButterKnife.bind(this);
        this.context = this;
        tv_title.setText("");
        tv_btn.setVisibility(View.GONE);
        tv_img.setVisibility(View.VISIBLE);
        tv_img.setImageResource(R.drawable.ic_photo);
        text.setText("返回");
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);
        // Both launchers in this class wrap the FriendInfo in a Bundle under "bundle", key
        // "friendInfo"; if the extra is absent, bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        friendInfo = (FriendInfo) bundle.getSerializable("friendInfo");
        // Falls back to the field's initial value 1, the timeline view, when the extra is absent.
        intentType = getIntent().getIntExtra("intentType", intentType);
        abstractAdapter = new CircleAdapter(FriendsInfoActivity.this, dataLists);
        main2_list.setAdapter(abstractAdapter);
        // BOTH enables pull-down, which runs the task with argument 1 (reload from page 1), and
        // pull-up, argument 2 (next page).
        main2_list.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = main2_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = main2_list.getLoadingLayoutProxy(false, true);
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
        // Shows the header's refreshing state; it closes when handlermsg gets message 2 and calls
        // onRefreshComplete.
        main2_list.setRefreshing(true);
        showImageView(friendInfo.getPortrait_url(), head_image);
        // initView, called next, overwrites this with friendInfo's name for intentType 1, 2 and 3,
        // so the logged-in nickname only stays for other values.
        head_name.setText(userInfo.getNickname());
        initView();
        main2_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll of the list closes the input bar, and hideSoft keeps the typed draft
                // on its target.
                hideSoft();
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the send button's look follows the text; the send case checks for empty
                // text again itself.
                if (commentEdit.getText().toString().length() > 0) {
                    sengText.setBackgroundResource(R.drawable.bg_round_rect_blue8);
                } else {
                    sengText.setBackgroundResource(R.drawable.bg_round_rect_grey2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // user_id is compared with each comment's author in CommentItemAdapter, so a user cannot
        // start a reply to their own comment. A non-numeric id would make parseInt throw here.
        if (userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            user_id = Integer.parseInt(userInfo.getUserId());
        }
    }

    /**
     * Closes the input bar and keyboard and stores the current text as the draft of the target.
     * With replyFlag 0 it goes to the post's thContent, with 1 to the comment's replyContent, so
     * showSoft can restore it. An index of -1 or one past the list size skips the store.
     */
    private void hideSoft() {
        comLayout.setVisibility(View.GONE);
        Constants.hideSoftKeyboard(commentEdit, context);
        String comText = commentEdit.getText().toString();
        if (replyFlag == 0) {//回复的是朋友圈发布
            if (dataLists.size() > newPosition && newPosition > -1) {
                dataLists.get(newPosition).setThContent(comText);
            }
        } else if (replyFlag == 1) {//回复的是回复的评论
            if (dataLists.size() > newPosition && newPosition > -1) {
                if (dataLists.get(newPosition).getComment() != null && dataLists.get(newPosition).getComment().size() > commentPosition && commentPosition > -1) {
                    dataLists.get(newPosition).getComment().get(commentPosition).setReplyContent(comText);
                }
            }
        }
    }

    /**
     * Opens the input bar for the target chosen by a click listener and restores that target's
     * saved draft. Example: tapping the reply icon on row 3 sets replyFlag 0 and newPosition 3, so
     * hideText comes from dataLists.get(3).getThContent().
     */
    private void showSoft() {
        comLayout.setVisibility(View.VISIBLE);
        Constants.showSoftKeyboard(commentEdit, context);
        String hideText = "";
        String hiddenUser = "";
        if (replyFlag == 0) {//回复的是朋友圈发布
            if (dataLists.size() > newPosition && newPosition > -1) {
                hideText = dataLists.get(newPosition).getThContent();
            }
        } else if (replyFlag == 1) {//回复的是回复的评论
            if (dataLists.size() > newPosition && newPosition > -1) {
                if (dataLists.get(newPosition).getComment() != null && dataLists.get(newPosition).getComment().size() > commentPosition && commentPosition > -1) {
                    hideText = dataLists.get(newPosition).getComment().get(commentPosition).getReplyContent();
                    hiddenUser = dataLists.get(newPosition).getComment().get(commentPosition).getUser_name();
                }
            }
            // The hint changes only for replies to a comment; for replyFlag 0 it keeps whatever
            // was last set, "请评论" after a send or a title-bar tap.
            commentEdit.setHint("回复\"" + hiddenUser + "\": ");
        }
        commentEdit.setCursorVisible(true);
        commentEdit.setText("");
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.setLongClickable(true);
        commentEdit.setText(hideText);
        // Puts the cursor after the restored draft.
        commentEdit.setSelection(hideText.length());
    }

    /**
     * One handler for all the bound views, dispatched by view id.
     */
    @OnClick({R.id.rela_back, R.id.tv_img, R.id.sengText, R.id.layout_title, R.id.commentEdit, R.id.head_image, R.id.top_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_img:
                // 拍照发送
                showParkingPopupView();
                break;
            case R.id.commentEdit:
                commentEdit.setCursorVisible(true);
                Constants.showSoftKeyboard(commentEdit, this);
                break;
            case R.id.rela_back:
                finish();
                break;
            case R.id.head_image:
                // Only on the timeline (intentType 1): tapping the header avatar opens a new
                // FriendsInfoActivity showing the logged-in user's own album, with intentType 2
                // and a FriendInfo built from userInfo. Other intentTypes ignore the tap.
                if (intentType == 1) {
                    Intent intent = new Intent(context, FriendsInfoActivity.class);
                    FriendInfo fi = new FriendInfo();
                    if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
                        fi.setId(Integer.parseInt(userInfo.getUserId()));
                        fi.setName(userInfo.getNickname());
                        fi.setPortrait_url(userInfo.getPortrait_url());
                        fi.setFri_status(2);
                        Bundle b = new Bundle();
                        b.putSerializable("friendInfo", fi);
                        intent.putExtra("bundle", b);
                        intent.putExtra("intentType", 2);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.layout_title:
                // Tapping the title bar cancels the current reply. The text is saved first (onto
                // the target comment when replyFlag is 1, else into commentContent). The state
                // then falls back to a plain post comment with no target comment, and the keyboard
                // closes. newPosition is kept.
                String coText = commentEdit.getText().toString();
                if (replyFlag == 1) {
                    if (dataLists != null && dataLists.size() > 0) {
                        if (dataLists.size() > newPosition) {
                            if (dataLists.get(newPosition).getComment() != null && dataLists.get(newPosition).getComment().size() > 0) {
                                if (dataLists.get(newPosition).getComment().size() > commentPosition) {
                                    dataLists.get(newPosition).getComment().get(commentPosition).setReplyContent(coText);
                                }
                            }
                        }
                    }
                } else {
                    commentContent = coText;
                }
                replyFlag = 0;
                commentInfo = null;
                commentPosition = -1;
                commentEdit.setHint("请评论");
                commentEdit.setText("");
                Constants.hideSoftKeyboard(commentEdit, this);
                commentEdit.setCursorVisible(false);
                break;
            // Send returns at once on empty text. The text is stored as the target's draft, then
            // detail_id is taken from the post (replyFlag 0) or the comment (replyFlag 1). It
            // stays -1 when an index is out of range, and then, as with a missing login id,
            // nothing is sent.
            case R.id.sengText:
                String comEdit = commentEdit.getText().toString();
                if (comEdit.equals("")) {
                    return;
                }
                int detail_id = -1;
                if (replyFlag == 0) {//回复的是朋友圈发布
                    if (dataLists.size() > newPosition && newPosition > -1) {
                        dataLists.get(newPosition).setThContent(comEdit);
                        detail_id = dataLists.get(newPosition).getId();
                    }
                } else if (replyFlag == 1) {//回复的是回复的评论
                    if (dataLists.size() > newPosition && newPosition > -1) {
                        if (dataLists.get(newPosition).getComment() != null && dataLists.get(newPosition).getComment().size() > commentPosition && commentPosition > -1) {
                            dataLists.get(newPosition).getComment().get(commentPosition).setReplyContent(comEdit);
                            detail_id = dataLists.get(newPosition).getComment().get(commentPosition).getId();
                        }
                    }
                }
                if (userInfo.getUserId() == null || userInfo.getUserId().equals("") || detail_id <= -1) {
                    return;
                }
                // Per the inline note, request type 4 is a comment on a post and 3 a reply to a
                // comment.
                if (replyFlag == 0) { //0是回复发布；1:回复评论
                    sendComment(4, detail_id);
                } else {
                    sendComment(3, detail_id);
                }
                break;
            case R.id.top_layout:
                hideSoft();
                break;
        }
    }

    /**
     * Lays out the header by intentType. Value 1 gets a horizontal 87dp bar titled "动态"; 2 and 3
     * get a centered vertical 130dp block, titled "我的相册" or, for 3, the friend's name. dip2px
     * converts the dp heights to pixels for this screen.
     */
    private void initView() {
        if (intentType == 3) {//朋友相册
            tv_img.setVisibility(View.GONE);
        }
        if (intentType == 1) {
            //动态
            top_layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.height = StringUtils.dip2px(context, 87);
            top_layout.setLayoutParams(layoutParams);
            top_layout.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setText("动态");
            head_name.setText("   " + friendInfo.getName());
        } else if (intentType == 2 | intentType == 3) {
            //相册
            top_layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.height = StringUtils.dip2px(context, 130);
            top_layout.setLayoutParams(layoutParams);
            top_layout.setGravity(Gravity.CENTER);
            if (intentType == 3) {
                tv_title.setText(friendInfo.getName());
            } else {
                tv_title.setText("我的相册");
            }
            head_name.setText("" + friendInfo.getName());
        }
    }

    /**
     * Reads the text from commentEdit again, so it must run before the field is cleared. On result
     * 0 it drops the reply state (both indices -1), closes the bar and reloads with getNewsList(2)
     * so the new comment appears. Any other result, a non-2xx answer or a network failure keeps
     * the text and the target, so the user can send again.
     */
    private void sendComment(int type, int detail_id) {
        String comEdit = commentEdit.getText().toString();
        PostCommentRequest postCommentRequest = new PostCommentRequest();
        postCommentRequest.setType(type);
        postCommentRequest.setContent(comEdit);
        postCommentRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        postCommentRequest.setDetail_id(detail_id);
        Call<PostCommentResponse> call = vendingServiceApi.postComment(context, postCommentRequest);
        call.enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");

                if (response.isSuccessful()) { //response.isSuccessful()判断返回码是否在200-300之间
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostCommentResponse entity = response.body();
                    if (entity.getResult() == 0) {//表示成功获得
                        replyFlag = 0;
                        newPosition = -1;
                        commentPosition = -1;
                        commentEdit.setHint("请评论");
                        commentEdit.setText("");
                        Constants.hideSoftKeyboard(commentEdit, context);
                        commentEdit.setCursorVisible(false);
                        comLayout.setVisibility(View.GONE);
                        getNewsList(2);
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String errorMsg = entity.getError().toString();
                        LogUtils.e("error", errorMsg);
                        Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Renders the comments under one post, as a nested list inside a CircleAdapter row.
     * newPosition2 is the post's index in dataLists; it is passed in so a tap on a comment can
     * name both the post and the comment.
     */
    private class CommentItemAdapter extends BaseAdapter {
        private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
        private List<CommentInfo> listItem = new ArrayList<>();
        private int type = 2;
        private String userName = "";
        private String path = "";
        private int newPosition2 = 0;


        /*构造函数*/
        public CommentItemAdapter(Context context, List<CommentInfo> items, int type, String userAdmin, String path, int newPosition) {
            this.mInflater = LayoutInflater.from(context);
            listItem = items;
            this.type = type;
            this.userName = userAdmin;
            this.path = path;
            this.newPosition2 = newPosition;
        }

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
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder1 holder = null;
            // Rows are recycled: a new view is inflated only when none is given, and its child
            // views are cached in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item, null);
                holder = new ViewHolder1();
                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                holder.commentItem1 = (TextView) convertView.findViewById(R.id.comment_item1);
                holder.commentItem2 = (TextView) convertView.findViewById(R.id.comment_item2);
                holder.comLinear = (LinearLayout) convertView.findViewById(R.id.com_linear);
                holder.commentList = (ListView) convertView.findViewById(R.id.comment_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            final CommentInfo ab = listItem.get(position);
            // A null reply list is replaced on the model itself, so later getComment() calls here
            // and in showSoft get a list.
            if (ab.getComment() == null) {
                ab.setComment(new ArrayList<CommentInfo>());
            }
            int replay = ab.getComment().size();
            if (replay > 0) {
                holder.comLinear.setVisibility(View.VISIBLE);
            } else {
                holder.comLinear.setVisibility(View.GONE);
            }
            holder.commentItem1.setText(ab.getUser_name() + " :  ");
            showImageView(ab.getImage(), holder.itemImage);
            holder.commentItem2.setText(ab.getContent());
            // Each comment's replies get a CommentItemAdapter2 in a nested list; setListViewHeight
            // runs after setAdapter so it works on the rows just bound.
            if (replay > 0) {
                LogUtils.e(TAG, "---------------ab.getComment():" + ab.getComment());
                CommentItemAdapter2 ca2 = new CommentItemAdapter2(context, ab.getComment(), newPosition2, position);
                holder.commentList.setAdapter(ca2);
                Constants.setListViewHeight(context, holder.commentList);
            }
            holder.commentItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a comment's text starts a reply only when its author differs from
                    // the logged-in user_id. Example: tapping comment 0 under post 2 sets
                    // newPosition 2 and commentPosition 0, and a later send posts type 3 with that
                    // comment's id.
                    if (ab.getUser_id() != user_id) {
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
            private ImageView itemImage;
            private TextView commentItem1;
            private TextView commentItem2;
            private LinearLayout comLinear;
            private ListView commentList;
        }

    }

    /**
     * Shows the replies to one comment as "回复: " plus their content; these rows take no clicks.
     * The post and comment indices are kept with the list.
     */
    private class CommentItemAdapter2 extends BaseAdapter {
        private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
        private List<CommentInfo> listItem = new ArrayList<>();
        private int type = 2;
        private int newPosition2 = 0;
        private int commentPosition2 = 0;


        /*构造函数*/
        public CommentItemAdapter2(Context context, List<CommentInfo> items, int newPosition, int position) {
            this.mInflater = LayoutInflater.from(context);
            listItem = items;
            this.newPosition2 = newPosition;
            this.commentPosition2 = position;
        }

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
            ViewHolder1 holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item2, null);
                holder = new ViewHolder1();
                holder.commentItem1 = (TextView) convertView.findViewById(R.id.comment_item1);
                holder.commentItem2 = (TextView) convertView.findViewById(R.id.comment_item2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            final CommentInfo ab = listItem.get(position);
            holder.commentItem1.setText("回复: ");
            holder.commentItem2.setText(ab.getContent());
            return convertView;
        }


        private final class ViewHolder1 {
            private TextView commentItem1;
            private TextView commentItem2;
        }

    }

    /**
     * Renders one post per row: author, formatted time, text, image grid, comment count, like
     * count and state, and the nested comment list. listItem is the same object as dataLists,
     * which the click listeners index by position.
     */
    class CircleAdapter extends BaseAdapter {
        private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
        public List listItem = new ArrayList<CircleInfo>();

        /*构造函数*/
        public CircleAdapter(Context context, List items) {
            this.mInflater = LayoutInflater.from(context);
            listItem = items;
        }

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
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_circle, null);
                holder = new ViewHolder();
                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) convertView.findViewById(R.id.item_text3);
                holder.itemGrid = (GridView) convertView.findViewById(R.id.item_grid);
                holder.itemTextNum1 = (TextView) convertView.findViewById(R.id.item_text_num1);
                holder.itemTextNum2 = (TextView) convertView.findViewById(R.id.item_text_num2);
                holder.replyImage = (ImageView) convertView.findViewById(R.id.image_replyus);
                holder.agreeImage = (ImageView) convertView.findViewById(R.id.image_agree);
                holder.comLinear = (LinearLayout) convertView.findViewById(R.id.com_linear);
                holder.commentList = (ListView) convertView.findViewById(R.id.comment_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // listItem is a raw List, so each element is cast back to CircleInfo.
            final CircleInfo ab = (CircleInfo) listItem.get(position);
            holder.itemText.setText(ab.getName());
            holder.itemText3.setText(ab.getContent());
            // create_time is parsed with Constants.dateFormat and shown in dateFormat1. A null
            // time or a parse error leaves whatever text a recycled row last had.
            try {
                String create_time = ab.getCreate_time();
                if (create_time != null) {
                    Date date = Constants.dateFormat.parse(create_time);
                    String dateStr = Constants.dateFormat1.format(date);
                    holder.itemText2.setText(dateStr);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            showImageView(ab.getPortrait_url(), holder.itemImage);
            //展示评论数据
            int replay = 0;
            // The count is blanked first so a recycled row does not keep the previous post's
            // count; it shows only when there is at least one comment.
            holder.itemTextNum1.setText("");
            if (ab.getComment() != null && ab.getComment().size() > 0) {
                replay = ab.getComment().size();
                holder.itemTextNum1.setText(ab.getComment().size() + "");
            }
            holder.itemTextNum2.setText(ab.getCount() + "");
            //展示点赞数据
            if (ab.getPoint_type() == 1) {
                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
            } else if (ab.getPoint_type() == 2 | ab.getPoint_type() == 0) {
                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.noagree));
            }
            //隐藏回复按钮布局
            holder.comLinear.setVisibility(View.GONE);
            if (replay > 0) {
                holder.comLinear.setVisibility(View.VISIBLE);
                CommentItemAdapter cia = new CommentItemAdapter(context, ab.getComment(), 1, "", "", position);
                holder.commentList.setAdapter(cia);
                Constants.setListViewHeight(context, holder.commentList);
            }
            // The reply icon targets this post as a plain comment (replyFlag 0) and opens the bar.
            holder.replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentType = 1;
                    replyFlag = 0;
                    newPosition = position;
                    showSoft();
                }
            });
            //展示图片数据
            if (ab.getImages2() != null && ab.getImages2().size() > 0) {
                PhotoGridAdapter phga = new PhotoGridAdapter(context, ab.getImages2(), ab);
                holder.itemGrid.setVisibility(View.VISIBLE);
                holder.itemGrid.setAdapter(phga);
                Constants.setGridViewHeight(context, holder.itemGrid);
            } else {
                holder.itemGrid.setAdapter(null);
                holder.itemGrid.setVisibility(View.GONE);
            }
            // Tapping a post's avatar saves the draft, then opens that author's album with
            // intentType 3 and fri_status 1.
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoft();
                    Intent intent = new Intent(context, FriendsInfoActivity.class);
                    FriendInfo fi = new FriendInfo();
                    fi.setId(ab.getUser_id());
                    fi.setName(ab.getName());
                    fi.setPortrait_url(ab.getPortrait_url());
                    fi.setFri_status(1);
                    Bundle b = new Bundle();
                    b.putSerializable("friendInfo", fi);
                    intent.putExtra("bundle", b);
                    intent.putExtra("intentType", 3);
                    startActivity(intent);
                }
            });

            holder.itemTextNum2.setText(ab.getCount() + "");
            final ViewHolder clickHolder = holder;
            // A like returns at once if the post is already liked. Otherwise the row and model
            // change before the request, so the tap shows at once: a shown count of "5" becomes
            // "6", the model count goes from 5 to 6 and point_type to 1. postPoint then sends type
            // 3 with the post id, and a successful answer reloads the list.
            holder.agreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleInfo detailInfo = dataLists.get(position);
                    clickHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
                    if (detailInfo.getPoint_type() == 1) {
                        return;
                    } else if (detailInfo.getPoint_type() == 2 | detailInfo.getPoint_type() == 0) {
                        clickHolder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_blue));
                        int num = Integer.parseInt(clickHolder.itemTextNum2.getText().toString());
                        clickHolder.itemTextNum2.setText((num + 1) + "");
                        detailInfo.setPoint_type(1);
                        detailInfo.setCount(ab.getCount() + 1);
                        postPoint(3, detailInfo.getId());
                    }
                }
            });
            return convertView;
        }


        public final class ViewHolder {
            public ImageView itemImage;
            public ImageView replyImage;
            public ImageView agreeImage;
            public TextView itemText;
            public TextView itemText2;
            public TextView itemText3;
            public GridView itemGrid;
            public TextView itemTextNum1;
            public TextView itemTextNum2;
            private LinearLayout comLinear;
            private ListView commentList;
        }

    }

    /**
     * Shows a post's images2 entries (ImageInfo) in the post's grid. Tapping one opens
     * CpntImagePagerActivity at that index, with the whole post in the bundle.
     */
    class PhotoGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
        private List listItem;//服务器返回过来的图片地址
        private CircleInfo ci;

        public PhotoGridAdapter(Context context, List listItem, CircleInfo ci) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.ci = ci;
            options = Constants.getImageLoader();
        }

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
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.photo_grid_layout, null);
                holder = new ViewHolder();
                holder.photoImage = (ImageView) convertView.findViewById(R.id.photo_grid_image);
                holder.photoImage2 = (ImageView) convertView.findViewById(R.id.photo_grid_image2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The second image view is hidden on every bind, recycled or not.
            holder.photoImage2.setVisibility(View.GONE);
            ImageInfo imageName = (ImageInfo) listItem.get(position);
            showImageView(imageName, holder.photoImage, 2);
            //给图片单击事件
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CpntImagePagerActivity.class);
                    intent.putExtra("position", position);
                    Bundle b = new Bundle();
                    // ci is the CircleInfo object that dataLists holds; it is passed as it is, so
                    // the post still reads in full in the list afterwards.
                    b.putSerializable("circleInfo", ci);
                    intent.putExtra("bundle", b);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        final class ViewHolder {
            public ImageView photoImage;
            public ImageView photoImage2;
        }
    }


    /**
     * 异步更新UI
     */

    private Handler handlermsg = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the activity, the
        // main thread, so the redraw runs there. Message 2 ends every load: it redraws from
        // dataLists and closes the refresh indicator. Message 1 does nothing.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
     * The camera button opens a bottom popup anchored on popup_view; item 1 picks from the gallery
     * and item 2 takes a photo.
     */
    private void showParkingPopupView() {
        mPopupView = new ImageCheckPopupView(this, onPopupClickListener, 1);
        mPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.BOTTOM, 0, 0);
    }

    private View.OnClickListener onPopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The ImagePicker singleton is set up for multi-select of up to 9 images, with no
                // camera entry and no cropping; the result comes back as request 100.
                case R.id.dialog_item1:
                    mPopupView.dismiss();
                    LogUtils.e(TAG, "---path-----" + getHeadPhotoPath());
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                    imagePicker.setMultiMode(true);                      //设置图片多选模式
                    imagePicker.setShowCamera(false);                     //不显示拍照按钮
                    imagePicker.setSelectLimit(9);   //设置照片的最多张数
                    imagePicker.setCrop(false);        //不用裁剪
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.dialog_item2:
                    mPopupView.dismiss();
                    initPhoto();
                    break;
            }
        }
    };

    private void initPhoto() {
        if (!getSDPath().equals("")) {
            //打开相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //设置图片路径
            picPath = getSDPath() + "/" + getPhotoFileName();
            file = new File(picPath);
            //判断文件是否存在，不存在则创建
            if (!file.exists()) {
                try {
                    // A failed create is only logged; the camera is still started with the same
                    // path.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.garridex.park.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                //否则使用Uri.fromFile(file)方法获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Request 1 is the camera: only RESULT_OK hands picPath on, through
     * Constants.friend_image_path. Request 100 is the gallery: any non-null data, whatever the
     * result code, stores the chosen ImageItem list in Constants.friend_image_items.
     * SendCircleActivity starts without extras, so these static fields are the only handoff.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (mPopupView != null && mPopupView.isShowing())
                mPopupView.dismiss();
            if (resultCode == RESULT_OK) {
                if (!getSDPath().equals("")) {
                    Constants.friend_image_path = picPath;
                    Intent intent = new Intent(context, SendCircleActivity.class);
                    startActivity(intent);
                }
            }
        } else if (requestCode == 100) {
            if (mPopupView != null && mPopupView.isShowing())
                mPopupView.dismiss();
            if (data != null) {
                Constants.friend_image_items = (ArrayList) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Intent intent = new Intent(context, SendCircleActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 上拉或下拉更新
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {
        public LoadDataAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            try {
                Thread.sleep(1000);
                // The list and the page index are the adapter's, so the load starts on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (integers.length > 0) {
                            if (integers[0] == 1) { //下拉刷新
                                refreshDownData();
                            } else {//上拉刷新
                                refreshUpData();
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
            return "seccess";
        }

        @Override
        protected void onPostExecute(String object) {
            super.onPostExecute(object);
            // Nothing is done here on success; the refresh is ended by handlermsg when the network
            // answer comes in.
            if (object.equals("seccess")) {

            }
        }
    }

    /**
     * 下拉更新
     */
    private void refreshDownData() {
        // The list is emptied and redrawn before page 1 is requested, so a failed pull-down leaves
        // it empty.
        dataLists.clear();
        abstractAdapter.notifyDataSetChanged();
        nowPageIndex = 1;
        getNewsList(1);
    }

    /**
     * 上拉更新
     */
    private void refreshUpData() {
        // A pull-up asks for nowPageIndex as the last type 1 load left it and adds that page to
        // the list.
        getNewsList(1);
    }

    /**
     * Posts to handlermsg, whose message 2 redraws the list and ends the pull-to-refresh.
     */
    private void sendMessage(final int type, final Object object) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = object;
        handlermsg.sendMessage(msg);
    }

    /**
     * Type 1 appends page nowPageIndex (a pull-down has emptied the list and reset the index to 1
     * first) and moves nowPageIndex on after a non-empty page. Type 2, the reload after a comment
     * or like, fetches again every page loaded so far, from page 1, and its answer replaces the list.
     */
    private void getNewsList(final int type) {
        // type 1 asks for page nowPageIndex of pageNum posts; type 2 reloads from page 1 as shown
        // below.
        GetFriendscircleRequest getFriendscircleRequest = new GetFriendscircleRequest();
        Page page = new Page();
        page.setSize(pageNum);
        page.setNo(nowPageIndex);
        getFriendscircleRequest.setPage(page);
        page.setUse_has_next(false);
        if (type == 2) {
            // The shown rows stay until the answer replaces them, so they still match the adapter
            // while the request is out; if the call fails they stay as they are.
            page.setNo(1);
            // Example: after two non-empty type 1 pages nowPageIndex is 3, so type 2 asks for page
            // 1 with size 8 × 2 = 16. Before any page has rows the index is 1, and max keeps the
            // size at 8.
            page.setSize(pageNum * Math.max(1, nowPageIndex - 1));
        }
        getFriendscircleRequest.setPage(page);
        // The timeline sends type 1 and both album views type 2. user_id is always friendInfo's,
        // so the own-album view relies on the id copied from userInfo by the head_image click.
        if (intentType == 1) { //自己的动态
            getFriendscircleRequest.setType(1);
        } else if (intentType == 2) {//自己的相册
            getFriendscircleRequest.setType(2);
        } else if (intentType == 3) {//朋友的相册
            getFriendscircleRequest.setType(2);
        }
        getFriendscircleRequest.setUser_id(friendInfo.getId());
        Call<GetFriendscircleResponse> call = vendingServiceApi.getFriendscircle(context, getFriendscircleRequest);
        call.enqueue(new Callback<GetFriendscircleResponse>() {
            @Override
            public void onResponse(Call<GetFriendscircleResponse> call, Response<GetFriendscircleResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");

                if (response.isSuccessful()) { //response.isSuccessful()判断返回码是否在200-300之间
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetFriendscircleResponse entity = response.body();
                    if (entity.getResult() == 0) {//表示成功获得
                        if (type == 2) {
                            dataLists.clear();
                        }
                        if (entity.getCircle() != null && entity.getCircle().size() > 0) {
                            dataLists.addAll(entity.getCircle());
                            // Only a type 1 load with rows moves the page on; a type 2 reload
                            // never changes nowPageIndex.
                            if (type == 1)
                                nowPageIndex++;
                        }
                    } else {
                        String errorMsg = entity.getError().toString();
                        LogUtils.e(TAG, "error", errorMsg);
                        // On an error result the refresh is ended before queryCode handles the
                        // code, and return stops a second message 2.
                        sendMessage(2, 0);
                        queryCode(entity.getResult());
                        return;
                    }
                }
                // Reached on result 0 and on a non-2xx answer; either way the list redraws and the
                // indicator closes.
                sendMessage(2, 0);
            }

            @Override
            public void onFailure(Call<GetFriendscircleResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                // A network failure still ends the refresh, so the indicator does not stay
                // spinning.
                sendMessage(2, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageLoader.getInstance() is a process-wide singleton, so this drops the cached images
        // of every screen, not just this one.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * 对每条动态内容的点赞
     *
     * @param type 操作类型
     * @param mId  对应的id
     */
    private void postPoint(int type, int mId) {
        PostPointRequest postPointRequest = new PostPointRequest();
        postPointRequest.setType(type);
        // With no logged-in id the like is sent with user id 0.
        postPointRequest.setUser_id(userInfo.getUserId() != null && !userInfo.getUserId().equals("") ? Integer.parseInt(userInfo.getUserId()) : 0);
        postPointRequest.setComment_id(mId);
        Call<PostPointResponse> call = vendingServiceApi.postPoint(context, postPointRequest);
        call.enqueue(new Callback<PostPointResponse>() {
            @Override
            public void onResponse(Call<PostPointResponse> call, Response<PostPointResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");

                if (response.isSuccessful()) { //response.isSuccessful()判断返回码是否在200-300之间
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostPointResponse entity = response.body();
                    if (entity.getResult() == 0) {//表示成功获得
                        int mType = type;
                        // The reload replaces the locally bumped model with the server's rows;
                        // after a failure the local liked state and count stay as set in the click
                        // listener.
                        getNewsList(2);
                    } else {
                        String errorMsg = entity.getError().toString();
                        LogUtils.e(TAG, "error", errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostPointResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }
}
