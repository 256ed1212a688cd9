/*
 * Adapts a list of Abstract items to listitem_abstract rows, each showing a title trimmed by
 * ApplyUtils, a summary and an image. getView reuses rows through ViewHolder tags and calls
 * showImageView. showImageView picks a default drawable, a thumbnail URL or a local file path, and
 * loads it through ImageLoader only when the row's tag holds a different URL. The context must be
 * an Activity because getView casts it. The two changeListItemTextSize methods shrink text sizes
 * in steps posted to each view's queue.
 */
package com.garridex.park.activity.user.friends;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list. A null list gives zero rows through
     * getCount.
     */
    private List listItem = new ArrayList();
    private String TAG = this.getClass().getSimpleName();

    private Context context;
    private DisplayImageOptions options;

    public FriendsCircleAdapter(Context context, List listItem) {
        this.mInflater = LayoutInflater.from(context);
        this.listItem = listItem;
        this.context = context;
        // One set of display options is reused for every image this adapter loads.
        options = Constants.getImageLoader();
    }

    public int getCount() {
        if(listItem == null){
            return 0;
        }else{
            return listItem.size();
        }
    }

    public Object getItem(int position) {
        return listItem.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtils.v(TAG, "MyListViewBase", "getView " + position + " " + convertView);

        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's XML layout params are not applied.
            convertView = mInflater.inflate(R.layout.listitem_abstract, null);
            holder = new ViewHolder();
            holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.sourceText = (TextView) convertView.findViewById(R.id.source_text);
            holder.img = (ImageView) convertView.findViewById(R.id.img);

            // The holder rides on the row's tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items must be Abstract; any other type throws ClassCastException here.
        Abstract abstracts = (Abstract) listItem.get(position);

        // The title goes through getLineString with 2 and 0, and its return value is what the row
        // shows.
        String temp = ApplyUtils.getLineString((Activity) context,holder.itemText,abstracts.getTitle(),2,0);
        holder.itemText.setText(temp);

        holder.itemText2.setText(abstracts.getAbstractStr());

        showImageView(abstracts.getImage(), holder.itemImage);

        return convertView;
    }

    /**
     * 行高超过给定值时，逐步缩小字体（不小于6sp），
     * 并同时缩小其余三个控件的字体
     */
    private void changeListItemTextSize(final Context context, final TextView ztv, final int length, final TextView svtv, final TextView svtv1, final TextView svtv2) {
        // The check is posted so it runs after layout, when getLineCount and getLineHeight report
        // real values rather than zero.
        ztv.post(new Runnable() {
            @Override
            public void run() {
                int allLine = ztv.getLineCount();
                int lineHeight = ztv.getLineHeight();
                LogUtils.i("Alex", "line=" + allLine);
                LogUtils.i("Alex", "lineHeight=" + lineHeight);
                float textSize = ztv.getTextSize();
                float px2sp = StringUtils.px2sp(context, textSize);
                // Stops when there are no lines, when the line height fits within length, or when
                // the size is 6sp or less. Example: line height 40px, length 30 and 14sp sets 13sp
                // and re-posts, repeating until the height is 30 or less or the 6sp floor is
                // reached.
                if (allLine > 0 && lineHeight > length && px2sp > 6) {
                    // setTextSize(float) takes sp units, which is why the pixel size was converted
                    // first.
                    ztv.setTextSize(px2sp - 1);
                    // Recursion re-posts rather than looping, so each step measures the layout
                    // produced by the previous size.
                    changeListItemTextSize(context, ztv, length, svtv, svtv1, svtv2);

                    // Every shrink step of the main view also shrinks each of the other three by
                    // 1sp, each against its own 6sp floor.
                    changeListItemTextSize(context, svtv);
                    changeListItemTextSize(context, svtv1);
                    changeListItemTextSize(context, svtv2);
                }
            }
        });
    }

    /**
     * 字体大于6sp时缩小1sp
     */
    private void changeListItemTextSize(final Context context, final TextView ztv) {
        ztv.post(new Runnable() {
            @Override
            public void run() {
                float textSize = ztv.getTextSize();
                float px2sp = StringUtils.px2sp(context, textSize);
                // The floor check is on the size before the step: 6.5sp still shrinks to 5.5sp,
                // while 6sp stays.
                if (px2sp > 6) {
                    ztv.setTextSize(px2sp - 1);
                }
            }
        });
    }

    public void showImageView(ImageInfo imageInfo,ImageView imageView){
        String imageUrl = "";
        String path = "";
        // No info or an id of 0 leaves both imageUrl and path empty, so the default drawable is
        // used.
        if(imageInfo != null && imageInfo.getId() != 0){
            imageUrl = imageInfo.getThumb_url();
            String name = imageInfo.getId()+"";
            VendingServiceApi vendingServiceApi = new VendingServiceApi();
            path = vendingServiceApi.getImagePath1(name+"");
        }
        String url = "drawable://2131165496";
        // A non-empty thumbnail name replaces the default with a remote URL.
        if(imageUrl != null && !imageUrl.equals("")){
            url = "http://images.example/"+imageUrl;
        }
        // Checked after the remote URL, so a local file wins whenever isImage returns a non-empty
        // string for the path.
        if(path != null && !path.equals("")){
            VendingServiceApi vendingServiceApi = new VendingServiceApi();
            String exs = vendingServiceApi.isImage(path);
            if(!exs.equals("")){
                url = "file://"+path;
            }
        }
        // The tag stores the last URL shown in this view, so a recycled row with the same URL
        // skips a reload and a changed URL triggers one.
        if(!url.equals(imageView.getTag())) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
            imageView.setTag(url);
        }
    }

    /**
     * Caches the row's child views after the first inflate; only itemText, itemText2 and itemImage
     * are written in getView.
     */
    public final class ViewHolder {
        public TextView itemText;
        public TextView itemText2;
        public ImageView itemImage;
        public TextView countText;
        public TextView sourceText;
        public ImageView img;
    }
}
