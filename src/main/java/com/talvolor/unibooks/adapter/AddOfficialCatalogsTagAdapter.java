/*
 * Supplies the tag views for a flow layout of catalog entries: for each entry, getView inflates
 * one tag item layout and shows the entry's name.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.model.BookListCatalogs;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * @Description: 选择官方书单的
 */
public class AddOfficialCatalogsTagAdapter extends TagAdapter<BookListCatalogs.CatalogsBean> {
    private Context context;

    public AddOfficialCatalogsTagAdapter(Context context, List<BookListCatalogs.CatalogsBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, BookListCatalogs.CatalogsBean catalogsBean) {
        // The inflated layout's root must be a TextView for this cast to work. The view is not
        // attached to the parent here, because the flow layout adds the returned view itself.
        TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.tagflow_add_catalogs_item, parent, false);
        name.setText(catalogsBean.getName());
        return name;
    }
}
