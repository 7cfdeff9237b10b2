/*
 * Connects StatisticsActivity's six view fields to its layout and wires the back view to the
 * activity's onClick. Views are looked up by id and must exist with the declared type. unbind
 * clears the fields, removes the click listener and then drops the target.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.view.FeedRootRecyclerView;

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so that unbind can remove the listener from the back view after the target's
   * field has already been cleared.
   */
  private View statisticsBackView;

  @UiThread
  public StatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is found once and cast separately, because the same View serves both as the
    // typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.statistics_back, "field 'statisticsBack' and method 'onClick'");
    target.statisticsBack = Utils.castView(view, R.id.statistics_back, "field 'statisticsBack'", ImageView.class);
    statisticsBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to target.onClick,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.statisticsRecycler = Utils.findRequiredViewAsType(source, R.id.statistics_recycler, "field 'statisticsRecycler'", FeedRootRecyclerView.class);
    target.statisticsTotalBook = Utils.findRequiredViewAsType(source, R.id.statistics_totalBook, "field 'statisticsTotalBook'", TextView.class);
    target.statisticsRead = Utils.findRequiredViewAsType(source, R.id.statistics_read, "field 'statisticsRead'", TextView.class);
    target.statisticsBeRead = Utils.findRequiredViewAsType(source, R.id.statistics_beRead, "field 'statisticsBeRead'", TextView.class);
    target.statisticsUnRead = Utils.findRequiredViewAsType(source, R.id.statistics_unRead, "field 'statisticsUnRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statisticsBack = null;
    target.statisticsRecycler = null;
    target.statisticsTotalBook = null;
    target.statisticsRead = null;
    target.statisticsBeRead = null;
    target.statisticsUnRead = null;

    // Removing the listener drops the anonymous listener's reference to the target, which would
    // otherwise stay reachable from the view.
    statisticsBackView.setOnClickListener(null);
    statisticsBackView = null;

    this.target = null;
  }
}
