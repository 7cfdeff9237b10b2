/*
 * Attaches BookEditActivity's twelve view fields to views found in source by id, checking each
 * one's type, and sets the same fields back to null on unbind. ButterKnife.bind(this) in the
 * activity's onCreate fills these fields before initData and initView read them.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class BookEditActivity_ViewBinding<T extends BookEditActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, so it also records whether the fields are still
   * bound.
   */
  protected T target;

  @UiThread
  public BookEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and uses the quoted field text in its error message.
    target.editBack = Utils.findRequiredViewAsType(source, R.id.edit_back, "field 'editBack'", ImageView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editIcon'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextView.class);
    target.editAuthor = Utils.findRequiredViewAsType(source, R.id.edit_author, "field 'editAuthor'", TextView.class);
    target.editTagCatalog = Utils.findRequiredViewAsType(source, R.id.edit_tag_catalog, "field 'editTagCatalog'", TagFlowLayout.class);
    target.editTagSource = Utils.findRequiredViewAsType(source, R.id.edit_tag_source, "field 'editTagSource'", TagFlowLayout.class);
    target.editYear = Utils.findRequiredViewAsType(source, R.id.edit_year, "field 'editYear'", TextView.class);
    target.editArrow = Utils.findRequiredViewAsType(source, R.id.edit_arrow, "field 'editArrow'", ImageView.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editTagDispose = Utils.findRequiredViewAsType(source, R.id.edit_tag_dispose, "field 'editTagDispose'", TagFlowLayout.class);
    target.editCancel = Utils.findRequiredViewAsType(source, R.id.edit_cancel, "field 'editCancel'", Button.class);
    target.editDone = Utils.findRequiredViewAsType(source, R.id.edit_done, "field 'editDone'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editBack = null;
    target.editIcon = null;
    target.editName = null;
    target.editAuthor = null;
    target.editTagCatalog = null;
    target.editTagSource = null;
    target.editYear = null;
    target.editArrow = null;
    target.editPrice = null;
    target.editTagDispose = null;
    target.editCancel = null;
    target.editDone = null;

    // Cleared last so the activity is no longer referenced and any later unbind call fails at the
    // check above.
    this.target = null;
  }
}
