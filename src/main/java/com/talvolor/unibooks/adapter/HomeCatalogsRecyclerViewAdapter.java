/*
 * Binds catalog rows in a RecyclerView. Each row shows the catalog name with its book count, an
 * enabled state with a matching text color, and an optional delete button. Delete clicks are
 * reported, as the row position, to a listener registered through setOnDeleteClick.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.base.BaseRecyclerViewAdapter;
import com.talvolor.unibooks.model.MyBookListBooks;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class HomeCatalogsRecyclerViewAdapter extends BaseRecyclerViewAdapter<MyBookListBooks.CatalogsBean> {
    private OnDeleteClick listener;

    public HomeCatalogsRecyclerViewAdapter(Context context, List<MyBookListBooks.CatalogsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MyBookListBooks.CatalogsBean item, int position) {
        TextView name = (TextView) holder.getView(R.id.name);
        LinearLayout parent = (LinearLayout) holder.getView(R.id.parent);
        LinearLayout linear = (LinearLayout) holder.getView(R.id.linear);
        ImageView delete = (ImageView) holder.getView(R.id.delete);
        // Shows the name, a space, then the number of books, e.g. "Math 5" for a catalog holding
        // five books.
        name.setText(new StringBuffer().append(item.getName()).append(" ").append(item.getBooks().size()));
        // The bound position is stored on the button, so the click handler reads this row's
        // position at click time. Clicks are ignored until a listener is set.
        delete.setTag(position);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer position = (Integer) v.getTag();
                if (listener != null) {
                    listener.deleteClick(position);
                }
            }
        });
        boolean enabled = item.isEnabled();
        parent.setEnabled(enabled);
        if (enabled) {
            name.setTextColor(Color.parseColor("#868686"));
        } else {
            name.setTextColor(Color.parseColor("#e78170"));
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear.getLayoutParams();
        // In delete mode the content is left-aligned with an 18 dp left margin and one line of
        // text. Otherwise it is centered with no margin and the text may wrap.
        if (item.isDelete()) {//是否显示删除按钮
            delete.setVisibility(View.VISIBLE);
            linear.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            layoutParams.setMargins(DensityUtil.dip2px(18), 0, 0, 0);
            name.setSingleLine(true);
        } else {
            delete.setVisibility(View.GONE);
            linear.setGravity(Gravity.CENTER);
            layoutParams.setMargins(0, 0, 0, 0);
            name.setSingleLine(false);
        }
        // Re-applies the modified params so the margin change takes effect.
        linear.setLayoutParams(layoutParams);
    }

    public interface OnDeleteClick {
        void deleteClick(int position);
    }

    //删除点击
    public void setOnDeleteClick(OnDeleteClick listener) {
        this.listener = listener;
    }
}
