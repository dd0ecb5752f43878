/*
 * Backs an autocomplete dropdown of news tags. Each row shows a tag name from the list given at
 * construction, in a font chosen by the current language id. Tapping a row adds the tag to the
 * front of the shared recent-search list in ActivitySearch, unless a case-insensitive match is
 * already there. It keeps that list at no more than 20 entries, saves it, and then opens the tag
 * search screen for the tag.
 */
package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovex.bytesofindia.ActivitySearch;
import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.Search;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;

import java.util.ArrayList;

public class MasterAutocompleteAdapter extends BaseAdapter {

    Context context;
    ArrayList<Search> arr_search;
    LayoutInflater inflater;

    public MasterAutocompleteAdapter(Context context, ArrayList<Search> arr_search) {
        this.context = context;
        this.arr_search = arr_search;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arr_search.size();
    }

    @Override
    public Object getItem(int position) {
        return arr_search.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView itemTitle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and a freshly inflated row are made on each call; convertView is not
        // reused, so no holder is stored as a tag.
        final ViewHolder holder = new ViewHolder();


        convertView = inflater.inflate(R.layout.item_masterautocomplete, null);
        holder.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
        holder.itemTitle.setText(arr_search.get(position).getNewsTagName());

        if (Constant.LangaugeId.equals("1"))
            FontsSet.PROXIMANOVANORMAL.apply(context, holder.itemTitle);
        else
            FontsSet.YASHOMUDRANORMALMARATHI.apply(context, holder.itemTitle);

        holder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean already_saved=false;

                //checking if item already exists in array or not
                for(int i=0;i<ActivitySearch.arr_recent_seraches.size();i++){
                    if(ActivitySearch.arr_recent_seraches.get(i).getNewsTagName().equalsIgnoreCase(arr_search.get(position).getNewsTagName())){
                        already_saved = true;
                    }
                }

                if(!already_saved) {
                    ActivitySearch.arr_recent_seraches.add(0, new Search("0",
                            arr_search.get(position).getNewsTagName()));


                    // Only one entry is added per tap, so one removal of the last, oldest entry
                    // restores the cap: 20 entries plus the new one gives 21, and removing index
                    // 20 leaves 20.
                    if (ActivitySearch.arr_recent_seraches.size() > 20) {
                        ActivitySearch.arr_recent_seraches.remove(ActivitySearch.arr_recent_seraches.size() - 1);
                    }

                    // Saving runs only when the list changed; tapping an already stored tag skips
                    // it but still opens the search.
                    ActivitySearch.saveRecentSearches(context);
                }

                // The tag name is used as both the search term and the action bar title, and
                // append_loaction_data is passed as the string "false".
                Intent intent=new Intent(context, NavigationDrawerActivityTagSearch.class);
                intent.putExtra("tagNameTosearch", arr_search.get(position).getNewsTagName());
                intent.putExtra("tagNameToForActionbarTitle", arr_search.get(position).getNewsTagName());
                intent.putExtra("append_loaction_data","false");
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
