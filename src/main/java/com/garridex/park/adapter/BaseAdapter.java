/*
 * Generic list adapter that holds a list of arbitrary objects, inflates one fixed row layout per
 * position and hands each row to a caller-supplied InitViewData callback for binding. The list is
 * held by reference, so addList, clearList and the caller's own edits all change the same rows the
 * ListView counts.
 */
package com.garridex.park.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *常用基础listView适配器
 *BaseAdapter.java 
 */
public class BaseAdapter extends android.widget.BaseAdapter {
	private LayoutInflater inflater;
	private InitViewData initData;
	private List<Object> dataList = new ArrayList<Object>();
	private int selectItem = -1;
	private int convertViewId;
	private Activity infoext;
	
	public BaseAdapter(Activity infoext,List<Object> dataList,int convertViewId,InitViewData initData){
		this.infoext = infoext;
		this.initData = initData;
		// Stored by reference, not copied; none of these methods calls notifyDataSetChanged, so
		// callers must do so after changing the list.
		this.dataList = dataList;
		this.convertViewId = convertViewId;
		this.inflater = LayoutInflater.from(infoext);
	}
	/**
	 * 添加列表数据
	 * @param newDate
	 */
	public void addList(Collection<? extends Object> newDate){
		if(newDate!=null&&newDate.size()>0){
			this.dataList.addAll(newDate);
		}
	}
	
	public List<Object> getList(){
		return dataList;
	}
	/**
	 * 清空列表数据
	 */
	public void clearList(){
		if(dataList!=null&&dataList.size()>0){
			dataList.clear();
		}
	}
	
	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so the callback must overwrite every field it sets,
		// or values from an earlier position remain.
		if(convertView == null){
			convertView = inflater.inflate(convertViewId,null);
		}
		if(initData!=null){
			initData.initViewData(convertView,dataList,position);
		}
		return convertView;
	}
	
	public interface InitViewData{
		public void initViewData(View convertView,List<Object> dataList,int position);
	}
}
