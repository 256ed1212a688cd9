/*
 * Fills the rows of an event list from a list of Abstract items that the caller owns and keeps
 * changing. Each row shows the title, place, formatted start date, type label and status label,
 * with grey or orange styling chosen from the status code. Recycled rows reuse a ViewHolder stored
 * in the row's tag, and every text, style and image is set again so that nothing from the row's
 * previous item remains. showImageView picks a local file, a network thumbnail or a default
 * drawable, and skips reloading when the view already shows that URL.
 */
package com.garridex.park.activity.find.event;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyEventsAdapter extends BaseAdapter {

  private String TAG = getClass().getSimpleName();
  private LayoutInflater mInflater;
  /**
   * Replaced by the caller's list in the constructor, so the caller's later changes appear after
   * notifyDataSetChanged.
   */
  private List listItem = new ArrayList();
  private DisplayImageOptions options;
  private Context context;

  /**
   * The context must be an Activity, because getView casts it when it measures the title.
   */
  public MyEventsAdapter(Context context, List listItem) {
    mInflater = LayoutInflater.from(context);
    this.listItem = listItem;
    this.context = context;
    options = Constants.getImageLoader();
  }

  /**
   * A null list is treated as empty instead of failing.
   */
  public int getCount() {
    if (listItem == null)
      return 0;
    return listItem.size();
  }

  /**
   * Delegates directly to List.get, so a position outside the list throws
   * IndexOutOfBoundsException.
   */
  public Object getItem(int position) {
    return listItem.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(final int position, View convertView, ViewGroup parent) {

    ViewHolder holder = null;
    LogUtils.v(TAG, "getView " + position + " " + convertView);
    // A new row inflates the layout once and caches its child views in the holder; a recycled row
    // reads the holder back from its tag.
    if (convertView == null) {
      convertView = mInflater
        .inflate(R.layout.listitem_event, null);

      holder = new ViewHolder();
      holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
      holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
      holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
      holder.itemText3 = (TextView) convertView.findViewById(R.id.item_text3);
      holder.textView1 = (TextView) convertView.findViewById(R.id.text_view1);
      holder.textView2 = (TextView) convertView.findViewById(R.id.text_view2);
      convertView.setTag(holder);// and this one the link between them
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Every element must be an Abstract, or this cast throws ClassCastException.
    Abstract abstractInfo = (Abstract) listItem.get(position);

    String title = ApplyUtils.getLineString((Activity) context,holder.itemText,abstractInfo.getTitle(),2,0f);
    holder.itemText.setText(title);
    holder.itemText2.setText(abstractInfo.getProvince() + "." + abstractInfo.getCity());

    Date event_start_time = null;
    try {
      String activityTime = abstractInfo.getEvent_start_time();
      // Cleared first so that a recycled row shows no stale date when the start time is null or
      // fails to parse.
      holder.itemText3.setText("");
      if (activityTime != null) {
        // A ParseException here leaves the date empty. The type and status labels are still set
        // below.
        event_start_time = Constants.dateFormat.parse(activityTime);
        String str_date = Constants.dateFormat2.format(event_start_time);
        holder.itemText3.setText(str_date);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
      //设置展示活动类型，活动状态
      holder.textView1.setText(ApplyUtils.getEventTypeName(abstractInfo.getType()));

      // A status of 4 gets the grey styling and every other value gets the orange one. Both
      // branches set all three properties, so a recycled row never keeps the previous item's
      // colours.
      int eventStatus = ApplyUtils.getEventStatusName(abstractInfo);

      if(eventStatus == 4)
      {
        holder.textView1.setBackgroundResource(R.drawable.bg_left_bottom_grey_white);
        holder.textView2.setBackgroundResource(R.drawable.bg_left_bottom_grey_white2);
        holder.textView2.setTextColor(ContextCompat.getColor(context, R.color.grey_color5));
      }
      else
      {
        holder.textView1.setBackgroundResource(R.drawable.bg_left_bottom_orange_white);
        holder.textView2.setBackgroundResource(R.drawable.bg_left_bottom_orange_white2);
        holder.textView2.setTextColor(ContextCompat.getColor(context,R.color.text_orange));
      }

      holder.textView2.setText(ApplyUtils.getEventStatusName(eventStatus));
    //显示图片
    showImageView(abstractInfo.getImage(),holder.itemImage);
    return convertView;
  }

  /**
   * Holds the child views of one row so that getView avoids repeated findViewById calls.
   */
  public final class ViewHolder {
    public ImageView itemImage;
    public TextView itemText;
    public TextView itemText2;
    public TextView itemText3;
    public TextView textView1;//活动类型
    public TextView textView2;//活动状态
  }
  private void changeListItemTextSize(final Context context, final TextView timeTxt, final int lineCount, final TextView addressTxt,
                                      final TextView distanceTxt, final TextView priceTxt)
  {
    TextView timeTxt_ = timeTxt;
    timeTxt_.post(new Runnable() {
      @Override
      public void run() {
        int lines = timeTxt.getLineCount();
        int lineHeight = timeTxt.getLineHeight();
        LogUtils.i(TAG,"line="+lines);
        LogUtils.i(TAG,"lineHeight="+lineHeight);

        float pixel = timeTxt.getTextSize();
        float size = StringUtils.px2sp(context,pixel);
        if(lines > 0 && lineHeight > lineCount && size > 6)
        {
          timeTxt.setTextSize(size-1);
          //在循环一下
          changeListItemTextSize(context,timeTxt,lineCount,addressTxt,distanceTxt,priceTxt);
          changeListItemTextSize(context,addressTxt);
          changeListItemTextSize(context,distanceTxt);
          changeListItemTextSize(context,priceTxt);
        }
      }
    });
  }

  private void changeListItemTextSize(final Context context, final TextView txt)
  {
    TextView timeTxt_ = txt;
    timeTxt_.post(new Runnable() {
      @Override
      public void run() {
        float pixel = txt.getTextSize();
        float size = StringUtils.px2sp(context,pixel);
        if(size > 6)
        {
          txt.setTextSize(size-1);
        }
      }
    });
  }

  /**
   * Chooses the image URL in three steps, and each later step overrides the earlier ones. The
   * default drawable URI is used first, then the network thumbnail if one is present, then the
   * local file if getImagePath1 returns a path that isImage accepts. A null info or an id of 0
   * leaves the default drawable.
   */
  public void showImageView(ImageInfo info,ImageView imgView) {
    String picThumbUrl = "";
    String imagePath = "";
    int mImageNum = 0;
    if(info !=null && info.getId() != 0)//网络url路径
    {
      picThumbUrl = info.getThumb_url();
      mImageNum = info.getId();
      VendingServiceApi vendingServiceApi = new VendingServiceApi();
      imagePath = vendingServiceApi.getImagePath1(mImageNum + "");//本地路径
    }

    String url = "drawable://2131165496";
    if(picThumbUrl != null && !picThumbUrl.equals(""))
    {
      url = "http://images.example/" + picThumbUrl;
    }

    if(imagePath != null && !imagePath.equals("") && !new VendingServiceApi().isImage(imagePath).equals(""))
    {
      url = "file://" + imagePath;
    }

    // The view's tag records the last URL loaded into it, so a recycled row showing the same image
    // does not start another load.
    if (!url.equals(imgView.getTag())) {
      ImageLoader.getInstance().displayImage(url, imgView, options);
      imgView.setTag(url);
    }
  }
}
