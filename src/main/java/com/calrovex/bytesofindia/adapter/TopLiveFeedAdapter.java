/*
 * Lists live feed entries for the main page as rows of feed text with a date stamp, using each
 * position as the item id.
 */
package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.pojo.LiveOnMainPage;

import java.util.ArrayList;

public class TopLiveFeedAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LiveOnMainPage> topLiveNewsArray;
	private LayoutInflater inflator;

	public TopLiveFeedAdapter(Context context,
			ArrayList<LiveOnMainPage> topLiveNewsArray) {
		super();
		this.context = context;
		this.topLiveNewsArray = topLiveNewsArray;
		this.inflator = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {

		return topLiveNewsArray.size();
	}

	@Override
	public Object getItem(int position) {
		return topLiveNewsArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// A new row gets its two text views looked up and kept in a holder tag. A recycled row
		// returns that holder, so lookups happen once per inflated view.
		if (convertView == null) {

			convertView = inflator.inflate(R.layout.child_top_live_news, null);

			holder.tv_Heading = (TextView) convertView.findViewById(R.id.ctlvn_tvHeading);
			holder.tv_DateStamp = (TextView) convertView.findViewById(R.id.ctlvn_tvDate);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both texts are rewritten on every bind, replacing whatever a recycled row last showed.
		holder.tv_Heading.setText(topLiveNewsArray.get(position).getLiveFeedData());
		holder.tv_DateStamp.setText(topLiveNewsArray.get(position).getLiveFeedDate());
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_Heading;
		TextView tv_DateStamp;
	}
}
