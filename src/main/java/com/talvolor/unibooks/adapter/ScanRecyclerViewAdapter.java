/*
 * Shows a list of images in a RecyclerView, one per URL string, loaded through Picasso.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.base.BaseRecyclerViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @Description: 扫码返回的顶部图片显示列表
 */
public class ScanRecyclerViewAdapter extends BaseRecyclerViewAdapter<String> {
    private Context context;

    public ScanRecyclerViewAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, String item, int position) {
        ImageView iconUrl = (ImageView) holder.getView(R.id.iconUrl);
        // Null or empty strings show the default book cover directly. Other URLs show the default
        // while loading and again if loading fails, so a reused cell does not keep the previous
        // image.
        if (TextUtils.isEmpty(item)) {
            Picasso.with(context).load(R.mipmap.book_default).into(iconUrl);
        } else {
            Picasso.with(context).
                    load(item).
                    placeholder(R.mipmap.book_default).
                    error(R.mipmap.book_default).
                    into(iconUrl);
        }
    }
}
