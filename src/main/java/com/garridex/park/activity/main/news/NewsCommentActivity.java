/*
 * Shows the comments for one news or sport item named by intent extras, and lets the user post
 * comments, reply to a comment, like or report it, and share the item to WeChat or QQ. A
 * pull-to-refresh gesture starts LoadDataAsyncTask, which calls getNewsList; that request posts
 * handler message 1 before it goes out and message 2 when it ends, to show or hide the progress
 * dialog and stop the refresh spinner. One input field serves both top-level comments and replies:
 * replyFlag, commentInfo and commentPosition record the reply target, and leaving reply mode moves
 * drafts into commentContent or into the row's reply content. A successful send reloads the list
 * with getNewsList(1), and likes and reports both go through postPoint.
 */
package com.garridex.park.activity.main.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.CommentInfo;
import com.garridex.park.api.model.GetCommentRequest;
import com.garridex.park.api.model.GetCommentResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.api.model.PostCommentRequest;
import com.garridex.park.api.model.PostCommentResponse;
import com.garridex.park.api.model.PostPointRequest;
import com.garridex.park.api.model.PostPointResponse;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.qqUtils.Util;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * vendingServiceApi, context, TAG and mdialog are used here but not declared in this class, so
 * they come from BaseActivity or a superclass of it.
 */
