package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * @Description: 编辑书籍页的来源和处理方式标签
 */
public class EditTagAdapter extends TagAdapter<String> {
    private Context context;

    public EditTagAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Uses the same tag layout as the catalog tags on the edit screen. The root of
     * tagflow_add_catalogs_item must be a TextView.
     */
    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The flow layout attaches the view itself.
        TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.tagflow_add_catalogs_item, parent, false);
        name.setText(s);
        return name;
    }
}
