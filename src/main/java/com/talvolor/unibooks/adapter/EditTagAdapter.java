package com.talvolor.unibooks.adapter;

import android.content.Context;

import java.util.List;

/**
 * @Description: 编辑书籍页的来源和处理方式标签, shown like the typed catalog names.
 */
public class EditTagAdapter extends AddCatalogsTagAdapter {

    public EditTagAdapter(Context context, List<String> datas) {
        super(context, datas);
    }
}