public class NewsCommentActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.sengText)
    TextView sengText;

    @BindView(R.id.comItemEdit)
    EditText comItemEdit;
    @BindView(R.id.sengItemText)
    TextView sengItemText;

    @BindView(R.id.noCommentListText)
    TextView noCommentListText;

    /**
     * This list is the same object the CommentAdapter holds, so clearing it or adding to it and
     * then calling notifyDataSetChanged is how the rows change; never replace it with a new list.
     */
    private List<CommentInfo> commentInfoList = new ArrayList<>();
    private CommentAdapter commentAdapter;

    private UserInfo userInfo;
    /**
     * Request type for loading and posting top-level comments: 2 when the flag extra is "sport", 1
     * otherwise. Replies are posted with type 3 instead.
     */
    private int commentType = 1;
    /**
     * Detail id of the item being commented on. It defaults to 0 when the extra is absent, and
     * sending only happens when it is greater than 0.
     */
    private int newId = 0;

    private int replyFlag = 0; //1:回复
    /**
     * Target of the next reply, or of the report popup. It is set by the reply icon and by a long
     * click on a row, and it is set to null whenever reply mode is left or a send succeeds.
     */
    private CommentInfo commentInfo = new CommentInfo();
    /**
     * Row index of the reply target, or -1 when there is none. Every use checks it against the
     * list bounds, because a reload can shrink the list.
     */
    private int commentPosition;
    /**
     * Top-level draft kept aside while the field is used for a reply. It is written back into the
     * field when reply mode ends.
     */
    private String commentContent;

    /**
     * Passed as req_type to QQ and Qzone sharing. The share listener skips its cancel toast only
     * when this is 5.
     */
    private int shareType = 1;
    private IWXAPI api;

    /**
     * Becomes req.scene in shareToWX: 0 from pop_layout1 and 1 from pop_layout2.
     */
    private int mTargetScene;
    /**
     * Appended to the share base URL only when non-empty; when it is empty, no target URL is set
     * for WeChat or QQ.
     */
    private String htmlUrl = "";
    private String title = "";
    private String abstractStr = "";
    private String pathUrl = "";
    private int shareFlag = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_comment);
        ButterKnife.bind(this);
        tv_title.setText("评论");
        tv_btn.setVisibility(View.GONE);
        text.setText("返回");

        mdialog = new MyProgressDialog(this, "", R.anim.animloading);

        // The cursor stays hidden until the field is tapped, which the commentEdit case in onClick
        // handles.
        commentEdit.setCursorVisible(false);

        // The caller must supply the flag extra, because equals is called on it directly. Any
        // value other than "sport" selects type 1.
        final String flagStr = getIntent().getStringExtra("flag");
        newId = getIntent().getIntExtra("newId", 0);
        title = getIntent().getStringExtra("title");
        abstractStr = getIntent().getStringExtra("abstractStr");
        pathUrl = getIntent().getStringExtra("pathUrl");
        if (flagStr.equals("sport")) {
            commentType = 2;
        } else {
            commentType = 1;
        }
        // Login info is read once here. A later login does not update userInfo unless the activity
        // is created again.
        userInfo = vendingServiceApi.getLoginInfo(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        commentAdapter = new CommentAdapter(this, commentInfoList);
        listView.setAdapter(commentAdapter);
        // Only pulling from the start is enabled, so onPullDownToRefresh is the handler that
        // fires. Both handlers run the same task anyway.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        // 设置下拉刷新监听器

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                new LoadDataAsyncTask(NewsCommentActivity.this).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                new LoadDataAsyncTask(NewsCommentActivity.this).execute();
            }
        });

        // Putting the list into the refreshing state runs the refresh listener, so the first load
        // goes through the same task as a manual pull.
        listView.setRefreshing(true);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send label turns blue when the field has at least one character and grey
                // when it is empty. It gives only a visual hint; the empty check is repeated in
                // onClick.
                if (commentEdit.getText().toString().length() > 0) {
                    sengText.setTextColor(getResources().getColor(R.color.login_blue_color));
                } else {
                    sengText.setTextColor(getResources().getColor(R.color.line_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 拦截回车键按下事件
        commentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter is consumed, which keeps the comment on one line.
                // Every other key, and the Enter key-up, falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Static nested task that still holds a strong reference to the activity it was given. A new
     * instance is created for every refresh, because an AsyncTask runs once.
     */
    private static class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {
        private NewsCommentActivity activity;

        public LoadDataAsyncTask(NewsCommentActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Waits one second before requesting. If the sleep is interrupted, the request is
                // skipped and null is returned.
                Thread.sleep(1 * 1000);
                // Flag 0 makes the handler show the progress dialog before the request and dismiss
                // it afterwards.
                activity.getNewsList(0);
                return "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            result.equals("seccess");

        }

    }

    /**
     * Rebuilds the list from scratch: it is cleared when the request ends, then refilled only if
     * the server returns at least one comment. flag 0 (pull refresh) shows the progress dialog; flag 1
     * (reload after posting) refreshes without it. user_id stays 0 when the login id is null or
     * empty, and otherwise must parse as an int.
     */
    private void getNewsList(int flag) {
        // The request is built the same way on every call, so successive refreshes fetch the same
        // full list and do not page through it.
        GetCommentRequest commentRequest = new GetCommentRequest();
        commentRequest.setType(commentType);
        commentRequest.setUser_id(0);
        // Both null and empty ids mean "not logged in" here. Any other id must be numeric, or
        // parseInt throws.
        if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            commentRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        }
        commentRequest.setDetail_id(newId);
        Page page = new Page();
        page.setUse_has_next(false);
        commentRequest.setPage(page);
        // Message 1 carries the flag so the handler can decide whether to show the dialog. It is
        // sent before the call is enqueued.
        Message message = new Message();
        message.what = 1;
        message.obj = flag;
        handlermsg.sendMessage(message);

        vendingServiceApi.getCommentList(context, commentRequest).enqueue(new Callback<GetCommentResponse>() {
            @Override
            public void onResponse(Call<GetCommentResponse> call, Response<GetCommentResponse> response) {
                // The list is emptied before the outcome is checked. An HTTP error or a non-zero
                // result therefore ends with an empty list.
                commentInfoList.clear();
                commentAdapter.notifyDataSetChanged();
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetCommentResponse getNewListResponse = response.body();
                    // A result of 0 means success. Anything else only logs the server error and
                    // leaves the list empty.
                    if (getNewListResponse.getResult() == 0) {
                        LogUtils.syso(TAG, getNewListResponse.getComment());
                        // A null or empty comment array shows the "no comments" text instead of
                        // rows.
                        if (getNewListResponse.getComment() != null && getNewListResponse.getComment().size() > 0) {
                            noCommentListText.setVisibility(View.GONE);

                            commentInfoList.addAll(getNewListResponse.getComment());
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            noCommentListText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String errorStr = getNewListResponse.getError().toString();
                        LogUtils.e(TAG, "error", errorStr);
                    }
                }
                // Message 2 is sent on every response, successful or not, so the spinner always
                // stops and the dialog opened by flag 0 closes.
                Message sendmsg = new Message();
                sendmsg.what = 2;
                sendmsg.obj = flag;
                handlermsg.sendMessage(sendmsg);
            }

            @Override
            public void onFailure(Call<GetCommentResponse> call, Throwable t) {
                // A network failure also empties the list and sends message 2, the same as an
                // error response.
                commentInfoList.clear();
                commentAdapter.notifyDataSetChanged();
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                Message message = new Message();
                message.what = 2;
                message.obj = flag;
                handlermsg.sendMessage(message);
            }
        });
    }

    private Handler handlermsg = new Handler() {
        // Message 1 shows the dialog and message 2 hides it, each only when the flag is 0. Message
        // 2 also always ends the pull-to-refresh animation.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // msg.obj holds the boxed flag; String.valueOf followed by parseInt turns it back
                // into an int. For example, flag 1 becomes "1", then 1, so the dialog is skipped.
                if (Integer.parseInt(String.valueOf(msg.obj)) == 0) {
                    mdialog.show();
                }
            } else if (msg.what == 2) {
                if (Integer.parseInt(String.valueOf(msg.obj)) == 0) {
                    mdialog.dismiss();
                }
                listView.onRefreshComplete();
            }

        }
    };

    /**
     * Handles pop_text3 by reporting the current commentInfo (point type 2). It does nothing when
     * no comment is selected.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pop_text3) {
                LogUtils.d("NewsCommentActivity", "------>pop_text3");
                if (commentInfo != null) {
                    postPoint(2, commentInfo.getId());
                }
            }
        }
    };

    /**
     * Share menu handler. The two WeChat entries differ only in scene (0 or 1), and the two QQ
     * entries pick shareToQQ or shareToQzone. Each checks that the client app is installed and
     * shows a toast otherwise.
     */
    private View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_layout1:
                    LogUtils.d("NewsInfoActivity", "------>pop_layout1");
                    if (ApplyUtils.isWeixinAvilible(NewsCommentActivity.this)) {
                        mTargetScene = 0;
                        shareToWX();
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout2:
                    LogUtils.d("NewsInfoActivity", "------>pop_layout2");
                    if (ApplyUtils.isWeixinAvilible(NewsCommentActivity.this)) {
                        mTargetScene = 1;
                        shareToWX();
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout3:
                    LogUtils.d("NewsInfoActivity", "------>pop_layout3");
                    if (ApplyUtils.isQQClientAvailable(NewsCommentActivity.this)) {
                        shareType = 1;
                        shareToQQ();
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout4:
                    LogUtils.d("NewsInfoActivity", "------>pop_layout4");
                    if (ApplyUtils.isQQClientAvailable(NewsCommentActivity.this)) {
                        shareType = 1;
                        shareToQzone();
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns quietly on a null field or context. It hides the keyboard by way of the field's
     * window token, so the field must be attached to a window.
     */
    public static void hideSoftKeyboard(EditText edit, Context context) {
        if (edit == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

    }


    /**
     * Same null guard as hideSoftKeyboard. Asks the input method to show the keyboard for this
     * field.
     */
    public static void showSoftKeyboard(EditText edit, Context context) {
        if (edit == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    @OnClick({R.id.rela_back, R.id.rl_title, R.id.sengText, R.id.commentEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;

            // A tap on the title bar leaves reply mode and parks the current text. For example,
            // while replying to row 2, typing "ok" and tapping here stores "ok" as row 2's reply
            // content, and the field goes back to the top-level draft in commentContent.
            case R.id.rl_title:
                String commentInfoStr = commentEdit.getText().toString();
                if (replyFlag == 1) {
                    // The bounds check guards against a reload having shortened the list since the
                    // reply began.
                    if (commentPosition >= 0 && commentPosition <= (commentInfoList.size() - 1)) {
                        commentInfoList.get(commentPosition).setReplyContent(commentInfoStr);
                    }
                } else {
                    commentContent = commentInfoStr;
                }
                replyFlag = 0;
                // All three reply-state fields are reset together, so the next send is treated as
                // a top-level comment.
                commentInfo = null;
                commentPosition = -1;
                commentEdit.setHint("请评论");
                commentEdit.setText(commentContent);
                hideSoftKeyboard(commentEdit, this);
                commentEdit.setCursorVisible(false);
                break;

            case R.id.commentEdit:
                commentEdit.setCursorVisible(true);
                showSoftKeyboard(commentEdit, this);
                break;

            // Sending needs non-empty text, a non-empty user id and newId > 0. A user who is not
            // logged in is sent to LoginActivity instead.
            case R.id.sengText:
                final String comment = commentEdit.getText().toString();
                if (comment.equals("")) {
                    Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (comment.length() > 0) {
                        if (userInfo.getUserId().equals("")) {
                            Toast.makeText(this, "未登录，请登录", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (newId > 0) {
                                if (replyFlag == 0) {
                                    sendComment(commentType, newId);
                                } else {
                                    // A reply is posted as type 3, with the target comment's id
                                    // used as the detail id in place of newId.
                                    sendComment(3, commentInfo.getId());
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the field's text as a comment of the given type on the given detail id. On success it
     * reloads the list without the dialog and clears the reply state. The user id must be numeric,
     * because it is parsed here.
     */
    private void sendComment(int commentType, int newId) {
        final String comment = commentEdit.getText().toString();
        PostCommentRequest commentRequest = new PostCommentRequest();
        commentRequest.setType(commentType);
        commentRequest.setContent(comment);
        commentRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        commentRequest.setDetail_id(newId);
        vendingServiceApi.postComment(context, commentRequest).enqueue(new Callback<PostCommentResponse>() {
            @Override
            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostCommentResponse getNewListResponse = response.body();
                    if (getNewListResponse.getResult() == 0) {
                        // The reload is only enqueued here; its response arrives later, after the
                        // state below has already been reset.
                        getNewsList(1);
                        // The top-level draft is cleared only when a top-level comment was sent. A
                        // successful reply leaves commentContent as it was.
                        if (replyFlag == 0) {
                            commentContent = "";
                        }
                        replyFlag = 0;
                        commentInfo = null;
                        commentPosition = -1;
                        commentEdit.setHint("请评论");
                        commentEdit.setText("");
                        hideSoftKeyboard(commentEdit, NewsCommentActivity.this);
                        commentEdit.setCursorVisible(false);

                        Toast.makeText(NewsCommentActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // An error result, a non-2xx response and a network failure all end with
                        // the same "send failed" toast, and the field keeps its text.
                        LogUtils.e("error", getNewListResponse.getError().toString());

                        Toast.makeText(NewsCommentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewsCommentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");

                Toast.makeText(NewsCommentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inner class, so its click handlers can change the activity's reply state, login info and
     * list directly.
     */
    class CommentAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * Holds the same list object as commentInfoList, passed in through the constructor.
         */
        public List<CommentInfo> listItem = new ArrayList<CommentInfo>();

        private Context context;
        private DisplayImageOptions options;

        public CommentAdapter(Context context, List<CommentInfo> listItem) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            // Avatars use the same placeholder while loading, for an empty URI and on failure, are
            // cached in memory and on disk, and are drawn as circles.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_no)
                    .showImageForEmptyUri(R.drawable.ic_no)
                    .showImageOnFail(R.drawable.ic_no)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new CircleBitmapDisplayer())
                    .build();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of failing.
            if (listItem == null) {
                return 0;//该句如果不加,报空指针异常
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
            ViewHolder holder;

            // Views are recycled through the ViewHolder tag. Every field set below must be set on
            // each bind, or values from a recycled row would show through.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_comment, null);
                holder = new ViewHolder();

                holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
                holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
                holder.agreeNumText = (TextView) convertView.findViewById(R.id.agreeNum_text);
                holder.agreeImage = (ImageView) convertView.findViewById(R.id.agree_image);
                holder.replyText = (TextView) convertView.findViewById(R.id.reply_text);
                holder.replyImage = (ImageView) convertView.findViewById(R.id.reply_image);
                holder.comLinear = (LinearLayout) convertView.findViewById(R.id.com_linear);
                holder.commentList = (ListView) convertView.findViewById(R.id.comment_list);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CommentInfo itemInfo = listItem.get(position);
            holder.nameText.setText(itemInfo.getUser_name());
            holder.contentText.setText(itemInfo.getContent());
            holder.timeText.setText(itemInfo.getCreate_time());
            // The like count is shown as plain text; the like handler reads it back and parses it.
            holder.agreeNumText.setText(itemInfo.getPoint() + "");
            int replyNum = 0;
            if (itemInfo.getComment() != null) {
                replyNum = itemInfo.getComment().size();
            }
            holder.replyText.setText(replyNum + "");

            // Point type 1 shows the liked icon, and types 2 and 0 show the not-liked one. Any
            // other value leaves whatever icon the recycled view last had.
            if (itemInfo.getPoint_type() == 1) {
                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree));
            } else if (itemInfo.getPoint_type() == 2 | itemInfo.getPoint_type() == 0) {
                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.noagree));
            }

            // combo 1 shows the nested reply list for this row; any other row hides it.
            if (itemInfo.getCombo() == 1) {
                holder.comLinear.setVisibility(View.VISIBLE);

                // A new adapter is built on each bind. The nested ListView's height is then set to
                // the total of its rows, so all replies show inside the outer row.
                CommentItemAdapter commentItemAdapter = new CommentItemAdapter(NewsCommentActivity.this, itemInfo.getComment());
                holder.commentList.setAdapter(commentItemAdapter);
                setListViewHeightBasedOnChildren(holder.commentList);
            } else {
                holder.comLinear.setVisibility(View.GONE);
            }

            // Enters reply mode for this row. It restores the row's saved reply draft if there is
            // one; otherwise it clears the field and sets a hint with the author's name.
            holder.replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyFlag = 1;
                    commentInfo = itemInfo;
                    commentPosition = position;
                    showSoftKeyboard(commentEdit, NewsCommentActivity.this);
                    commentEdit.setCursorVisible(true);
                    if (itemInfo.getReplyContent() != null && !itemInfo.getReplyContent().equals("")) {
                        commentEdit.setText(itemInfo.getReplyContent());
                    } else {
                        commentEdit.setText("");
                        commentEdit.setHint("回复\"" + itemInfo.getUser_name() + "\": ");
                    }
                }
            });

            // A tap on the row body leaves reply mode the same way a tap on the title bar does,
            // parking the text first.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commentInfoStr = commentEdit.getText().toString();
                    if (replyFlag == 1) {
                        if (commentPosition >= 0 && commentPosition <= (commentInfoList.size() - 1)) {
                            commentInfoList.get(commentPosition).setReplyContent(commentInfoStr);
                        }
                    } else {
                        commentContent = commentInfoStr;
                    }
                    replyFlag = 0;
                    commentInfo = null;
                    commentPosition = -1;
                    commentEdit.setHint("请评论");
                    commentEdit.setText(commentContent);
                    commentEdit.setCursorVisible(false);
                    hideSoftKeyboard(commentEdit, NewsCommentActivity.this);
                }
            });

            // A long click picks this comment as the report target and opens the report popup
            // above its content text. It returns false, so the event is not marked as consumed.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentInfo = itemInfo;
                    popShareOptionsView(holder.contentText);
                    return false;
                }
            });

            if (itemInfo.getImage() != null && !itemInfo.getImage().equals("")) {
                ImageLoader.getInstance().displayImage(itemInfo.getImage(), holder.iconImage, options);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131165442", holder.iconImage, options);
            }

            // Liking needs a valid position and a logged-in user. The icon is switched to liked
            // first; when the user is not logged in, notifyDataSetChanged rebinds the row, and the
            // icon falls back to its stored point type.
            holder.agreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position <= (commentInfoList.size() - 1)) {
                        holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree));
                        if (userInfo.getUserId().equals("")) {
                            Toast.makeText(NewsCommentActivity.this, "未登录，请登录", Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                            Intent intent = new Intent(NewsCommentActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            CommentInfo commentInfoTemp = commentInfoList.get(position);
                            // 未点赞时才点赞
                            if (commentInfoTemp.getPoint_type() == 2 | commentInfoTemp.getPoint_type() == 0) {
                                holder.agreeImage.setImageDrawable(getResources().getDrawable(R.drawable.agree));
                                int agreeNum = Integer.parseInt(holder.agreeNumText.getText().toString());
                                agreeNum++;
                                holder.agreeNumText.setText(agreeNum + "");
                                commentInfoTemp.setPoint_type(1);
                                postPoint(1, commentInfoTemp.getId());
                            }
                        }
                    }
                }
            });

            return convertView;
        }

        private final class ViewHolder {
            private ImageView iconImage;
            private TextView nameText;
            private TextView contentText;
            private TextView timeText;
            private TextView agreeNumText;
            private ImageView agreeImage;
            private TextView replyText;
            private ImageView replyImage;
            private LinearLayout comLinear;
            private ListView commentList;
        }
    }

    /**
     * Adapter for the nested reply list in one comment row. Each row shows the reply's author name
     * followed by a colon, and then its content.
     */
    private class CommentItemAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<CommentInfo> listItem = new ArrayList<CommentInfo>();

        public CommentItemAdapter(Context context, List<CommentInfo> listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            // A null reply list gives zero rows, which also makes the height helper see no
            // children.
            if (listItem == null) {
                return 0;//该句如果不加,报空指针异常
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder1 holder;
            if (convertView == null) {
                // Same view-holder recycling as the outer adapter, using the comment_item layout.
                convertView = mInflater.inflate(R.layout.comment_item, null);
                holder = new ViewHolder1();
                holder.commentItem1 = (TextView) convertView.findViewById(R.id.comment_item1);
                holder.commentItem2 = (TextView) convertView.findViewById(R.id.comment_item2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            CommentInfo commentInfoItem = listItem.get(position);
            holder.commentItem1.setText(commentInfoItem.getUser_name() + ":");
            holder.commentItem2.setText(commentInfoItem.getContent());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        private final class ViewHolder1 {
            private TextView commentItem1;
            private TextView commentItem2;
        }
    }

    // 按所有子项高度之和设置ListView的高度
    public void setListViewHeight(Context context, ListView lv) {
        if (context != null) {
            ListAdapter adapter = lv.getAdapter();
            if (adapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, lv);
                // A measure spec of 0 is UNSPECIFIED with size 0, so each child reports its
                // natural size.
                listItem.measure(0, 0);//计算子项View的宽高  
                LogUtils.syso(TAG, "列表子项高度------》" + i + "--->" + listItem.getMeasuredHeight());
                totalHeight += listItem.getMeasuredHeight();//统计所有子项的总高度  
            }

            ViewGroup.LayoutParams params = lv.getLayoutParams();
            // Dividers appear only between rows, hence count minus 1. For example, three rows of
            // 40 px with a 2 px divider give 124.
            params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
            //listView.getDividerHeight()获取子项间分隔符占用的高度  
            //params.height最后得到整个ListView完整显示需要的高度  
            lv.setLayoutParams(params);
        }
    }

    // 以屏幕宽度为上限测量子项，按子项高度之和设置ListView的高度
    public void setListViewHeightBasedOnChildren(ListView lv) {
        int totalHeight = 0;

        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            return;
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
        int height = wm.getDefaultDisplay().getHeight();// 屏幕高度

        // Width is limited to the screen width (AT_MOST), so long reply text wraps and its
        // measured height includes every wrapped line.
        int w = View.MeasureSpec.makeMeasureSpec(width
                - ApplyUtils.dip2px(this, 0), View.MeasureSpec.AT_MOST);

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv);
            // Height spec 0 is UNSPECIFIED, letting each row take whatever height its wrapped
            // content needs.
            listItem.measure(w, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        //获取listview的布局参数  
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        //设置高度  
        params.height = totalHeight
                + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
        //设置参数  
        lv.setLayoutParams(params);
    }

    /**
     * Clips a bitmap to a circle whose diameter is its shorter side. The output keeps the input's
     * full width and height, and everything outside the circle is transparent.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side;
        if (width > height) {
            side = height;
        } else {
            side = width;
        }

        // ARGB_8888 is needed so the corners and any area beyond the square keep their
        // transparency.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        final RectF rectF = new RectF(0, 0, side, side);
        // Integer division happens before the float conversion, so an odd side such as 101 gives a
        // radius of 50.
        float roundPx = side / 2;
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, which works
        // because the circle is painted first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole bitmap is scaled into the square. A 200×100 input is squeezed into 100×100,
        // and the right half of the 200×100 output stays empty.
        canvas.drawBitmap(bitmap, null, rectF, paint);
        return output;
    }

    /**
     * Kept as a field so that a successful report in postPoint can dismiss the popup that started
     * it.
     */
    private PopupWindow mPopWindow;

    /**
     * Opens a small focusable popup centred above the anchor view. Its one action reports the
     * current commentInfo.
     */
    private void popShareOptionsView(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup2, null);

        mPopWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the focusable popup closes on touches outside it; it is
        // transparent so nothing visible is added.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Measuring before showing gives the popup's size, which the position depends on.
        popupView.measure(0, 0);
        int popupwidth = popupView.getMeasuredWidth();
        int popupheight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup sits centred over the view and just above it. For example, a view at (100,
        // 500) with width 300 and a 120×60 popup puts the popup at (190, 440).
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.getWidth() / 2)
                - popupwidth / 2, location[1] - popupheight);
        mPopWindow.update();

        String isSelf = (String) view.getTag();
        final View tvCopyTxt = popupView.findViewById(R.id.tv_copy_txt);

        // The commentInfo used here was set by the long click that opened this popup. The popup is
        // also dismissed right away, so it closes even before the server answers.
        tvCopyTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 举报该评论
                postPoint(2, commentInfo.getId());
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Shares the item as a webpage to WeChat using the title, abstract and a 150×150 app-icon
     * thumbnail. The scene comes from mTargetScene, which must be set first.
     */
    public void shareToWX() {

        WXWebpageObject webpage = new WXWebpageObject();
        if (!htmlUrl.equals("")) {
            webpage.webpageUrl = "http://park.demo.example/" + htmlUrl;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = abstractStr;
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_icon);
        // The thumbnail is scaled before the source bitmap is recycled, so the scaled copy stays
        // usable.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a distinct transaction id, such as "webpage" followed by the current
        // milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;

        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives just the timestamp; otherwise the type is used as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds QQ share parameters from the item's title, abstract and image path, and hands them to
     * the shared Tencent instance on the main thread.
     */
    private void shareToQQ() {

        Bundle params = new Bundle();
        params.putInt("req_type", shareType);
        if (!htmlUrl.equals("")) {
            params.putString("targetUrl", "http://park.demo.example/" + htmlUrl);//这条分享消息被好友点击后的跳转URL。
        }
        params.putString("title", title);// 标题
        params.putString("imageUrl", "http://park.demo.example/" + pathUrl);
        params.putString("summary", abstractStr);// 摘要
        params.putString("appName", "");
        params.putString("audio_url", getResources().getString(R.string.app_name) + WelcomeActivity.mAppid);
        LogUtils.e("mTencent", "----------------------->" + WelcomeActivity.mTencent);
        // The share runs only if WelcomeActivity has already created mTencent; otherwise it does
        // nothing, with no message to the user.
        ThreadManager.getMainHandler().post(new Runnable()
        {
            public void run()
            {
                if (WelcomeActivity.mTencent != null)
                {
                    WelcomeActivity.mTencent.shareToQQ(NewsCommentActivity.this, params, qqShareListener);
                }
            }
        });
    }

    /**
     * Like shareToQQ, but Qzone takes its image URL as a list and always uses req_type 1.
     */
    private void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (!htmlUrl.equals("")) {
            params.putString("targetUrl", "http://park.demo.example/" + htmlUrl);
        }
        params.putString("title", title);// 标题
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://park.demo.example/" + pathUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("summary", abstractStr);// 摘要

        LogUtils.e("mTencent", "----------------------->" + WelcomeActivity.mTencent);
        ThreadManager.getMainHandler().post(new Runnable()
        {
            public void run()
            {
                if (WelcomeActivity.mTencent != null)
                {
                    WelcomeActivity.mTencent.shareToQzone(NewsCommentActivity.this, params, qqShareListener);
                }
            }
        });
    }

    /**
     * 分享 监听器
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // The cancel toast is skipped only when shareType is 5.
            if (shareType != 5) {
                Util.toastMessage(NewsCommentActivity.this, "onCancel: ");
            }
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage(NewsCommentActivity.this, "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(NewsCommentActivity.this, "onError: " + e.errorMessage, "uiError");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mdialog != null)
            mdialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            listView.setRefreshing(true);
        }
    }

    /**
     * Sends a point action on one comment: type 1 for a like and type 2 for a report, as the
     * callers use it. The user id is parsed as an int, so it must be numeric.
     */
    private void postPoint(int type, int comment_id) {
        PostPointRequest commentPointRequest = new PostPointRequest();
        commentPointRequest.setType(type);
        commentPointRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        commentPointRequest.setComment_id(comment_id);
        vendingServiceApi.postPoint(context, commentPointRequest).enqueue(new Callback<PostPointResponse>() {
            @Override
            public void onResponse(Call<PostPointResponse> call, Response<PostPointResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostPointResponse pointResponse = response.body();
                    if (pointResponse.getResult() == 0) {

                        // Only reports give feedback, a toast and closing the popup. Likes succeed
                        // silently because the row was already updated.
                        if (type == 2) {
                            Toast.makeText(NewsCommentActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                            mPopWindow.dismiss();
                        }
                    } else {
                        String errorStr = pointResponse.getError().toString();
                        LogUtils.e(TAG, "error", errorStr);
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
