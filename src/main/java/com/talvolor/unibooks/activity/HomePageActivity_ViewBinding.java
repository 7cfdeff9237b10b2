/*
 * Connects the home screen's eighteen views to the matching fields of a HomePageActivity and
 * clears them on unbind. The constructor resolves each id within source, covering the search bar,
 * the catalog and book lists, the scroll container, the empty-state panel and the edit-mode
 * controls. unbind sets every one of those fields back to null before dropping target.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.view.MyScrollview;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeEditText = Utils.findRequiredViewAsType(source, R.id.home_editText, "field 'homeEditText'", EditText.class);
    target.homeCancel = Utils.findRequiredViewAsType(source, R.id.home_cancel, "field 'homeCancel'", TextView.class);
    target.homeLinear = Utils.findRequiredViewAsType(source, R.id.home_linear, "field 'homeLinear'", LinearLayout.class);
    target.homeStatistics = Utils.findRequiredViewAsType(source, R.id.home_statistics, "field 'homeStatistics'", ImageView.class);
    target.homeScancode = Utils.findRequiredViewAsType(source, R.id.home_scancode, "field 'homeScancode'", ImageView.class);
    target.homeCatalogs = Utils.findRequiredViewAsType(source, R.id.home_catalogs, "field 'homeCatalogs'", RecyclerView.class);
    target.homeBooks = Utils.findRequiredViewAsType(source, R.id.home_books, "field 'homeBooks'", RecyclerView.class);
    target.homeReduce = Utils.findRequiredViewAsType(source, R.id.home_reduce, "field 'homeReduce'", ImageView.class);
    target.homeAdd = Utils.findRequiredViewAsType(source, R.id.home_add, "field 'homeAdd'", ImageView.class);
    // homeScrollView is bound as the app's MyScrollview class, so the view with this id must be of
    // that type.
    target.homeScrollView = Utils.findRequiredViewAsType(source, R.id.home_scroll_view, "field 'homeScrollView'", MyScrollview.class);
    // homeView uses the untyped lookup, so any kind of view satisfies it and the field receives a
    // plain View.
    target.homeView = Utils.findRequiredView(source, R.id.home_view, "field 'homeView'");
    target.homeEmpty = Utils.findRequiredViewAsType(source, R.id.home_empty, "field 'homeEmpty'", LinearLayout.class);
    target.homeAllSelect = Utils.findRequiredViewAsType(source, R.id.home_all_select, "field 'homeAllSelect'", TextView.class);
    target.homeDone = Utils.findRequiredViewAsType(source, R.id.home_done, "field 'homeDone'", TextView.class);
    target.homeEditLinear = Utils.findRequiredViewAsType(source, R.id.home_edit_linear, "field 'homeEditLinear'", LinearLayout.class);
    target.homeSelectNum = Utils.findRequiredViewAsType(source, R.id.home_select_num, "field 'homeSelectNum'", TextView.class);
    target.homeMoveLinear = Utils.findRequiredViewAsType(source, R.id.home_move_linear, "field 'homeMoveLinear'", LinearLayout.class);
    target.homeDeleteRelative = Utils.findRequiredViewAsType(source, R.id.home_delete_relative, "field 'homeDeleteRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind fail rather than do nothing; @CallSuper requires a
    // subclass that overrides unbind to call this version.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeEditText = null;
    target.homeCancel = null;
    target.homeLinear = null;
    target.homeStatistics = null;
    target.homeScancode = null;
    target.homeCatalogs = null;
    target.homeBooks = null;
    target.homeReduce = null;
    target.homeAdd = null;
    target.homeScrollView = null;
    target.homeView = null;
    target.homeEmpty = null;
    target.homeAllSelect = null;
    target.homeDone = null;
    target.homeEditLinear = null;
    target.homeSelectNum = null;
    target.homeMoveLinear = null;
    target.homeDeleteRelative = null;

    // Clearing target last is what lets the check above catch a repeated call.
    this.target = null;
  }
}
