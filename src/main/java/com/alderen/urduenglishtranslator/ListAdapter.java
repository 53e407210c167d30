package com.alderen.urduenglishtranslator;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps a reference to the caller's list. Clearing that list and then calling notifyDataSetChanged
 * empties the view.
 */
public class ListAdapter extends BaseAdapter {
    private ArrayList<Message> objlist;
    private Context context;

    public ListAdapter(Context context, ArrayList<Message> objlist) {
        this.context=context;
        this.objlist=objlist;
    }


    /**
     * Each row shows strLang1, a blank line, then strLang2 in green.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view= new View(context);
        view=inflater.inflate(R.layout.row_list_item,null);
        TextView textView = (TextView)view.findViewById(R.id.tvText);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString redSpannable= new SpannableString(objlist.get(position).getStrLang1().toString() + "\n\n");
        builder.append(redSpannable);

        SpannableString whiteSpannable= new SpannableString(objlist.get(position).getStrLang2().toString());
        whiteSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4CAF50")), 0, whiteSpannable.length(), 0);
        builder.append(whiteSpannable);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so Global.fontsize is read as scaled pixels.
        textView.setTextSize(2, Global.fontsize);
        textView.setText(builder, TextView.BufferType.SPANNABLE);

        return view;
    }

    @Override
    public int getCount() {
        return objlist.size();
    }

    /**
     * Callers index the Global lists by position instead of using getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
