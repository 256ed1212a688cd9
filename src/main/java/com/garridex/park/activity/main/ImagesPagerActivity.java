/*
 * Shows a swipeable pager of images passed as a JSON string in the "images" intent extra, with a
 * row of dot indicators beneath it. onCreate parses the list with Gson, and initviewpager builds
 * one dot per image and installs ImageAdapter and a page listener. The listener keeps the
 * highlighted dot in step with the page and posts MSG_* codes to handler. With more than one
 * image, the adapter reports Integer.MAX_VALUE pages and maps each position back into the list by
 * modulo, so swiping keeps cycling. With one image there is a single page and the dots are hidden.
 * ImageAdapter reuses removed page views through a cache.
 */
package com.garridex.park.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.fragment.MainFragment;
import com.garridex.park.api.model.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagesPagerActivity extends BaseActivity {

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
    @BindView(R.id.main_viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewGroup)
    LinearLayout group;

    // 图片ui
    private ImageView[] tips;


    /**
     * Empty until onCreate replaces it with the parsed list; its size drives both the page count
     * and the number of dots.
     */
    private List<ImageInfo> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.activity_images_pager);
        ButterKnife.bind(this);

        tvTitle.setText("图片");
        tvImg.setVisibility(View.GONE);
        tvBtn.setVisibility(View.GONE);

        // The extra must be present, since a null string throws on equals. An empty string leaves
        // images empty, which gives zero pages and no dots.
        String imgs = getIntent().getStringExtra("images");
        if(!imgs.equals("")){
            // The anonymous TypeToken subclass keeps the generic List<ImageInfo> type, so Gson
            // builds ImageInfo elements instead of generic maps.
            Type typeMy = new TypeToken<List<ImageInfo>>() {
            }.getType();
            images = new Gson().fromJson(imgs, typeMy);
        }


        //绑定ViewPager
        initviewpager();
    }

    /**
     * Receives the MSG_* codes posted by initviewpager and the page listener; its handleMessage
     * only defers to the default Handler behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
    }

    private void initviewpager() {
        // Drops any messages still queued from an earlier setup before new ones are posted.
        handler.removeCallbacksAndMessages(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        group.removeAllViews();

        tips = new ImageView[0];
        tips = new ImageView[images.size()];
        // Dots appear only when there is more than one image, the same threshold getCount uses to
        // switch to the endless count.
        if(images.size()>1){
            group.setVisibility(View.VISIBLE);
        }else{
            group.setVisibility(View.GONE);
        }
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new RadioGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            // The first dot starts highlighted to match setCurrentItem(0) below.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are in pixels, giving 10 px between neighbouring dots.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }

        viewPager.setAdapter(new ImageAdapter(context));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The raw position goes out as arg1 of MSG_PAGE_CHANGED, while the dot index is
                // wrapped. With 3 images, position 7 highlights dot 1.
                handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
                setImageBackground(position % images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, MSG_UPDATE_IMAGE is posted after MSG_DELAY (2000 ms);
                // when the user starts dragging, MSG_KEEP_SILENT is posted instead.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    default:
                        break;
                }
            }
        });

        // The first MSG_UPDATE_IMAGE is queued 2000 ms after setup.
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // Expects an index from 0 to tips.length - 1; any other value leaves every dot grey.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
        }
    }

    class ImageAdapter extends PagerAdapter {

        LinkedList<View> mCaches;
        private LayoutInflater inflater;

        public ImageAdapter(Context ctx) {
            mCaches = new LinkedList<View>();
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // Above one image the count is Integer.MAX_VALUE so the pager never reaches an end.
            // With zero or one image the real size is returned.
            if(images.size()>1){
                return Integer.MAX_VALUE;
            }else{
                return images.size();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view removed by the pager is kept in mCaches so instantiateItem can reuse
            // it rather than inflate a new one.
            final View view = (View) object;
            container.removeView(view);
            mCaches.add(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View convertView = null;
            ViewHolder holder;
            // With an empty cache, a new page is inflated and its ViewHolder stored in the tag.
            // Otherwise the oldest cached view is reused along with its holder.
            if (mCaches.size() == 0) {
                convertView = inflater.inflate(R.layout.item_pager_adapter, view, false);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                convertView = mCaches.removeFirst();
                holder = (ViewHolder) convertView.getTag();
            }

            // Maps the endless position back into the list: with 3 images, position 4 shows image
            // 1. getCount is 0 for an empty list, so this modulo is never reached with size 0.
            int position_new = position % images.size();
            //取数据
            ImageInfo info = images.get(position_new);

            // Only the image view is filled; the holder's text view keeps its inflated content.
            showImageView(info, holder.imageView, 1);
            // The returned view is the key that isViewFromObject and destroyItem later receive.
            view.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

    /**
     * Defines the MSG_* codes and delay used by the page listener. Its handleMessage advances
     * viewPager one page per MSG_UPDATE_IMAGE and re-posts that message to the activity's handler
     * field. It pauses on MSG_KEEP_SILENT and syncs its counter on MSG_PAGE_CHANGED, and acts only
     * while the MainFragment in its weak reference is alive.
     */
    class ImageHandler extends Handler {

        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE  = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT   = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT  = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        protected static final int MSG_PAGE_CHANGED  = 4;

        //轮播间隔时间
        protected static final long MSG_DELAY = 2000;

        //使用弱引用避免Handler泄露
        private WeakReference<MainFragment> weakReference;
        /**
         * Page index the handler advances from; overwritten by the position carried in
         * MSG_PAGE_CHANGED.
         */
        private int currentItem = 0;

        protected ImageHandler(WeakReference<MainFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainFragment mainFragment = weakReference.get();
            if (mainFragment == null){
                //MainFragment已经回收，无需再处理UI了
                return ;
            }
            //检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (handler.hasMessages(ImageHandler.MSG_UPDATE_IMAGE)){
                handler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case ImageHandler.MSG_UPDATE_IMAGE:
                    // For example, with currentItem 4 the pager moves to page 5, and the next step
                    // is queued 2000 ms later.
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                    //准备下次播放
                    handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                    break;
                case ImageHandler.MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case ImageHandler.MSG_BREAK_SILENT:
                    handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                    break;
                case ImageHandler.MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }

    }
}
