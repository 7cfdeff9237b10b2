/*
 * Provides flow-layout tag views for a list of catalog entries. For each entry it inflates the
 * choose-item layout and sets the entry's name as its text.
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
 * @Description: 科目适配器
 */
public class ChooseClassTagAdapter extends TagAdapter<BookListCatalogs.CatalogsBean> {
    private Context context;

    public ChooseClassTagAdapter(Context context, List<BookListCatalogs.CatalogsBean> datas) {
        super(datas);
        this.context = context;
    }


    @Override
    public View getView(FlowLayout parent, int position, BookListCatalogs.CatalogsBean catalogsBean) {
        // The layout root is cast to TextView, so the layout must be one. The view is not attached
        // here because the flow layout adds the returned view.
        TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.tagflow_choose_item, parent, false);
        name.setText(catalogsBean.getName());
        return name;
    }
}
