/*
 * Shows a circle post's images in a swipeable pager that loops when there is more than one image,
 * with a row of dot indicators under it. onCreate reads the CircleInfo from the "bundle" extra and
 * the start page from the "position" extra, creates one dot per image, and then attaches
 * ImageAdapter. The adapter recycles page views and maps the pager's page index onto the image
 * list by modulo. Each page gets its image through the shared Universal Image Loader instance,
 * which prefers the disk-cache file. onPageSelected moves the highlighted dot, and onDestroy
 * empties both loader caches.
 */
package com.garridex.park.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.CircleInfo;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.ximageview.XImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CpntImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "CpntImagePagerActivity";
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.rela_back)
    ImageView rela_back;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    private ImageAdapter imageAdapter;
    /**
     * Passed as the second argument to showImageView when each page resolves its image URL.
     */
    public static final int INDEX = 2;
    /**
     * Replaced in onCreate by the circle's image list; the adapter's page count, its page-to-image
     * mapping and onPageSelected all read this same list.
     */
    private List<ImageInfo> mImageViews = new ArrayList<>();
    private int position;

    private Runnable downloadRunnable;


    /**
     * Holds one indicator per image, so dot i always stands for image i; setImageBackground
     * recolours them all on each page change.
     */
    private ImageView[] tips;//小圆圈的数据
    public static int checkImgId = -1;
    public static int owncheckImgId = -1;
    public static String owncheckImgurl = "";

    private int checkTabId = 0;
    private int cpntMTypeId = -1;
    private GetAccessTokenResponse accessTokenResponse;
    private VendingServiceApi vendingServiceApi = new VendingServiceApi();
    private int cpnt_id = 0;
    private String imagepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cpnt_image_pager);
        ButterKnife.bind(this);

        // Falls back to the field's current value, 0, when the caller sent no "position" extra.
        position = getIntent().getIntExtra("position", position);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        CircleInfo ci = (CircleInfo) bundle.getSerializable("circleInfo");
        LogUtils.e(TAG, "-------ci:" + ci);
        // Without a CircleInfo the method returns here, so neither the adapter nor the back
        // button's click listener is set.
        if (ci == null) {
            return;
        } else {
            mImageViews = ci.getImages2();
            if (mImageViews != null) {
                //添加小圆点
                ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
                //注意：创建小圆点一定要在adapter和设置监听之前
                if (mImageViews != null && mImageViews.size() > 0) {
                    tips = new ImageView[mImageViews.size()];
                    for (int i = 0; i < tips.length; i++) {
                        ImageView imageView = new ImageView(this);

                        // These 10×10 pixel params are replaced when addView is called below with
                        // the 5-pixel-margin LinearLayout params.
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(10, 10);
                        imageView.setLayoutParams(lp);

                        tips[i] = imageView;
                        // The first dot starts white and the rest grey; later changes go through
                        // setImageBackground.
                        if (i == 0) {
                            //小白点：
                            tips[i].setBackgroundResource(R.drawable.bg_ring_white1);

                        } else {
                            tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
                        }

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layoutParams.leftMargin = 5;
                        layoutParams.rightMargin = 5;
                        group.addView(imageView, layoutParams);
                    }

                    imageAdapter = new ImageAdapter(this);
                    pager.setAdapter(imageAdapter);
                    pager.setOnPageChangeListener(this);
                    // Because the adapter reports Integer.MAX_VALUE pages for several images, the
                    // raw position is used as the page index, and it maps to image position %
                    // size.
                    pager.setCurrentItem(position);
                }
            }

        }
        rela_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageLoader.getInstance() is a process-wide singleton, so clearing both caches here also
        // drops images cached by any other screen that uses the loader.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

        // Turns the virtual page index into a dot index; for example, page 7 with 3 images
        // highlights dot 1.
        setImageBackground(arg0 % mImageViews.size());

    }

    //遍历imageView，设置背景。
    private void setImageBackground(int selectItems) {
        // Every dot is reset on each call, so exactly one dot is white when selectItems is within
        // range.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
        }
    }

    /**
     * Keeps one page's child views; it is stored as the page view's tag so that recycled views
     * skip findViewById.
     */
    private class ViewHolder {
        XImageView imageView;
        ProgressBar loading;
        FrameLayout fragmentLayout;
    }

    public class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        /**
         * Filled by destroyItem and drained from the front by instantiateItem, so a removed page
         * view is reused before any new one is inflated.
         */
        LinkedList<View> mCaches = new LinkedList<View>();

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // With two or more images the pager reports Integer.MAX_VALUE pages, so swiping
            // appears endless; with zero or one image it reports the real count and does not loop.
            if (mImageViews.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return mImageViews.size();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final View view = (View) object;
            container.removeView(view);
            // The removed view is parked for reuse instead of being discarded.
            mCaches.add(view);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            ViewHolder holder;
            if (mCaches.size() == 0) {
                view = inflater.inflate(R.layout.item_cpnt_pager_image, container, false);
                holder = new ViewHolder();
                holder.imageView = (XImageView) view.findViewById(R.id.image);
                holder.loading = (ProgressBar) view.findViewById(R.id.loading);
                holder.fragmentLayout = (FrameLayout) view.findViewById(R.id.fragment_layout);
                view.setTag(holder);
            } else {
                // A recycled view already carries its ViewHolder as its tag, from the inflate
                // branch above.
                view = mCaches.removeFirst();
                holder = (ViewHolder) view.getTag();
            }




            // Maps the virtual page to a real image; for example, page 10 with 4 images shows
            // image 2.
            int imageframnum = (position) % mImageViews.size();
            ImageInfo imageInfo = mImageViews.get(imageframnum);

            holder.fragmentLayout.setBackgroundResource(R.drawable.background);
            String imageUrl;
            imageUrl = showImageView(imageInfo, INDEX);//显示图片判断

            // The image view's tag holds the URL it last started loading. Only a different URL
            // starts a new load and switches the frame to black; a view already tagged with this
            // URL keeps its image and the drawable background set above.
            if (!imageUrl.equals(holder.imageView.getTag())) {
                holder.imageView.setTag(imageUrl);
                setupXImageView(holder.imageView, imageUrl);
                holder.fragmentLayout.setBackgroundColor(Color.BLACK);
            }
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }
    }

    private void setupXImageView(final XImageView imageView, String imageUrl) {
        //使用缓存
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // Looks up the loader's disk cache by URL so that an already downloaded image is decoded
        // from file, not fetched again.
        File cacheFile = imageLoader.getDiskCache().get(imageUrl);

        if (cacheFile != null && cacheFile.exists()) {
            // toastShort has an empty body, so only the log line below reports a cache hit.
            toastShort("CacheFile: " + cacheFile);
            LogUtils.e("--------------->", "-------------------->" + "CacheFile");
            imageView.setImage(cacheFile, Bitmap.Config.ARGB_8888);
        } else {
            LogUtils.e("--------------->", "-------------------->" + "imageUrl-->" + imageUrl);
            // On a cache miss the loader downloads the image, and the listener then hands the
            // result to the XImageView.
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUriUri, View view, Bitmap loadedImage) {
                    // A recycled page that now shows another URL keeps its own image.
                    if (!imageUrl.equals(imageView.getTag())) {
                        return;
                    }
                    // After the download, the disk-cache file is preferred again, so the view
                    // decodes from file when one was written.
                    final File file = imageLoader.getDiskCache().get(imageUrl);
                    if (file != null && file.exists()) {
                        LogUtils.e("--------------->", "-------------------->" + "getDiskCache");
                        imageView.setImage(file);
                    } else {
                        LogUtils.e("--------------->", "-------------------->" + "setImage");
                        // It's could be crashed for Thread
                        downloadRunnable = new Runnable() {
                            public void run() {
                                imageView.setImage(loadedImage);
                            }
                        };
                        new Thread(downloadRunnable).start();
                    }
                }
            });
        }

        // Set again on every bind, replacing the listener from any earlier use of a recycled view.
        imageView.setActionListener(new XImageView.OnActionListener() {

            @Override
            public void onSingleTapped(XImageView ximgview, MotionEvent evt, boolean isSetted) {
            }

            @Override
            public void onLongPressed(XImageView ximgview, MotionEvent evt) {

                // A long press opens a new instance of this same activity with a copy of the
                // current intent's extras, so it shows the same circle at the same starting
                // position.
                Intent xx = new Intent(CpntImagePagerActivity.this, CpntImagePagerActivity.class);
                xx.putExtras(getIntent());
                startActivity(xx);

            }

            @Override
            public boolean onDoubleTapped(XImageView ximgview, MotionEvent evt) {
                return false;
            }

            @Override
            public void onSetImageFinished(XImageView ximgview, boolean success, Rect ret) {

            }


        });

    }

    /**
     * Has no body, so every toast requested through it shows nothing.
     */
    private void toastShort(String string) {
    }


}
