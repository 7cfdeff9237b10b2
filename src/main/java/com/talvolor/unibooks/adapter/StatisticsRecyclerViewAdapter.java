/*
 * Binds one row per year of reading statistics: the year, the book count, the total price rounded
 * to whole units, and a horizontal nested list of that year's books. Each bind creates a new
 * BookRecyclerViewAdapter for the nested list. Tapping a book opens BookIntroActivity with that
 * book's id.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.activity.BookIntroActivity;
import com.talvolor.unibooks.base.BaseRecyclerViewAdapter;
import com.talvolor.unibooks.model.MyBookTotalBook;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description: 阅读统计中每年的适配器
 */
public class StatisticsRecyclerViewAdapter extends BaseRecyclerViewAdapter<MyBookTotalBook.TotalBooksBean> {
    private Context context;

    public StatisticsRecyclerViewAdapter(Context context, List<MyBookTotalBook.TotalBooksBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, final MyBookTotalBook.TotalBooksBean item, int position) {
        TextView item_year = (TextView) holder.getView(R.id.item_year);
        TextView item_bookCount = (TextView) holder.getView(R.id.item_bookCount);
        TextView item_totalPrice = (TextView) holder.getView(R.id.item_totalPrice);
        RecyclerView item_recycler = (RecyclerView) holder.getView(R.id.item_recycler);

        //设置“年份”
        int year = item.getYear();
        // A year of 0 is shown as a fixed unknown-year label instead of "0".
        if (year == 0) {
            item_year.setText("未知年份");
        } else {
            item_year.setText(String.valueOf(year));
        }

        //设置“图书本数”
        int bookCount = item.getBookCount();
        item_bookCount.setText(new StringBuffer().append(bookCount).append("本"));

        //设置“总价”
        double totalPrice = item.getTotalPrice();
        // The pattern "0" drops the fraction using DecimalFormat's default half-even rounding. For
        // example, 35.6 becomes "¥36" and 12.5 becomes "¥12".
        DecimalFormat df = new DecimalFormat("0");
        item_totalPrice.setText(new StringBuffer().append("¥").append(df.format(totalPrice)));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        item_recycler.setLayoutManager(manager);
        // Reused rows keep their nested RecyclerView, so the tag records whether the spacing
        // decoration was already added. Without this check, each rebind would add another
        // decoration and widen the gaps. The tag must start as the string "false".
        if (((String) item_recycler.getTag()).equals("false")) {
            item_recycler.addItemDecoration(new SpacesItemDecoration(40));//设置条目间距
            item_recycler.setTag("true");
        }
        BookRecyclerViewAdapter adapter = new BookRecyclerViewAdapter(context, item.getBooks(), R.layout.recyclerview_book_item);
        item_recycler.setAdapter(adapter);
        // The inner position indexes the captured item's book list, which is the same list handed
        // to the nested adapter.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookIntroActivity.class);
                String bookId = item.getBooks().get(position).getBookId();
                intent.putExtra("bookId", bookId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * RecyclerView的条目之间的间隔
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Both sides get space pixels. With 40, adjacent books are 2 × 40 = 80 px apart, and
            // the first and last books are inset by 40.
            outRect.left = space;
            outRect.right = space;
        }
    }
}
