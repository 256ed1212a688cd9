/*
 * Looks up LiveInfoActivity's twelve bound views inside a source view, casts each one to the type
 * of its field and stores it on the activity. It also wires clicks on rela_back to the activity's
 * onClick through a debouncing listener. A required view that is missing or has the wrong type
 * makes the constructor fail with a message naming the field. unbind nulls all twelve fields,
 * detaches the listener and clears target, so a second call throws.
 */
package com.garridex.park.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class LiveInfoActivity_ViewBinding<T extends LiveInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the rela_back view so unbind can remove its listener.
   */
  private View view2131231475;

  @UiThread
  public LiveInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The messages use the field names rather than the ids, so a missing rela_back is reported as
    // relaBack with method onClick.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // The listener captures target and routes each click to onClick; rapid repeat clicks are
    // filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.info_text1_num = Utils.findRequiredViewAsType(source, R.id.info_text1_num, "field 'info_text1_num'", TextView.class);
    target.info_text1_text = Utils.findRequiredViewAsType(source, R.id.info_text1_text, "field 'info_text1_text'", TextView.class);
    target.info_text2_num = Utils.findRequiredViewAsType(source, R.id.info_text2_num, "field 'info_text2_num'", TextView.class);
    target.info_text2_text = Utils.findRequiredViewAsType(source, R.id.info_text2_text, "field 'info_text2_text'", TextView.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", LinearLayout.class);
    // The video_view element must be a NiceVideoPlayer; if it is any other class, the cast fails
    // with the message naming mNiceVideoPlayer.
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null listener
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.info_text1_num = null;
    target.info_text1_text = null;
    target.info_text2_num = null;
    target.info_text2_text = null;
    target.video_layout = null;
    target.mNiceVideoPlayer = null;

    // Detaching the listener drops the view's reference, through the captured target, to the
    // activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;

    this.target = null;
  }
}
