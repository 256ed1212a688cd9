/*
 * Binds FriendInfo records to rows of a friends layout, with a ViewHolder cached in each row's
 * tag. A flag chosen at construction decides whether a second label appears on every row and what
 * it says, and showImageView loads each portrait with circular display options, skipping the load
 * when the ImageView already shows the same URL.
 */
package com.garridex.park.adapter;

import android.content.Context;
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

public class UserFriendsAdapter extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	public List listItem = new ArrayList();
	private int flag = 0;
	/**
	 * The parameter is typed List<MessagesInfo>, but getView casts each element to FriendInfo, so
	 * the list must actually hold FriendInfo objects or binding throws ClassCastException.
	 */
	public UserFriendsAdapter(Context context,List<MessagesInfo> listItem){
		mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
		options = Constants.getImageLoader();
	}
	/**
	 * @param flag 1添加好友，2通过
	 */
	public UserFriendsAdapter(Context context,List<MessagesInfo> listItem,int flag){
		mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
		this.flag = flag;
		options = Constants.getImageLoader();
	}
	public DisplayImageOptions options;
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
        	convertView = mInflater.inflate(R.layout.listitem_friends_list, null);
            holder = new ViewHolder();
            holder.itemImage = (ImageView)convertView.findViewById(R.id.item_image);
            holder.itemText = (TextView)convertView.findViewById(R.id.item_text);
            holder.itemText2 = (TextView)convertView.findViewById(R.id.item_text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        } 
        FriendInfo friendInfo = (FriendInfo) listItem.get(position);
        // Hidden first so a recycled row resets; flag 1 shows the add-friend label and flag 2 the
        // approve label, while any other positive flag makes the label visible with whatever text
        // the view already had.
        holder.itemText2.setVisibility(View.GONE);
        if(flag>0){
        	holder.itemText2.setVisibility(View.VISIBLE);
        	if(flag==1){
        		holder.itemText2.setText("添加好友");
        	}else if(flag==2){
        		holder.itemText2.setText("通过");
        	}
        }
		holder.itemText.setText(friendInfo.getName());
        showImageView(friendInfo.getPortrait_url(), holder.itemImage);
        return convertView;
	}
    
    /**
	 * 显示图片
	 * 
	 * @param pic
	 * @param imageView
	 */
	public void showImageView(String pic, ImageView imageView) {
		String url = "drawable://2131165496";
		if (pic != null && !pic.equals("")) {
			url = "http://images.example/" + pic;
		}
		// The ImageView's own tag remembers the last URL it was asked to load, separate from the
		// row view's tag that holds the ViewHolder. When a recycled row gets the same URL again,
		// no new load starts.
		if (!url.equals(imageView.getTag())) {
			ImageLoader.getInstance().displayImage(url, imageView,
					Constants.getCircleImageLoader());
			imageView.setTag(url);
		}
	}
	 public final class ViewHolder {
		 public ImageView itemImage;
		 public TextView itemText;
		 public TextView itemText2;
	 }
	
}
