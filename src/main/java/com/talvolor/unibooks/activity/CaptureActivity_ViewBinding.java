/*
 * Wires the capture screen's views into the fields of a CaptureActivity and releases them again.
 * The constructor looks up each view by id inside the given source view and stores it on the
 * target. unbind nulls the same six fields and then drops the target, so a binding can be unbound
 * once.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;
import com.zxing.view.ViewfinderView;

public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws if the id is absent from source or the view is not of the
   * requested class, and the message names the quoted field.
   */
  @UiThread
  public CaptureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hintScan = Utils.findRequiredViewAsType(source, R.id.hint_scan, "field 'hintScan'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.btnCancelScan = Utils.findRequiredViewAsType(source, R.id.btn_cancel_scan, "field 'btnCancelScan'", Button.class);
    target.hintRelative = Utils.findRequiredViewAsType(source, R.id.hint_relative, "field 'hintRelative'", RelativeLayout.class);
    target.photoRelative = Utils.findRequiredViewAsType(source, R.id.photo_relative, "field 'photoRelative'", LinearLayout.class);
  }

  /**
   * A second call throws, because the first one clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hintScan = null;
    target.recycler = null;
    target.viewfinderView = null;
    target.btnCancelScan = null;
    target.hintRelative = null;
    target.photoRelative = null;

    this.target = null;
  }
}
