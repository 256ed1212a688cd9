/*
 * Shows the details of a device: a title, up to three text lines split from a pipe-separated
 * content string, and a paged image carousel with dot indicators. The data comes either from a
 * serialized response passed in the intent bundle or, when there is none, from a network request
 * whose success callback fills the same fields. Both routes then call showPageData, which fills
 * the text and calls initviewpager. While paging, the adapter and the page listener share the
 * images list: the adapter wraps positions modulo its size, and the listener posts state messages
 * to handler and moves the dot highlight. Intent extras decide whether the address row and the
 * repair button appear.
 */
package com.garridex.park.activity.main.sport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.fragment.MainFragment;
import com.garridex.park.activity.main.repair.RepairActivity;
import com.garridex.park.activity.main.strength.FindStrengthActivity;
import com.garridex.park.api.model.GetAbstractDetailsRequest;
import com.garridex.park.api.model.GetAbstractDetailsResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PDeviceInfoActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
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
    @BindView(R.id.image_view)
    ImageView image_view;
    @BindView(R.id.text1_view)
    TextView text1_view;
    @BindView(R.id.text2_view)
    TextView text2_view;
    @BindView(R.id.text3_view)
    TextView text3_view;

    @BindView(R.id.deviceMode)
    TextView deviceMode;

    @BindView(R.id.address_layout)
    LinearLayout address_layout;
    @BindView(R.id.address_text)
    TextView address_text;
    @BindView(R.id.devices_more)
    TextView devices_more;

    @BindView(R.id.video_layout)
    LinearLayout video_layout;
    @BindView(R.id.video_text)
    TextView video_text;
    @BindView(R.id.video_view)
    NiceVideoPlayer mNiceVideoPlayer;

    /**
     * Holds one dot view per image and is rebuilt in initviewpager. setImageBackground indexes
     * into it, so it must exist and match images before any page change.
     */
    private ImageView[] tips;
    @BindView(R.id.main_viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewGroup)
    LinearLayout group;

    String path = "";
    private WebSettings ws;


    private MyProgressDialog mdialog;
    private int abstractId;

    private String deviceName = "";
    private int device_id = 0;

    //图片列表
    private List<ImageInfo> images = new ArrayList<ImageInfo>();
    /**
     * Pipe-separated text that showPageData splits into the three text views.
     */
    private String content = "";
    private String video_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, which is the order the window
        // feature request needs.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pdevice_info);

        // Binding must come before any field is used below, because every view field is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        this.context = this;

        tvTitle.setText("");

        tvImg.setVisibility(View.GONE);
        tvBtn.setVisibility(View.GONE);

        rl_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
        image_back.setImageResource(R.drawable.ic_left_blue);

        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        //获取传递过来的参数
        abstractId = getIntent().getIntExtra("id", abstractId);
        // The id extra read just above falls back to the field's initial 0 when it is absent, so
        // getData would then request details id 0.
        deviceName = getIntent().getStringExtra("deviceName");

        // Only flag 1 is acted on. It hides the more-devices link, shows a non-empty address, and
        // enables the repair button when device_id is positive.
        int flag = getIntent().getIntExtra("flag", 0);

        device_id = getIntent().getIntExtra("device_id", 0);
        String address = getIntent().getStringExtra("address");

        tvTitle.setText(deviceName);
        if (flag == 1) {
            devices_more.setVisibility(View.GONE);
            // A null or empty address leaves the address row in its layout default.
            if (address != null && !address.equals("")) {
                address_layout.setVisibility(View.VISIBLE);
                address_text.setText(address);
            }
        }
        if (flag == 1) {
            // The repair button is offered only for a positive device id, because its click passes
            // device_id on to the repair screen.
            if (device_id > 0) {
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("我要报修");
                tvBtn.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
            }
        }


        // A bundle carrying a serialized response skips the network. Its images, content and video
        // url are used directly; these are the same three fields that getData's success path sets.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            this.getData();
        } else {
            GetAbstractDetailsResponse resp = (GetAbstractDetailsResponse) bundle.getSerializable("resp");
            images = resp.getImages();
            content = resp.getContent();
            video_url = resp.getVideo_url();
            showPageData();
        }

    }


    /**
     * Handles the three bound clickable views, chosen by id; the binding class forwards each
     * debounced click here.
     */
    @OnClick({R.id.rela_back, R.id.devices_more, R.id.tv_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.devices_more:
                //跳转至部位
                Intent strengthIntent = new Intent(context, FindStrengthActivity.class);
                // type 3 is handed to the destination as is. The repair case instead forwards this
                // screen's device id and name, the park_name extra it received, and an ADD flag.
                strengthIntent.putExtra("type", 3);
                startActivity(strengthIntent);
                break;
            case R.id.tv_btn:
                Intent intent2 = new Intent(context, RepairActivity.class);
                intent2.putExtra("flag", "ADD");
                intent2.putExtra("device_id", device_id);
                intent2.putExtra("device_name", deviceName);
                intent2.putExtra("park_name", getIntent().getStringExtra("park_name"));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    @SuppressLint("LongLogTag")
    private void getData() {
        // Requests details for abstractId with type 3. The progress dialog is shown before enqueue
        // and dismissed in both callbacks, so every outcome closes it.
        GetAbstractDetailsRequest request = new GetAbstractDetailsRequest();
        request.setDetails_id(abstractId);
        request.setType(3);

        mdialog.show();
        vendingServiceApi.getAbstractDetails(context, request).enqueue(new Callback<GetAbstractDetailsResponse>() {
            @Override
            public void onResponse(Call<GetAbstractDetailsResponse> call, Response<GetAbstractDetailsResponse> response) {
                mdialog.dismiss();

                // There are three outcomes. An HTTP error or a transport failure shows a generic
                // toast. A body with result 0 fills images, content and video_url and renders
                // them. Any other result shows the server's error message and passes the code to
                // queryCode.
                if (response.isSuccessful()) {
                    GetAbstractDetailsResponse resp = response.body();
                    if (resp.getResult() == 0) {
                        images = resp.getImages();
                        content = resp.getContent();
                        video_url = resp.getVideo_url();
                        showPageData();
                    } else {
                        //处理通用错误代码
                        Constants.displayToast(resp.getError().getMessage(), context);
                        queryCode(resp.getResult());
                    }
                } else {
                    Constants.displayToast("", context, 1);
                }

            }

            @Override
            public void onFailure(Call<GetAbstractDetailsResponse> call, Throwable t) {
                mdialog.dismiss();
                Constants.displayToast("", context, 1);
            }
        });
    }

    private void showPageData() {
        //显示数据
        String array[] = content.replace("|||", "|").split("\\|");
        String array2[] = new String[0];
        if (array.length == 0) {
            array2 = new String[]{"", "", ""};
        }
        if (array.length == 1) {
            array2 = new String[]{array[0], "", ""};
        }
        if (array.length == 2) {
            array2 = new String[]{array[0], array[1], ""};
        }
        if (array.length >= 3) {
            array2 = new String[]{array[0], array[1], array[2]};
        }

        text1_view.setText(array2[0]);
        text2_view.setText(array2[1]);
        text3_view.setText(array2[2]);

        // The carousel is built after the text, and the video views are hidden whatever video_url
        // holds.
        initviewpager();

        video_text.setVisibility(View.GONE);
        video_layout.setVisibility(View.GONE);
    }

    /**
     * 视频播放完毕的回调接口
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player manager's release runs on every stop, not only on destroy.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it consumed the back press, the activity is not
        // finished.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every queued message stops delayed carousel messages from being delivered after
        // the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initviewpager() {
        // Nothing is built for a null or empty list. No adapter is set in that case, so the modulo
        // in the adapter and in the page listener never divides by zero.
        if (images == null) {
            return;
        }
        if (images.size() <= 0) {
            return;
        }
        // Dots appear only when there is more than one image to page through.
        if (images.size() > 1) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
        // Clearing queued messages and the old dots first lets this run again on fresh data
        // without duplicating dots or pending updates.
        handler.removeCallbacksAndMessages(null);
        LayoutInflater inflater = LayoutInflater.from(context);

        // 存放小圆点的ImageView的数组
        group.removeAllViews();
        tips = new ImageView[]{};
        // 添加实心圆点
        tips = new ImageView[images.size()];
        // The first dot starts highlighted to match page 0. The dot keeps the layout params passed
        // to addView, wrap content with 5 pixel side margins, which replace the ones set just
        // before.
        for (int i = 0; i < tips.length; i++) { // 添加小圆点的数量
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new RadioGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }

        ImageAdapter pagerAdapter = new ImageAdapter(context);
        // 设置适配器
        viewPager.setAdapter(pagerAdapter);
        // Starting at item 0 keeps dot 0 and page 0 in step. Because of the adapter's huge count,
        // position n shows image n modulo the list size.
        viewPager.setCurrentItem(0);

        // 设置viewpager的监听事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // handler receives the raw position as arg1 of MSG_PAGE_CHANGED, while the dots
                // use it reduced modulo the image count. With 3 images, position 4 highlights dot
                // 1.
                handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
                int pos = position % images.size();
                setImageBackground(pos);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int statue) {
                switch (statue) {
                    // Idle queues the next update after MSG_DELAY; dragging sends MSG_KEEP_SILENT.
                    case ViewPager.SCROLL_STATE_IDLE: // 滑动结束，恢复
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: // 手指拖动，暂停
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                    default:
                        break;
                }
            }
        });

        // Queues the first MSG_UPDATE_IMAGE to arrive MSG_DELAY, 2000 ms, after setup.
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }


    /**
     * 设置小圆点选中状态
     */
    private void setImageBackground(int selectItems) {
        // Highlights only the dot at selectItems and greys the rest; an index outside the array
        // greys them all.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
        }
    }

    /**
     * ViewPagerAdapter
     */
    class ImageAdapter extends PagerAdapter {
        // 界面列表
        LinkedList<View> mCaches = new LinkedList<View>();
        /**
         * mCaches holds page views removed by destroyItem. instantiateItem takes views from its
         * front before inflating a new one.
         */
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // More than one image reports Integer.MAX_VALUE pages, so the pager can keep paging
            // forward, and each position maps back to an image by modulo. A single image gives one
            // page and no looping.
            if (images.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return images.size();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A detached page view goes to the cache for reuse instead of being dropped.
            View view = (View) object;
            container.removeView(view);
            mCaches.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder holder;
            // A new view is inflated only when the cache is empty. Its ViewHolder is stored as the
            // tag, so a reused view finds its image and text views without another lookup.
            if (mCaches.size() == 0) {
                view = inflater.inflate(R.layout.item_pager_adapter, container, false);
                holder = new ViewHolder();

                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                view = mCaches.removeFirst();// 复用
                holder = (ViewHolder) view.getTag();
            }

            holder.textView.setVisibility(View.GONE);
            // Maps the unbounded position onto the list: with 3 images, position 7 gives index 1.
            int index = position % images.size();
            ImageInfo info = images.get(index);
            showImageView(info, holder.imageView, 1);
            downImage(info);
            // 设置监听
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里写图片的点击事件
                }
            });

            // The view must be added to the container and returned, because isViewFromObject
            // matches pages by identity with this returned object.
            container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

    class ImageHandler extends Handler {
        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 2000;

        // 使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等
        private WeakReference<MainFragment> weakReference;
        /**
         * Last page number seen. MSG_PAGE_CHANGED sets it, and each MSG_UPDATE_IMAGE advances it
         * by one.
         */
        private int currentItem = 0;

        protected ImageHandler(WeakReference<MainFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored once the weakly held fragment is gone.
            MainFragment activity = weakReference.get();
            if (activity == null) {
                // Activity已经回收，无需再处理UI了
                return;
            }
            // 检查消息队列并移除未发送的消息，
            // 这主要是避免在复杂环境下消息出现重复等问题。
            if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
                handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances one page from the last known position and schedules the next step,
                    // so updates repeat every MSG_DELAY. A MSG_KEEP_SILENT stops the cycle,
                    // because the removal above has already dropped the queued update and that
                    // case posts nothing new.
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                    // 准备下次播放
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every message in this class is posted to this handler, and initviewpager and onDestroy clear
     * its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = PDeviceInfoActivity.this.context;
        }
    };

}
