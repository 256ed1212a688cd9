/*
 * Feeds a ListView with Abstract items; each row shows a fitted title, a summary and a thumbnail.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag. showImageView chooses
 * the image source: a default drawable, the remote thumbnail, or a local file when the service
 * reports one for the image id. The list given to the constructor is used as is, so callers change
 * the rows by mutating it and notifying the adapter. The two changeListItemTextSize helpers shrink
 * text by 1 sp at a time after layout.
 */
package com.garridex.park.user.friends;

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
    private List listItem = new ArrayList();
    private String TAG = getClass().getSimpleName();
    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    private Context context;


    /**
     * 构造函数
     *
     * @param context
     * @param listItem
     */
    public FriendsCircleAdapter(Context context, List listItem) {
        this.mInflater = LayoutInflater.from(context);
        this.listItem = listItem;
        this.context = context;
        // Display options come from Constants and are shared by every image this adapter loads.
        this.options = Constants.getImageLoader();
    }

    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing on size().
        if (listItem == null) return 0;
        return listItem.size();
    }

    public Object getItem(int position) {
        return listItem.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        //显示视图 - 直接找到子View去修改图片文字内容。
        LogUtils.v(TAG, "MyListViewBase", "getView " + position + " " + convertView);
        ViewHolder holder = null;
        // 先判断当前的项是否是由缓存返回的，是就不用再重新创建一个view，否则重新创建一个view
        if (convertView == null) {//当前的项没有缓存
            // The row is inflated with a null parent, so layout params on the XML root are not
            // applied to it.
            convertView = mInflater.inflate(R.layout.listitem_abstract, null);
            holder = new ViewHolder();
            holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.sourceText = (TextView) convertView.findViewById(R.id.source_text);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);//缓存holder，传递给convertView
        } else {
            holder = (ViewHolder) convertView.getTag();//getTag获取holder
        }
        //根据position获取数据
        Abstract item = (Abstract)listItem.get(position);
        String str = item.getTitle();
        // The context is cast to Activity, so this adapter must be built with an Activity; the
        // title is fitted to itemText by getLineString with the arguments 2 and 0.
        String string = ApplyUtils.getLineString((Activity) context, holder.itemText, str, 2, 0);
        holder.itemText.setText(string);
        holder.itemText2.setText(item.getAbstractStr());
        showImageView(item.getImage(),holder.itemImage);
        return convertView;
    }

    /**
     * After layout, while the view has at least one line, a line height above height and a size
     * above 6 sp, the main text drops by 1 sp and is checked again on the next post. Each round
     * also drops the three companion views by 1 sp; for example, 9 sp goes to 8, then 7, then 6,
     * and stops.
     */
    private void changeListItemTextSize(final Context context, final TextView textView, final int height
            , final TextView itemText3, final TextView itemText4, final TextView itemText5) {
        // post defers the measurement until the view is laid out, because getLineCount reports 0
        // before then; the lineCount check relies on this.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = textView.getLineCount();
                int linHeight = textView.getLineHeight();
                LogUtils.i("Alex","line="+lineCount);
                LogUtils.i("Alex","lineHeight="+linHeight);

                float textSize = textView.getTextSize();
                float fontSize = StringUtils.px2sp(context, textSize);
                if(lineCount>0&&linHeight>height&&fontSize>6){
                    textView.setTextSize(fontSize-1);
                    changeListItemTextSize(context,textView,height,itemText3,itemText4,itemText5);
                    changeListItemTextSize(context,itemText3);
                    changeListItemTextSize(context,itemText4);
                    changeListItemTextSize(context,itemText5);
                }
            }
        });
    }

    /**
     * Applies the same single 1 sp shrink to one view once per call, and skips it when the size is
     * 6 sp or less.
     */
    private void changeListItemTextSize(final Context context, final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                float textSize = textView.getTextSize();
                float fontSize = StringUtils.px2sp(context, textSize);
                if(fontSize>6){
                    textView.setTextSize(fontSize-1);
                }
            }
        });
    }

    public void showImageView(ImageInfo image,ImageView view){
        String imgPath = "";
        String localPath = "";
        //存在图片判断是否已经存入本地
        if(image!=null&&image.getId()!=0){
            //默认config网络图片
            imgPath = image.getThumb_url();
            //从id查询本地图片路径
            String id1 = ""+image.getId();
            localPath = new VendingServiceApi().getImagePath1(""+id1);
        }
        //默认图片
        String url = "drawable://2131165496";
        // Later checks override earlier ones, so the order is default, then remote, then local.
        // The local path wins only if isImage returns a non-empty string for it.
        if (imgPath!=null && !imgPath.equals("")) {
            url = "http://images.example/" + imgPath;
        }
        if (localPath!=null && !localPath.equals("") && !new VendingServiceApi().isImage(localPath).equals("")) {
            url = "file://" + localPath;
        }
        // The tag holds the last URL loaded into this view, so a recycled row showing the same
        // image skips a reload.
        if(!url.equals(view.getTag())){
            //不相等加载图片
            ImageLoader.getInstance().displayImage(url, view, options);
            view.setTag(url);
        }
    }

    /**
     * 类ViewHolder 用于缓存控件
     */
    public final class ViewHolder {
        public TextView itemText;
        public TextView itemText2;
        public ImageView itemImage;
        public ImageView img;
        public TextView countText;
        public TextView sourceText;
    }
}
