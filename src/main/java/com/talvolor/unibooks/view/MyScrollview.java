package com.talvolor.unibooks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页左侧书单栏的滚动容器. HomePageActivity only changes its width through its layout params;
 * the catalog list inside it is measured whole (FullyLinearLayoutManager), so this view does the
 * scrolling.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
