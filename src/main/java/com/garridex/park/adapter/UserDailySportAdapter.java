/*
 * Binds Dailysport records to rows of a device-list layout, caching each row's child views in a
 * ViewHolder stored as the row's tag so recycled rows skip findViewById. Each row shows the name,
 * a use-count label, a formatted time, whole kilometres, calories and a picture loaded through the
 * shared ImageLoader.
 */
package com.garridex.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.api.model.Dailysport;
import com.garridex.park.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserDailySportAdapter extends android.widget.BaseAdapter {
	/**
	 * 列表对象
	 */
	public List listItem = new ArrayList();
	/**
	 * Static, so every new adapter overwrites the display options shared by all instances.
	 */
	public static DisplayImageOptions options;
	private LayoutInflater mInflater;
	/**
	 * The list is kept by reference and its elements are cast to Dailysport in getView, so it must
	 * hold only that type.
	 */
	public UserDailySportAdapter(Context context,List listItem){
		mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
		options = Constants.getImageLoader();
	}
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
		 ViewHolder holder = null;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.listitem_user_device, null);
            holder = new ViewHolder();
            holder.itemText1 = (TextView)convertView.findViewById(R.id.item_text1);
            holder.itemText2 = (TextView)convertView.findViewById(R.id.item_text2);
            holder.itemText3 = (TextView)convertView.findViewById(R.id.item_text3);
            holder.itemText4 = (TextView)convertView.findViewById(R.id.item_text4);
            holder.itemText5 = (TextView)convertView.findViewById(R.id.item_text5);
            holder.itemImage =(ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        } 
        Dailysport dailysport = (Dailysport) listItem.get(position);
        String name = dailysport.getName();
		// Every text field is set on each bind, even to an empty string, so a recycled row never
		// keeps the previous record's text.
		if(name==null)
			name = "";
		holder.itemText1.setText(name);
		String usecnt = dailysport.getUse();
		if(usecnt!=null&&!usecnt.equals(""))
			holder.itemText2.setText("使用" + usecnt + "次");
		else
			holder.itemText2.setText("");
		// Time and kilo go through Integer.parseInt, so a non-numeric or out-of-range string
		// throws NumberFormatException here instead of leaving the field blank.
		if(dailysport.getTime()!=null&&!dailysport.getTime().equals(""))
			holder.itemText3.setText(Constants.formatMillisecond4(Integer.parseInt(dailysport.getTime())));
		else
			holder.itemText3.setText("");
		String meter ="";
		String kilo = dailysport.getKilo();
		// Integer division truncates metres to whole kilometres: for example "2500" gives 2500 /
		// 1000 = 2, and any value below 1000 shows "0".
		if(kilo!=null&&!kilo.equals(""))
			meter = Integer.parseInt(kilo) / 1000 + "";
		holder.itemText4.setText(meter);
		holder.itemText5.setText(dailysport.getCalorie());
		// A null image or thumb URL clears the picture. Otherwise the thumb URL only chooses the
		// source: non-empty loads the cover path, empty loads the bundled drawable.
		if(dailysport.getImage()!=null&&dailysport.getImage().getThumb_url()!=null){
			if (!dailysport.getImage().getThumb_url().equals("")) {
				// The picture path comes from getCover, not from the thumb URL, joined to a fixed
				// image host prefix.
				ImageLoader.getInstance().displayImage(
						"http://images.example/" + dailysport.getCover(),
						holder.itemImage, options);
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2131165496",
						holder.itemImage, options);
			}
		} else {
			ImageLoader.getInstance().displayImage(null, holder.itemImage, options);
		}
        return convertView;
	}
	
	 public final class ViewHolder {
		 public TextView itemText1;
		 public TextView itemText2;
		 public TextView itemText3;
		 public TextView itemText4;
		 public TextView itemText5;
		 public ImageView itemImage;
	 }
	
}
