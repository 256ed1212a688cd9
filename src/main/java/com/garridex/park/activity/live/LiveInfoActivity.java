/*
 * Shows one live or replayed match taken from the starting intent: the team names, a score pair
 * fetched from the server, and a video player with a preview image. onCreate chooses the video
 * path by the match type, starts a runnable that reposts itself to poll the score, and gives
 * showVideo to a background executor. The network callback and showVideo write shared fields and
 * then post message 1 or 2 to the handler, which updates the views on the main thread. connectBool
 * stops a new score request from starting while one is still pending. onDestroy empties and nulls
 * the handler, which ends the polling and drops late messages.
 */
package com.garridex.park.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.GetLiveScoreRequest;
import com.garridex.park.api.model.GetLiveScoreResponse;
import com.garridex.park.api.model.LiveInfo;
import com.garridex.park.api.model.PhotoImage;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveInfoActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName() ;
    private Context context = this;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;

    //title
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;


    @BindView(R.id.info_text1_num)
    TextView info_text1_num;
    @BindView(R.id.info_text1_text)
    TextView info_text1_text;
    @BindView(R.id.info_text2_num)
    TextView info_text2_num;
    @BindView(R.id.info_text2_text)
    TextView info_text2_text;

    @BindView(R.id.video_layout)
    LinearLayout video_layout;
    /**
     * Stays 0 in this class and forms the suffix of the preview key in showVideo; for example,
     * live id 12 gives the key 12_0.
     */
    private int type = 0 ;
    private String indexName = "" ;
    @BindView(R.id.video_view)
    NiceVideoPlayer mNiceVideoPlayer;



    private String image = "" ;

    /**
     * Written by the score callback and read by message 1; the two steps meet only through these
     * fields.
     */
    private int scorea = 0 ;
    private int scoreb = 0 ;

    private Runnable runnable; // 定时器运行

    private LiveInfo liveInfo  = new LiveInfo() ;
    /**
     * True while a score request is pending; onCreate sets it to false so the first poll can send
     * a request.
     */
    private boolean connectBool = true ;  // 进入网络通讯时为true
    /**
     * Stays empty unless showVideo gets a non-empty url; message 2 then returns early and the
     * player is never set up.
     */
    private String  videoUrl = "";
    String url = "";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context == null) {
                return;
            }

            switch (msg.what) {

                // The empty-string concatenation turns the int into text, because setText(int)
                // would treat the score as a resource id.
                case 1:
                    info_text1_num.setText(scorea+"");
                    info_text2_num.setText(scoreb+"");
                    break;

                case 2:

                    // Without a URL there is nothing to play, so the player and its controller are
                    // left untouched.
                    if(videoUrl.equals("")){
                        return ;
                    }

                    mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                    mNiceVideoPlayer.setUp(videoUrl, null);
                    TxVideoPlayerController controller = new TxVideoPlayerController(context);
                    controller.setTitle(liveInfo.getTeama() + " vs "+liveInfo.getTeamb());
                    controller.setLenght(98000);
                    // The preview path is prepared by showVideo on the pool thread.
                    String imageIndex = (String) msg.obj;
                    if (imageIndex == null || imageIndex.equals("")) {

                        // An empty path means no preview was found or grabbed, so ImageLoader's
                        // drawable scheme loads a bundled resource by its id.
                        ImageLoader.getInstance().displayImage("drawable://2131165496", controller.imageView(), options);
                    } else {

                        // The file scheme is prefixed because imageIndex is a local file path, not
                        // a remote address.
                        ImageLoader.getInstance().displayImage("file://"+imageIndex, controller.imageView(), options);
                    }
                    mNiceVideoPlayer.setController(controller);
                    break;


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // made after the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_info);
        // Binding happens after setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
        tvImg.setVisibility(View.GONE);
        tvTitle.setText("");
        tvBtn.setVisibility(View.GONE);
        layout_title.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        image_back.setImageResource(R.drawable.ic_left_blue);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Precondition: the intent must carry a bundle extra holding a LiveInfo under liveInfo,
        // because the lines below dereference both without a null check.
        liveInfo = (LiveInfo) bundle.getSerializable("liveInfo");
        connectBool = false ;
        // Type 1 uses the live stream path and type 3 uses the replay path; any other type leaves
        // the title empty and url empty, so no video is set up.
        if(liveInfo.getType() == 1){
            tvTitle.setText("直播");
            url = liveInfo.getVideo();
        }else if(liveInfo.getType() == 3){
            tvTitle.setText("回放");
            url = liveInfo.getVideo2();
        }

        info_text1_text.setText(liveInfo.getTeama());
        info_text2_text.setText(liveInfo.getTeamb());

        // The runnable reposts itself on every run, even while a request is pending; that tick
        // then just skips getNum.
        runnable = new Runnable() {
            @Override
            public void run() {
                try {

                    if(!connectBool ){
                        getNum();
                    }

                    if (handler != null) {
                        // Polls every 5 seconds after the first run; with the 1 second start
                        // delay, ticks fall at about 1, 6, 11 seconds and so on.
                        handler.postDelayed(runnable, 5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (handler != null) {
            handler.postDelayed(runnable, 1000);
        }


        // 开启一个线程 不阻碍主线程

        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This runs on the pool thread. showVideo sets the URL, prepares the preview and
                // sends message 2, so the player itself is configured on the main thread.
                showVideo();
            }
        });

    }

    private void showVideo() {
        // Appends the relative path to a fixed media host; a null or empty url leaves videoUrl
        // empty.
        if (url != null && !url.equals("")) {
            videoUrl = "http://media.app.example/"+url;
        }

            LogUtils.e(TAG,"---------------","-----------------------videoUrl"+videoUrl);
            String imageIndex = "";
            if (!videoUrl.equals("")) {
                try {

                    // The preview key joins the live id and type; an empty result from isImage is
                    // treated as no stored preview, so a frame is grabbed from the video.
                    String imagePath = vendingServiceApi.getImagePath(liveInfo.getId()+"_"+type );
                    if(vendingServiceApi.isImage(imagePath).equals("")){
                        // 截 图下来
                        PhotoImage photoImage = vendingServiceApi.loadVideoImageFromUrlByPath(videoUrl, imagePath);
                        // A null or zero-size result leaves imageIndex empty, which selects
                        // the bundled drawable.
                        if (photoImage != null && photoImage.getPhotosize() > 0) {
                            imageIndex = photoImage.getPhotourl();
                        }
                    } else {
                        // A stored preview is reused as it is, so no download happens again.
                        imageIndex = imagePath;
                    }

                } catch (IOException e) {
                    // On an IOException, imageIndex stays empty and the handler falls back to the
                    // bundled drawable.
                    e.printStackTrace();
                }
            }
            // Message 2 is sent even when videoUrl is empty; the handler then returns before
            // touching the player.
            sendMessage(2,imageIndex);

    }

    @OnClick({R.id.rela_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            }
    }

    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        // After onDestroy the handler is null, so a message from the pool thread or a late network
        // callback is dropped here.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    private void getNum()throws Exception {
        // Set before the request is queued so that ticks during the call skip getNum.
        connectBool = true ;
        GetLiveScoreRequest request = new GetLiveScoreRequest();
        // LiveInfo holds the id as a string but the request takes an int; Integer.parseInt throws
        // NumberFormatException on a non-numeric id, and it propagates out of getNum.
        request.setLive_id(Integer.parseInt(liveInfo.getId()));

        vendingServiceApi.getLiveScore(context,request)
                .enqueue(new Callback<GetLiveScoreResponse>() {

                    @Override
                    public void onResponse(Call<GetLiveScoreResponse> call,
                                           Response<GetLiveScoreResponse> response) {

                        LogUtils.syso(TAG,call.request().url());
                        LogUtils.d("--->","response.isSuccessful() :- "
                                +response.isSuccessful());
                        // Cleared on any response, successful or not, so the next tick can send a
                        // new request.
                        connectBool = false ;
                        if (response.isSuccessful()) {

                            GetLiveScoreResponse getLiveScoreResponse = response.body();
                            // A result of 0 means success; any other code goes to queryCode, with
                            // the error logged first.
                            if (getLiveScoreResponse.getResult() == 0) {
                                scorea = getLiveScoreResponse.getScorea() ;
                                scoreb = getLiveScoreResponse.getScoreb() ;
                                // The 0 object is ignored, because case 1 reads the scores from
                                // the fields.
                                sendMessage(1,0);


                            } else {
                                String error = getLiveScoreResponse.getError().toString();
                                LogUtils.e(TAG,"error",error);
                                queryCode(getLiveScoreResponse.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetLiveScoreResponse> call, Throwable t) {

                        LogUtils.syso(TAG,call);
                        LogUtils.syso(TAG,call.request().url());
                        LogUtils.syso(TAG,t);
                        LogUtils.d(TAG,"--->","查询失败");
                        // A failure also clears the flag, so polling tries again on the next tick.
                        connectBool = false ;
                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player whenever the screen stops, not only when it is destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles back itself, the activity is not finished.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Removing all callbacks and messages cancels the pending poll, and nulling the
            // handler stops the runnable and sendMessage from posting again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            runnable = null;
        }

        // Empties ImageLoader's memory and disk caches, including the previews this screen loaded.
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
