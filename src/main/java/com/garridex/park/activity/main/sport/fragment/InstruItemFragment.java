/*
 * Shows the devices of one category in a two-column grid and opens PDeviceInfoActivity for a
 * tapped device. When its view is created it reads the category id from its "id" argument, and the
 * host can later call updateListData(int) with another id. selectShowListData filters the static
 * ApplyUtils.pDeviceInfos by parent id and an optional name fragment, copies the matches into
 * itemList, and setData rebuilds the grid adapter over that list. The device list must be filled
 * before the fragment creates its view. Lifecycle callbacks only log and defer to LazyFragment.
 */
package com.garridex.park.activity.main.sport.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.activity.main.sport.PDeviceInfoActivity;
import com.garridex.park.api.model.DataInfo3;
import com.garridex.park.sport.LazyFragment;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InstruItemFragment extends LazyFragment {

    private final String TAG = this.getClass().getSimpleName();
    private Handler mThirdHandler;

    /**
     * Inflated once and reused each time the view is created again.
     */
    private View rootView = null;
    private GridView instruc_item_grid = null;
    private TextView tv = null;
    private LinearLayout.LayoutParams lp_gd = null;
    private LinearLayout.LayoutParams lp_tv = null;
    /**
     * Current grid contents; the adapter holds this same list, so positions in the click handler
     * index into it.
     */
    private List<DataInfo3> itemList = new ArrayList();
    private GDAdapter adapter = null;

    public InstruItemFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        LogUtils.e(TAG, "onAttach...");
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");

        // A reused rootView has to be detached from its old parent first, because a view that
        // already has a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.instruc_item_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        instruc_item_grid = (GridView) rootView.findViewById(R.id.instruc_item_grid);
        tv = (TextView) rootView.findViewById(R.id.tv_jd_frg_main);
        // Fills the grid right away from the arguments, so the shared device list has to be loaded
        // already.
        updateListData();

        return rootView;
    }

    @Override
    protected void lazyLoad() {
    }

    protected void updateTitle() {
        if (getArguments() != null) {
            updateTitle(getArguments().getString("name"));
        }
    }

    protected void updateTitle(String name) {
        if (tv != null) {
            tv.setText(name);
        }
    }

    protected void updateListData() {
        if (getArguments() != null) {
            // The "id" argument must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            int pid = Integer.parseInt(getArguments().getString("id"));
            updateListData(pid);
        }
    }

    /**
     * Public entry called by the host when the category changes; an empty name means no name
     * filter.
     */
    public void updateListData(int pid) {
        selectShowListData(pid, "");
    }

    /**
     * Builds a new GDAdapter over itemList on each call and sets a new grid click listener.
     */
    private void setData() {
        int item_height = StringUtils.dip2px(getActivity(), 128);
        int tialLayoutHeight;
        if (itemList.size() % 3 == 0) {
            tialLayoutHeight = (itemList.size() / 3 + 2) * item_height;
        } else {
            tialLayoutHeight = (itemList.size() / 3 + 1) * item_height;
        }
        if (lp_gd == null) {
            lp_gd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tialLayoutHeight);
        }

        if (lp_tv == null) {
            lp_tv = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            30,
                            getActivity().getResources().getDisplayMetrics()));
        }
        instruc_item_grid.setNumColumns(2);
        instruc_item_grid.setVerticalSpacing(8);
        adapter = new GDAdapter(getActivity(), itemList);
        instruc_item_grid.setAdapter(adapter);
        instruc_item_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes itemList, which is also the adapter's list, so the tapped
                // cell and the opened device match.
                DataInfo3 bean = itemList.get(position);
                Intent intent = new Intent(InstruItemFragment.this.getActivity(), PDeviceInfoActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("deviceName", bean.getName());
                InstruItemFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.e(TAG, "onActivityCreated...");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtils.e(TAG, "onStart...");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume...");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.e(TAG, "onPause...");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.e(TAG, "onStop...");
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        LogUtils.e(TAG, "onDestroyView...");
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtils.e(TAG, "onDetach...");
        super.onDetach();

    }

    /**
     * GridAdapter
     */
    class GDAdapter extends BaseAdapter {
        Context context;
        /**
         * Holds the fragment's own itemList, so getCount and getItem follow later changes to that
         * list.
         */
        List results;
        /**
         * One holder is shared by all rows; getView reassigns it before each use.
         */
        ViewHolder holder = null;
        int imageId;

        public GDAdapter(Context context, List results) {
            this.context = context;
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataInfo3 category = (DataInfo3) results.get(position);
            // New rows inflate item_grid_image and cache their two views in a holder; recycled
            // rows get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null parent, the layout params of the item layout's root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, null);
                holder.tv = (TextView) convertView.findViewById(R.id.textview);
                holder.imv = (ImageView) convertView.findViewById(R.id.image);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            convertView.setTag(holder);

            holder.tv.setText(category.getName());
            // The device's image value and the row's ImageView are passed to showImageView.
            showImageView(category.getImage(), holder.imv);

            return convertView;
        }


        class ViewHolder {
            TextView tv;
            ImageView imv;
        }

    }


    /**
     * Keeps entries whose pid equals n; with a non-empty name they must also contain it, e.g. n 5
     * and "ab" keep only pid-5 devices whose name contains "ab".
     */
    private void selectShowListData(int n, String name) {
        List<DataInfo3> items = new ArrayList<>();
        // When no devices are loaded, itemList and the grid stay as they were.
        if (ApplyUtils.pDeviceInfos != null && ApplyUtils.pDeviceInfos.size() > 0) {
            for (int i = 0; i < ApplyUtils.pDeviceInfos.size(); i++) {
                DataInfo3 bean = ApplyUtils.pDeviceInfos.get(i);
                if (n == bean.getPid()) {
                    if (name != null && !name.equals("")) {
                        if (bean.getName().contains(name)) {
                            items.add(bean);
                        }
                    } else {
                        items.add(bean);
                    }
                }
            }

            // itemList is emptied and refilled in place, so the adapter that shares the list sees
            // the new contents.
            itemList.clear();
            itemList.addAll(items);
            items.clear();
            setData();
        }
    }

}
