/*
 * Turns a list of BlogerDirectory entries into rows. getView inflates a fresh row for each
 * position and always sets the name. It passes the contact number, e-mail and links through
 * setOptional, which shows or hides each view, and then sets fonts by the current language id.
 */
package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.BlogerDirectory;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.util.Constant;

import java.util.ArrayList;

/**
 * Adapter for the bloggers directory: one row per blogger with name, contact number, e-mail and
 * links. An empty contact number, e-mail or links value hides its view.
 */
public class AdapterBlogerDirectory extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<BlogerDirectory> arrayBlogerDirectory;

    public AdapterBlogerDirectory(Context context, ArrayList<BlogerDirectory> arr) {
        this.context = context;
        // The list is held by reference, so later changes to it appear after notifyDataSetChanged.
        arrayBlogerDirectory = arr;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayBlogerDirectory.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayBlogerDirectory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: a new row is inflated on every call, and the Holder lives
        // only for this call.
        Holder holder = new Holder();
        convertView = inflater.inflate(R.layout.layout_bloger_directory_view, null);
        holder.txt_BloggerName = (TextView) convertView.findViewById(R.id.txt_BloggerName);
        holder.txt_ContactNo = (TextView) convertView.findViewById(R.id.txt_ContactNo);
        holder.txt_Email = (TextView) convertView.findViewById(R.id.txt_Email);
        holder.txt_Links = (TextView) convertView.findViewById(R.id.txt_Links);

        BlogerDirectory blogger = arrayBlogerDirectory.get(position);
        holder.txt_BloggerName.setText(blogger.getName());
        setOptional(holder.txt_ContactNo, blogger.getContactNo());
        setOptional(holder.txt_Email, blogger.getEMail());
        setOptional(holder.txt_Links, blogger.getLinks());

        // Language "1" uses ProximaNova, and every other language uses the Marathi faces.
        if (Constant.LangaugeId.equals("1")) {
            // The contact number gets no typeface in either branch and keeps the layout's font.
            FontsSet.PROXIMANOVABOLD.apply(context, holder.txt_BloggerName);
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_Email);
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_Links);
        } else {
            FontsSet.YASHOMUDRABOLDMARATHI.apply(context, holder.txt_BloggerName);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context, holder.txt_Email);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context, holder.txt_Links);
        }
        return convertView;
    }

    private void setOptional(TextView textView, String value) {
        // Both null and "" hide the view. A value of only spaces is not empty and is shown.
        if (value != null && !value.equalsIgnoreCase("")) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Groups the row's views while one getView call fills them. It is not stored as the row's tag.
     */
    public class Holder {
        TextView txt_BloggerName;
        TextView txt_ContactNo;
        TextView txt_Email;
        TextView txt_Links;
    }
}
