/*
 * A plain ProgressBar takes the place of the library's animated shapes.
 */
package com.mingle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the third-party loading dialog library's ShapeLoadingDialog: a dialog with a
 * spinning progress indicator and a loading text (android.R.id.message).
 */
public class ShapeLoadingDialog extends Dialog {
    private final TextView loadingText;

    public ShapeLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        loadingText.setId(android.R.id.message);
        content.addView(loadingText);
        setContentView(content);
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }
}
