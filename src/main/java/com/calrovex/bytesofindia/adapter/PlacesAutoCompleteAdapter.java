package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.calrovex.bytesofindia.maps.PlaceAPI;

import java.util.ArrayList;

/**
 * Suggestions come from PlaceAPI.autocomplete into resultList. getCount and getItem read that
 * list, not ArrayAdapter's own storage.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String>
		implements Filterable {
	ArrayList<String> resultList;
	Context mContext;
	int mResource;

	PlaceAPI mPlaceAPI = new PlaceAPI();

	public PlacesAutoCompleteAdapter(Context context, int resource) {
		super(context, resource);
		mContext = context;
		mResource = resource;
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public String getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(
					CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// Filter calls this off the main thread. A null constraint leaves count at 0, so
				// publishResults invalidates the list.
				if (constraint != null) {
					// Retrieve the autocomplete results.
					ArrayList<String> places = mPlaceAPI.autocomplete(constraint.toString());
					
					// Assign the data to the FilterResults
					filterResults.values = places;
					filterResults.count = places.size();
					System.out.println("size--"+places.size());
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The new places replace the shown ones here, on the main thread. A count of zero or
				// a null result invalidates the dropdown instead of refreshing it.
				if (results != null && results.values != null) {
					resultList = (ArrayList<String>) results.values;
				}
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

}
