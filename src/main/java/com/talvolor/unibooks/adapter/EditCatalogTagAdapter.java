/*
 * Builds flow-layout tag views for MyBookListBooks catalog entries. Each entry gets one TextView
 * showing its name, using the add-catalogs item layout.
 */
package com.talvolor.unibooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.model.MyBookListBooks;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class EditCatalogTagAdapter extends TagAdapter<MyBookListBooks.CatalogsBean> {
    private Context context;

    public EditCatalogTagAdapter(Context context, List<MyBookListBooks.CatalogsBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, MyBookListBooks.CatalogsBean catalogsBean) {
        // The view is inflated without attaching, since the flow layout adds the returned view.
        // The cast requires this layout's root to be a TextView.
        TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.tagflow_add_catalogs_item, parent, false);
        name.setText(catalogsBean.getName());
        return name;
    }
}
