/*
 * Binds the four views that CaptureActivity marks with @BindView. The constructor looks each id up
 * in source and assigns it to the target's field, failing if a view is missing or has another
 * type. unbind clears those fields and the target.
 */
package com.garridex.park.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CaptureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.open_flashlight = Utils.findRequiredViewAsType(source, R.id.open_flashlight, "field 'open_flashlight'", ImageView.class);
    target.close_flashlight = Utils.findRequiredViewAsType(source, R.id.close_flashlight, "field 'close_flashlight'", ImageView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.rela_back = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.open_flashlight = null;
    target.close_flashlight = null;
    target.image_back = null;
    target.rela_back = null;

    this.target = null;
  }
}
