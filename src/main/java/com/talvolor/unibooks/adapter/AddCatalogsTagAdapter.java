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
 * @Description: 用户输入的书单名称
 */
public class AddCatalogsTagAdapter extends TagAdapter<String> {
    private Context context;

    public AddCatalogsTagAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Shows one typed name with the same tag layout as the recommended catalogs beside it. The
     * root of tagflow_add_catalogs_item must be a TextView.
     */
    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing false lets the flow layout attach the view itself.
        TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.tagflow_add_catalogs_item, parent, false);
        name.setText(s);
        return name;
    }
}
