/*
 * Unlike the library's picker, which by default attaches scrolling wheels to the activity's own
 * window and can link up to three levels, this one shows a single-level ListView inside a separate
 * Dialog.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the third-party picker library's OptionsPickerView (one-level options only).
 * show() opens a dialog: a title bar with cancel (android.R.id.button2), title (android.R.id.title)
 * and submit (android.R.id.button1), above a list of the options (android.R.id.list). Tapping a row
 * chooses it; submit closes the dialog and reports the chosen index as options1.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final Builder builder;
    private final List<Object> items = new ArrayList<>();
    private final BaseAdapter adapter;
    private final ListView listView;
    private int selected;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        selected = builder.selectOption;
        Context context = builder.context;

        TextView cancel = barText(context, builder.cancelText, builder.cancelColor, builder.subCalSize);
        cancel.setId(android.R.id.button2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(context, builder.titleText, builder.titleColor, builder.titleSize);
        title.setId(android.R.id.title);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, builder.submitText, builder.submitColor, builder.subCalSize);
        submit.setId(android.R.id.button1);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (selected < items.size()) {
                    // options2 and options3 are always 0 here, whereas the library reports the
                    // second and third wheel positions; when the chosen index is past the end of
                    // the items, no callback is made at all.
                    builder.listener.onOptionsSelect(selected, 0, 0, v);
                }
            }
        });

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                row.setText(String.valueOf(items.get(position)));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
                row.setTextColor(builder.textColorCenter);
                row.setLineSpacing(0, builder.lineSpacingMultiplier);
                row.setBackgroundColor(position == selected ? builder.dividerColor : 0);
                return row;
            }
        };
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setBackgroundColor(builder.bgColor);
        listView.setDivider(new ColorDrawable(builder.dividerColor));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(listView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
    }

    private static TextView barText(Context context, String text, int color, int size) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return tv;
    }

    public void setPicker(List<?> optionsItems) {
        items.clear();
        items.addAll(optionsItems);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        listView.setSelection(selected);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "";
        private String cancelText = "";
        private String titleText = "";
        private int subCalSize = 17;
        private int titleSize = 18;
        private int contentTextSize = 18;
        private int titleColor = 0xff000000;
        private int submitColor = 0xff000000;
        private int cancelColor = 0xff000000;
        private int titleBgColor = 0xffffffff;
        private int bgColor = 0xffffffff;
        private int dividerColor = 0xffcccccc;
        private int textColorCenter = 0xff000000;
        private float lineSpacingMultiplier = 1f;
        private int selectOption;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** Text size (sp) of submit and cancel. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** The list does not wrap around, so only non-cyclic (false) is supported. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        /** Index chosen before the user picks one. */
        public Builder setSelectOptions(int option1) {
            this.selectOption = option1;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /** Colour of the lines between rows; the chosen row is also shaded with it. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Text size (sp) of the options. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
