/*
 * Connects a PDeviceInfoActivity to the views in its content and wires click handling for three of
 * them. The constructor resolves every bound field by id. For rela_back, tv_btn and devices_more
 * it also installs a debounced listener that forwards to the activity's single onClick, which
 * switches on the view id. Those three views are kept in fields so that unbind can detach their
 * listeners after nulling the activity's view fields. unbind may run only once.
 */
package com.garridex.park.activity.main.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class PDeviceInfoActivity_ViewBinding<T extends PDeviceInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; the next two fields
   * serve the same purpose.
   */
  private View relaBackView;

  private View tvBtnView;

  private View devicesMoreView;

  @UiThread
  public PDeviceInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Looked up first as a plain View so that the same reference can be cast into the field and
    // given a listener. The message names both the field and the method, so a missing id reports
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
    // As a DebouncingOnClickListener it drops a tap that arrives right after the previous one, so
    // onClick is not launched twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    target.text1_view = Utils.findRequiredViewAsType(source, R.id.text1_view, "field 'text1_view'", TextView.class);
    target.text2_view = Utils.findRequiredViewAsType(source, R.id.text2_view, "field 'text2_view'", TextView.class);
    target.text3_view = Utils.findRequiredViewAsType(source, R.id.text3_view, "field 'text3_view'", TextView.class);
    target.deviceMode = Utils.findRequiredViewAsType(source, R.id.deviceMode, "field 'deviceMode'", TextView.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", LinearLayout.class);
    target.address_text = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'address_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devices_more, "field 'devices_more' and method 'onClick'");
    target.devices_more = Utils.castView(view, R.id.devices_more, "field 'devices_more'", TextView.class);
    devicesMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", LinearLayout.class);
    target.video_text = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'video_text'", TextView.class);
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before the saved click views, which are null after the first
    // run, would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.image_view = null;
    target.text1_view = null;
    target.text2_view = null;
    target.text3_view = null;
    target.deviceMode = null;
    target.address_layout = null;
    target.address_text = null;
    target.devices_more = null;
    target.video_layout = null;
    target.video_text = null;
    target.mNiceVideoPlayer = null;
    target.viewPager = null;
    target.group = null;

    // The listeners are removed through the saved views, because the activity's own references to
    // them were just nulled. The listeners capture target, so without this step the views would
    // still call into the unbound activity.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    devicesMoreView.setOnClickListener(null);
    devicesMoreView = null;

    this.target = null;
  }
}
