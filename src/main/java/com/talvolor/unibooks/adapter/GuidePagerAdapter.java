/*
 * Pages through a fixed list of prebuilt ImageViews, one page per list entry. Each page's key
 * object is its view itself: instantiateItem puts the listed view into the container and returns
 * it, isViewFromObject compares by identity, and destroyItem takes the view out again.
 */
package com.talvolor.unibooks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvolor.unibooks.activity.LoginActivity;

import java.util.List;

/**
 * @Description: 引导页适配器。A tap on the last page's image opens LoginActivity and finishes the
 * guide, which is the guide's only way on.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<ImageView> data;

    public GuidePagerAdapter(Activity activity, List<ImageView> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = data.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager adds it
        // here again.
        container.addView(imageView);
        // Only the last page gets the listener; with three images that is position 2, and each new
        // instantiation replaces the earlier listener.
        if (position == data.size() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    // Finishing the activity means back from login does not return to the guide.
                    activity.finish();
                }
            });
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
