/*
 * Binds the guide screen's pager and its two indicator views onto a GuidePageActivity and clears
 * them on unbind. Each lookup in the constructor throws if its id is missing from source or the
 * view has another type. A second unbind throws because the first one clears target.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;

public class GuidePageActivity_ViewBinding<T extends GuidePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuidePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'guideViewPager'", ViewPager.class);
    target.guideCircleOne = Utils.findRequiredViewAsType(source, R.id.guide_circle_one, "field 'guideCircleOne'", TextView.class);
    target.guideCircleTwo = Utils.findRequiredViewAsType(source, R.id.guide_circle_two, "field 'guideCircleTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideViewPager = null;
    target.guideCircleOne = null;
    target.guideCircleTwo = null;

    this.target = null;
  }
}
