package com.talvolor.unibooks.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out and measures every row, so a RecyclerView inside a scroll view
 * shows whole. A scroll view hands its content the viewport height as a hint, and a plain
 * LinearLayoutManager stops filling rows there; with unbounded extra layout space every row is
 * laid out, and auto-measure then sizes the RecyclerView to all of them.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Half of the int range, so adding the visible space to it cannot overflow.
        return Integer.MAX_VALUE / 2;
    }
}
