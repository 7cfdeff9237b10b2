/*
 * Connects PerfectInformationActivity's five view fields to the inflated layout: the constructor
 * looks each id up in the source view, requires it to exist with the declared type, and assigns it
 * to the target's field. unbind clears the same fields and then drops the target.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;

public class PerfectInformationActivity_ViewBinding<T extends PerfectInformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.perfectBack = Utils.findRequiredViewAsType(source, R.id.perfect_back, "field 'perfectBack'", ImageView.class);
    target.perfectHead = Utils.findRequiredViewAsType(source, R.id.perfect_head, "field 'perfectHead'", ImageView.class);
    target.perfectName = Utils.findRequiredViewAsType(source, R.id.perfect_name, "field 'perfectName'", EditText.class);
    target.perfectSex = Utils.findRequiredViewAsType(source, R.id.perfect_sex, "field 'perfectSex'", TextView.class);
    target.perfect = Utils.findRequiredViewAsType(source, R.id.perfect, "field 'perfect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.perfectBack = null;
    target.perfectHead = null;
    target.perfectName = null;
    target.perfectSex = null;
    target.perfect = null;

    this.target = null;
  }
}
