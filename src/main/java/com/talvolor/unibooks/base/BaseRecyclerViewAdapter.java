/*
 * RecyclerView calls onCreateViewHolder to inflate the single layout and attach click handlers
 * once per holder. onBindViewHolder then passes the item at each position to bindData, where
 * subclasses reach child views through ViewHolder.getView. updateRes swaps the whole list. Click
 * positions are read from the holder when the click happens, not fixed when the row is made.
 */
package com.talvolor.unibooks.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述：RecyclerView适配器基类。每一行用同一个布局，子类只需在bindData里填数据。
 * The list is held as given, not copied: callers change it in place and then notify.
 * A null list shows no rows.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<T> data;
    private int layoutId;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void bindData(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent resolves the layout params against it, while false leaves attaching
        // the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listeners are looked up at click time, so they may be set after the rows exist.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position follows inserts and removals since binding; it is
                // NO_POSITION while a change is still waiting for layout, and such clicks are
                // dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemLongClickListener.onItemLongClick(position);
                    // True consumes the long press so no click follows it; false lets the touch go
                    // on as an ordinary press.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so with a null list this is
        // never reached.
        bindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    //替换数据并刷新
    public void updateRes(List<T> data) {
        // The new list is held as given, as in the constructor, and every visible row is bound
        // again from it.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Looks each child view up once by id and keeps it for later binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keyed by view id, so each id is searched for in the row at most once while it is found.
         */
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            // An id missing from the row is stored as null and so searched again on every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
