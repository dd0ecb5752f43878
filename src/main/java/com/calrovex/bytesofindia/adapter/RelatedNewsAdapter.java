/*
 * Lists related news titles as card rows. Row views are recycled through a tagged holder, so each
 * row's views are looked up only once, when the row is inflated.
 */
package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;

import java.util.ArrayList;

public class RelatedNewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewsItem> relatedNewsArray;
	private LayoutInflater inflator;


	public RelatedNewsAdapter(Context context,
			ArrayList<NewsItem> relatedNewsArray) {
		super();
		this.context = context;
		this.relatedNewsArray = relatedNewsArray;
		this.inflator = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return relatedNewsArray.size();
	}

	@Override
	public Object getItem(int position) {
		return relatedNewsArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// On first use the holder is filled and stored as the view's tag. A recycled view hands
		// back its stored holder, and the new holder made above is discarded.
		if (convertView == null) {

			convertView = inflator.inflate(R.layout.child_related_news, null);
			holder.tv_Heading = (TextView) convertView.findViewById(R.id.crn_TV_Title);
			holder.layoutHeading = (CardView) convertView.findViewById(R.id.crn_LinearParent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Card and text colours are set on every bind, so a recycled card is reset to a white
		// background with black text before the new title is shown.
		holder.layoutHeading.setCardBackgroundColor(context.getResources().getColor(R.color.white));
		holder.tv_Heading.setTextColor(context.getResources().getColor(R.color.black));
		holder.tv_Heading.setText(relatedNewsArray.get(position).getNews_title());

		// Title font: language id "1" selects Proxima Nova, and any other id selects the Marathi
		// face.
		if (Constant.LangaugeId.equals("1"))
			FontsSet.PROXIMANOVANORMAL.apply(context, holder.tv_Heading);
		else
			FontsSet.YASHOMUDRANORMALMARATHI.apply(context, holder.tv_Heading);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_Heading;
		CardView layoutHeading;
	}
}
