/*
 * Binds book cells in a RecyclerView. Each cell gets a Picasso-loaded cover, the title, a
 * reading-status icon with an optional progress bar, and a check mark. The check mark's visibility
 * follows one adapter-wide editing flag set through setIsEditing, while its image follows each
 * book's own checked state.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.base.BaseRecyclerViewAdapter;
import com.talvolor.unibooks.model.MyBookListBooks;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBookRecyclerViewAdapter extends BaseRecyclerViewAdapter<MyBookListBooks.CatalogsBean.BooksBean> {
    private Context context;
    /**
     * The flag applies to every cell. Changing it through setIsEditing only affects cells bound
     * afterwards, so visible cells must be rebound to pick up the change.
     */
    private boolean isEditing;

    public HomeBookRecyclerViewAdapter(Context context, List<MyBookListBooks.CatalogsBean.BooksBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MyBookListBooks.CatalogsBean.BooksBean item, int position) {
        ImageView iconUrl = (ImageView) holder.getView(R.id.iconUrl);
        ImageView status = (ImageView) holder.getView(R.id.status);
        ImageView check = (ImageView) holder.getView(R.id.check);
        ImageView line = (ImageView) holder.getView(R.id.line);
        TextView title = (TextView) holder.getView(R.id.title);
        ProgressBar progressbar = (ProgressBar) holder.getView(R.id.progressbar);

        String iconUrlStr = item.getIconUrl();
        // A null or empty URL shows the default cover at once. Otherwise the default stands in
        // while loading and on error.
        if (TextUtils.isEmpty(iconUrlStr)) {
            Picasso.with(context).load(R.mipmap.book_default).into(iconUrl);
        } else {
            Picasso.with(context).
                    load(iconUrlStr).
                    placeholder(R.mipmap.book_default).
                    error(R.mipmap.book_default).
                    into(iconUrl);
        }

        String titleStr = item.getTitle();
        // The title is set to empty text rather than skipped, so a reused cell drops the previous
        // book's title.
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        } else {
            title.setText("");
        }

        //阅读状态设置
        status.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        int readPages = item.getReadPages();
        switch (item.getReadStatus()) {
            case 0://未读
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                status.setVisibility(View.INVISIBLE);
                break;
            case 1://在读 显示阅读进度
                status.setImageResource(R.mipmap.reading);
                // The bar replaces the line only once some pages are read. For example, pages 300
                // and readPages 120 fill the bar to 40 percent.
                if (readPages > 0) {
                    line.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setMax(item.getPages());
                    progressbar.setProgress(readPages);
                }
                break;
            case 2://已读
                status.setImageResource(R.mipmap.readed);
                break;
            case 3://重读 显示阅读进度
                status.setImageResource(R.mipmap.reading);
                if (readPages > 0) {
                    line.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setMax(item.getPages());
                    progressbar.setProgress(readPages);
                }
                break;
        }

        if (isEditing) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
        if (item.isChecked()) {//选中
            check.setImageResource(R.mipmap.choice);
        } else {
            check.setImageResource(R.mipmap.nochoice);
        }
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }
}
