/*
 * Binds book rows in a RecyclerView list. Each row shows the book title and a cover image loaded
 * through Picasso, with a default cover shown whenever the cover is missing or fails to load.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.base.BaseRecyclerViewAdapter;
import com.talvolor.unibooks.model.MyBookTotalBook;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookRecyclerViewAdapter extends BaseRecyclerViewAdapter<MyBookTotalBook.TotalBooksBean.BooksBean> {
    private Context context;

    public BookRecyclerViewAdapter(Context context, List<MyBookTotalBook.TotalBooksBean.BooksBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MyBookTotalBook.TotalBooksBean.BooksBean item, int position) {
        ImageView item_icon = (ImageView) holder.getView(R.id.item_icon);
        TextView item_name = (TextView) holder.getView(R.id.item_name);

        String iconUrl = item.getIconUrl();
        // A null or empty URL loads the bundled default cover directly, with no request. Otherwise
        // the default is shown while loading and again if the download fails, so a reused row does
        // not keep showing the previous book's cover.
        if (TextUtils.isEmpty(iconUrl)) {
            Picasso.with(context).load(R.mipmap.book_default).into(item_icon);
        } else {
            Picasso.with(context).
                    load(iconUrl).
                    placeholder(R.mipmap.book_default).
                    error(R.mipmap.book_default).
                    into(item_icon);
        }
        item_name.setText(item.getTitle());
    }
}
