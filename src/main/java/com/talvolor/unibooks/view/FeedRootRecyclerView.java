package com.talvolor.unibooks.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 统计页的外层列表: a vertical RecyclerView whose rows each hold a horizontal list of covers.
 * StatisticsActivity uses only what RecyclerView offers.
 */
public class FeedRootRecyclerView extends RecyclerView {

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
