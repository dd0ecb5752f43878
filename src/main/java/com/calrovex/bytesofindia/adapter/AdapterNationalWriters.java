package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.NationalWiters;
import com.calrovex.bytesofindia.util.Constant;

import java.util.ArrayList;

public class AdapterNationalWriters extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<NationalWiters> arrayNationalWriters;

    public AdapterNationalWriters(Context context, ArrayList<NationalWiters> arr) {

        this.context = context;
        // The list is kept by reference, so later changes to it show up after
        // notifyDataSetChanged.
        arrayNationalWriters = arr;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayNationalWriters.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so AdapterView.getItemAtPosition gives null for every row of this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click callbacks cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are built on every call; convertView is ignored, and the holder
        // is never stored as a tag.
        Holder holder = new Holder();
        convertView = inflater.inflate(R.layout.layout_national_writers_view,
                null);
        holder.txt_WriterName = (TextView) convertView
                .findViewById(R.id.txt_WriterName);
        holder.txt_ContactNo = (TextView) convertView
                .findViewById(R.id.txt_ContactNo);
        holder.txt_Email = (TextView) convertView.findViewById(R.id.txt_Email);
        holder.txt_WriterOrganization = (TextView) convertView
                .findViewById(R.id.txt_WriterOrganization);
        holder.txt_WhoIam = (TextView) convertView
                .findViewById(R.id.txt_WhoIam);
        holder.txt_LabelOrganisation = (TextView) convertView
                .findViewById(R.id.txt_LabelOrganisation);
        holder.txt_LabelIam = (TextView) convertView
                .findViewById(R.id.txt_LabelIam);
        holder.txt_Aboutus = (TextView) convertView
                .findViewById(R.id.txt_Aboutus);

        // Name and about text are set without checks; TextView.setText shows null as empty text.
        holder.txt_WriterName.setText(arrayNationalWriters.get(position)
                .getName());
        holder.txt_Aboutus.setText(arrayNationalWriters.get(position)
                .getAboutMe());

        // The value and its label are shown or hidden together. The explicit VISIBLE covers
        // layouts where these views start hidden.
        if (arrayNationalWriters.get(position).getIAM() != null
                && !arrayNationalWriters.get(position).getIAM()
                .equalsIgnoreCase("")) {
            holder.txt_WhoIam.setText(arrayNationalWriters.get(position)
                    .getIAM());
            holder.txt_WhoIam.setVisibility(View.VISIBLE);
            holder.txt_LabelIam.setVisibility(View.VISIBLE);
        } else {
            holder.txt_WhoIam.setVisibility(View.GONE);
            holder.txt_LabelIam.setVisibility(View.GONE);
        }

        if (arrayNationalWriters.get(position).getOrganization() != null
                && !arrayNationalWriters.get(position).getOrganization()
                .equalsIgnoreCase("")) {
            holder.txt_WriterOrganization
                    .setText(arrayNationalWriters.get(position)
                            .getOrganization());
            holder.txt_WriterOrganization.setVisibility(View.VISIBLE);
            holder.txt_LabelOrganisation.setVisibility(View.VISIBLE);
        } else {
            holder.txt_WriterOrganization.setVisibility(View.GONE);
            holder.txt_LabelOrganisation.setVisibility(View.GONE);
        }

        // Contact number and email have no label views, so only the value itself is hidden.
        if (arrayNationalWriters.get(position).getContactNo() != null
                && !arrayNationalWriters.get(position).getContactNo()
                .equalsIgnoreCase("")) {
            holder.txt_ContactNo.setText(arrayNationalWriters.get(position)
                    .getContactNo());
            holder.txt_ContactNo.setVisibility(View.VISIBLE);
        } else {
            holder.txt_ContactNo.setVisibility(View.GONE);
        }

        if (arrayNationalWriters.get(position).getEMail() != null
                && !arrayNationalWriters.get(position).getEMail()
                .equalsIgnoreCase("")) {
            holder.txt_Email.setText(arrayNationalWriters.get(position)
                    .getEMail());
            holder.txt_Email.setVisibility(View.VISIBLE);
        } else {
            holder.txt_Email.setVisibility(View.GONE);
        }


        // Language "1" uses ProximaNova, and every other language uses the Marathi faces; the
        // bold face is set last on the writer's name, so it stays bold.
        // txt_ContactNo is given no font in either branch, so it keeps the layout's typeface.
        if (Constant.LangaugeId.equals("1")) {
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_WriterName);
            FontsSet.PROXIMANOVABOLD.apply(context, holder.txt_WriterName);
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_Email);
            FontsSet.PROXIMANOVANORMAL
                    .apply(context, holder.txt_WriterOrganization);
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_WhoIam);
            FontsSet.PROXIMANOVANORMAL
                    .apply(context, holder.txt_LabelOrganisation);
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_LabelIam);
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.txt_Aboutus);

        } else {
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context,
                    holder.txt_WriterName);
            FontsSet.YASHOMUDRABOLDMARATHI.apply(context,
                    holder.txt_WriterName);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context,
                    holder.txt_Email);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context,
                    holder.txt_WriterOrganization);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context, holder.txt_WhoIam);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context,
                    holder.txt_LabelOrganisation);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context,
                    holder.txt_LabelIam);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context,
                    holder.txt_Aboutus);

        }

        return convertView;
    }

    /**
     * Holds one row's views for the duration of a single getView call.
     */
    public class Holder {
        TextView txt_WriterName;
        TextView txt_ContactNo;
        TextView txt_Email;
        TextView txt_WriterOrganization;
        TextView txt_Aboutus;
        TextView txt_WhoIam;
        TextView txt_LabelOrganisation;
        TextView txt_LabelIam;
    }
}
