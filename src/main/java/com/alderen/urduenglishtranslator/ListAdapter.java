/*
 * Draws a list of Message objects as rows, each a single text view showing the source text, a
 * blank line, then the translation in a fixed color. It keeps the caller's list by reference, so a
 * caller that changes that list and then calls notifyDataSetChanged sees the change on screen.
 */
package com.alderen.urduenglishtranslator;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
    private ArrayList<Message> objlist;
    private Context context;

    public ListAdapter(Context context, ArrayList<Message> objlist) {
        this.context=context;
        this.objlist=objlist;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated for each position.
        View view=inflater.inflate(R.layout.row_list_item,null);
        TextView textView = view.findViewById(R.id.tvText);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The two newlines put a blank line between source and translation. For example, "abc" and
        // "xyz" become "abc", a blank line, then "xyz", with only "xyz" colored.
        SpannableString sourceSpannable= new SpannableString(objlist.get(position).getStrLang1() + "\n\n");
        builder.append(sourceSpannable);

        SpannableString translationSpannable= new SpannableString(objlist.get(position).getStrLang2());
        translationSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4CAF50")), 0, translationSpannable.length(), 0);
        builder.append(translationSpannable);
        // The size is in scaled pixels, so the default 18 becomes 18sp, adjusted by the user's
        // system font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
        textView.setText(builder, TextView.BufferType.SPANNABLE);

        return view;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the shared list, so a list cleared in place shows no
        // rows after notifyDataSetChanged.
        return objlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
