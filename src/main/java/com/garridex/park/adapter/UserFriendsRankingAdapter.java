/*
 * Binds FriendInfo records to rows of a ranking layout, where each row shows its rank from list
 * order, the friend's name, a step label and a portrait. A ViewHolder cached in the row's tag
 * avoids repeated lookups, and the stored Context resolves the colours that mark the row whose
 * friend id matches the id given at construction.
 */
package com.garridex.park.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.api.model.MessagesInfo;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserFriendsRankingAdapter extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	public List listItem = new ArrayList();
	private int id = 0;
	/**
	 * With this constructor id stays 0, so a rank is highlighted only for a friend whose id equals
	 * 0. Elements are cast to FriendInfo in getView despite the parameter type.
	 */
	public UserFriendsRankingAdapter(Context context,List<MessagesInfo> listItem){
		mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
		this.context = context;
		options = Constants.getImageLoader();
	}
	/**
	 * @param id 个人id
	 */
	public UserFriendsRankingAdapter(Context context,List<MessagesInfo> listItem,int id){
		mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
		this.context = context;
		this.id = id;
		options = Constants.getImageLoader();
	}
	public DisplayImageOptions options;
	private Context context;
	@Override
	public int getCount() {
		return listItem==null?0:listItem.size();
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
		 ViewHolder holder = null;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.listitem_friends_ranking_list, null);
            holder = new ViewHolder();
            holder.itemImage = (ImageView)convertView.findViewById(R.id.item_image);
            holder.itemNum = (TextView)convertView.findViewById(R.id.item_num);
            holder.itemText = (TextView)convertView.findViewById(R.id.item_text);
            holder.itemText2 = (TextView)convertView.findViewById(R.id.item_text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        } 
        FriendInfo friendInfo  = (FriendInfo)listItem.get(position);
        // The rank is the one-based list position, so list order is the ranking: position 0 shows
        // "1", position 4 shows "5".
        holder.itemNum.setText((position+1)+"");
        // Reset to gray on every bind before the id check, because a recycled row that was
        // highlighted would otherwise keep the highlight colour.
        holder.itemNum.setTextColor(ContextCompat.getColor(context, R.color.gray_color1));
        if(id==friendInfo.getId())
        	holder.itemNum.setTextColor(ContextCompat.getColor(context, R.color.login_blue_color));
        holder.itemText.setText(friendInfo.getName());
        holder.itemText2.setText(0+"步");
        String portrait_url = friendInfo.getPortrait_url();
        // A non-empty portrait path is joined to a fixed image host prefix, and a null or empty
        // one falls back to a bundled drawable; unlike the friends list, this uses the plain
        // display options with no URL tag check.
        if(portrait_url!=null&&!portrait_url.equals("")){
        	 ImageLoader.getInstance().displayImage("http://images.example/"+portrait_url, holder.itemImage, options);
        }else{
        	 ImageLoader.getInstance().displayImage("drawable://2131165540", holder.itemImage, options);
        }
        return convertView;
	}
    
	 public final class ViewHolder {
		 public ImageView itemImage;
		 public TextView itemText;
		 public TextView itemText2;
		 public TextView itemNum;
	 }
	
}
