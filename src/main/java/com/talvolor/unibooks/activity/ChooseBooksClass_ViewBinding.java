/*
 * Fills ChooseBooksClass's view fields from a root view when constructed and empties them again in
 * unbind. The two views kept in private fields exist only so that unbind can take their click
 * listeners off again. The constructor has to run before the activity reads those fields, and
 * unbind once the views are no longer used.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds ChooseBooksClass's tag layout and its two buttons, and routes the buttons' clicks to
 * onClick(View).
 */
public class ChooseBooksClass_ViewBinding<T extends ChooseBooksClass> implements Unbinder {
  protected T target;

  private View chooseNextView;

  private View chooseEnterView;

  @UiThread
  public ChooseBooksClass_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id or holds another view type there, ButterKnife fails at once with
    // an exception naming the field, rather than leaving a null for later.
    target.chooseFlowLayout = Utils.findRequiredViewAsType(source, R.id.choose_flowLayout, "field 'chooseFlowLayout'", TagFlowLayout.class);
    // One lookup serves both the field and the click handler; onClick tells the buttons apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.choose_next, "field 'chooseNext' and method 'onClick'");
    target.chooseNext = Utils.castView(view, R.id.choose_next, "field 'chooseNext'", Button.class);
    // Kept here because unbind clears target.chooseNext and still needs the view to remove its
    // listener.
    chooseNextView = view;
    // The debouncing listener ignores a second click arriving before the first has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_enter, "field 'chooseEnter' and method 'onClick'");
    target.chooseEnter = Utils.castView(view, R.id.choose_enter, "field 'chooseEnter'", TextView.class);
    chooseEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseFlowLayout = null;
    target.chooseNext = null;
    target.chooseEnter = null;

    // Removing the listeners drops the views' references to the target, so a view that outlives
    // the screen does not hold on to the activity.
    chooseNextView.setOnClickListener(null);
    chooseNextView = null;
    chooseEnterView.setOnClickListener(null);
    chooseEnterView = null;

    // A null target is what the check at the top of unbind reads as already cleared.
    this.target = null;
  }
}
