/*
 * List adapter that shows news summaries, one row per Abstract, with title, summary text and a
 * thumbnail. getView reuses recycled rows through a ViewHolder stored as the row's tag, fills the
 * texts from the item at that position and hands image choice to showImageView. The item list is
 * the caller's own list held by reference, so rows change when the caller mutates it and calls
 * notifyDataSetChanged.
 */
package com.garridex.park.activity.main.news;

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

public class MyNewsAdapter extends BaseAdapter {
	/**
	 * Caches the child views of one row so a recycled row skips the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView itemText;
		public TextView itemText2;
		public ImageView itemImage;
		public TextView countText; // 观看数
		public TextView sourceText; // 来源
		public ImageView img;
	}
	/**
	 * Holds raw objects; getView casts each one to Abstract, so any other element type fails when
	 * its row is drawn.
	 */
	private List listItem = new ArrayList();
	private Context context;
	private String TAG = this.getClass().getSimpleName();
	private LayoutInflater mInflater;
	
	private DisplayImageOptions options;
	/**
	 * context must be an Activity, because getView casts it to Activity for the title layout call.
	 */
	public MyNewsAdapter(Context context, List listItem) {
		this.mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
		this.context = context;
		this.options = Constants.getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		if (listItem == null) {
			return 0;
		}
		return listItem.size();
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
		LogUtils.v(TAG, "MyListViewBase", "getView " + position + " "
				+ convertView);
		ViewHolder viewHolder = null;
		// New rows are inflated and get a fresh holder; recycled rows carry their holder in the
		// tag set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_abstract, null);
			viewHolder = new ViewHolder();
			viewHolder.itemText = (TextView) convertView
					.findViewById(R.id.item_text);
			viewHolder.itemText2 = (TextView) convertView
					.findViewById(R.id.item_text2);
			viewHolder.itemImage = (ImageView) convertView
					.findViewById(R.id.item_image);
			viewHolder.countText = (TextView)convertView.findViewById(R.id.count_text);
			viewHolder.sourceText = (TextView)convertView.findViewById(R.id.source_text);
			viewHolder.img =  (ImageView) convertView
					.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Abstract md = (Abstract) listItem.get(position);
		
		// The text shown is what ApplyUtils.getLineString returns for this title view with the
		// arguments 2 and 0.0F, not the raw title.
		String lineString = ApplyUtils.getLineString((Activity) context,viewHolder.itemText, md.getTitle(), 2, 0.0F);
		// 设置资讯标题
		viewHolder.itemText.setText(lineString);
		viewHolder.itemText2.setText(md.getAbstractStr());
		// 展示小图
		showImageView(md.getImage(), viewHolder.itemImage);
		return convertView;
	}

	

	/**
	 * 改变长文本的字体
	 * 
	 * @param maxlines
	 *            行高上限
	 */
	private void changeListItemTextSize(final Context context,
			final TextView text, final int maxlines, final TextView text2,
			final TextView v, final TextView v2) {
		text.post(new Runnable() {

			@Override
			public void run() {
				// 根据每个textview总的line个数及每行的高度来判断字体的大小
				int lines = text.getLineCount();
				int lineHeight = text.getLineHeight();
				LogUtils.i("Alex", "line=" + lines);
				LogUtils.i("Alex", "lineHeight=" + lineHeight);

				float textSize = text.getTextSize();
				float result = StringUtils.px2sp(context, textSize);
				if (lines > 0 && lineHeight > maxlines && result > 6) {
					text.setTextSize(result - 1);
					changeListItemTextSize(context, text,maxlines, text2, v, v2);
					changeListItemTextSize(context, text2);
					changeListItemTextSize(context, v);
					changeListItemTextSize(context, v2);
				}
			}
		});
	}

	private void changeListItemTextSize(final Context context,final TextView text) {
		text.post(new Runnable() {

			@Override
			public void run() {

				float textSize = text.getTextSize();
				float result = StringUtils.px2sp(context, textSize);
				if (result > 6) {
					text.setTextSize(result - 1);
				}
			}
		});
	}


	/**
	 * Chooses an image URI in rising priority: a bundled drawable by default, the remote thumbnail
	 * when the info has a non-zero id and a non-empty thumb URL, and a local file when the service
	 * returns a stored path that isImage also accepts. For example, a null info or one with id 0
	 * leaves both candidates empty, so the default drawable is shown.
	 */
	public void showImageView(ImageInfo imageInfo, ImageView imgView) {
		String light_url = "";
		String bip = "";
		if (imageInfo != null) {
			if (imageInfo.getId()!=0) {
				// 获取默认资讯图片
				light_url = imageInfo.getThumb_url();
				int id = imageInfo.getId();
				// 先判断本地有没有，有就加载本地图片，没有就联网获取图片
				bip = new VendingServiceApi().getImagePath1(id + "");
			}
		}

		String imguri = "drawable://2131165496";
		if (light_url != null && !light_url.equals("")) {
			// 如果地址有效
			imguri = "http://images.example/" + light_url;
		}

		if (bip != null && !bip.equals("")) {// 取出本地表达式的值如果不为空，则加载本地图片
			if (!new VendingServiceApi().isImage(bip).equals("")) {// 本地路径下是否有图
				imguri = "file://" + bip;
			}
		}
		// The tag records the URI last requested for this view, so a recycled row already showing
		// the same image is not loaded again.
		if (!imguri.equals(imgView.getTag())) {
			ImageLoader.getInstance().displayImage(imguri, imgView, options);
			imgView.setTag(imguri);
		}
		
	}


}
