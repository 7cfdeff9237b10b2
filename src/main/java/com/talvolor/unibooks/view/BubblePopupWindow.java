package com.talvolor.unibooks.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 气泡弹窗: shows a bubble view (its look comes from its own layout) just below or just above an
 * anchor view.
 */
public class BubblePopupWindow extends PopupWindow {

    public BubblePopupWindow(Context context) {
        super(context);
        // A background is needed for touches outside the popup to dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置气泡内容
     */
    public void setBubbleView(View view) {
        setContentView(view);
    }

    /**
     * Shows the bubble below the anchor for Gravity.BOTTOM, otherwise above it. offset moves it
     * right by that many pixels from the anchor's left edge.
     */
    public void show(View anchor, int gravity, float offset) {
        if (gravity == Gravity.BOTTOM) {
            showAsDropDown(anchor, (int) offset, 0);
        } else {
            View content = getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAsDropDown(anchor, (int) offset, -(anchor.getHeight() + content.getMeasuredHeight()));
        }
    }
}
