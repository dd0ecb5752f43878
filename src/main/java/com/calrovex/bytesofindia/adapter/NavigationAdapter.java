/*
 * Supplies rows for a navigation drawer list from DrawerItem entries. Heading entries and ordinary
 * entries share one row layout but are drawn in different styles.
 */
package com.calrovex.bytesofindia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.pojo.DrawerItem;
import com.calrovex.bytesofindia.util.Constant;

import java.util.ArrayList;

public class NavigationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DrawerItem> items;

	public NavigationAdapter(Context context, ArrayList<DrawerItem> items) {
		this.context = context;
		this.items = items;
	}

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

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; otherwise the given view is
		// refilled in place.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater
					.inflate(R.layout.drawer_list_item, null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

		imgIcon.setImageResource(items.get(position).getImageID());
		txtTitle.setText(items.get(position).getTitle());
		// Both branches set icon visibility, colour, typeface, size and padding because a recycled
		// row may last have shown the other kind. Without the else branch, an ordinary item could
		// keep a heading's hidden icon and bold 18-size text.
		if (items.get(position).isHeading()) {
			imgIcon.setVisibility(View.GONE);
			txtTitle.setTextColor(context.getResources().getColor(R.color.actionbar_color));
			txtTitle.setTypeface(null, Typeface.BOLD);
			txtTitle.setTextSize(18);
			txtTitle.setPadding(20, 0, 0, 0);
		} else {
			imgIcon.setVisibility(View.VISIBLE);
			txtTitle.setTextColor(context.getResources().getColor(R.color.drawerText));
			txtTitle.setTypeface(null, Typeface.NORMAL);
			txtTitle.setTextSize(16);
			txtTitle.setPadding(0, 0, 0, 0);
		}

		// The drawer font follows the language id: "1" gets Proxima Nova, and any other id gets
		// the Marathi face.
		if (Constant.LangaugeId.equals("1"))
			FontsSet.PROXIMANOVANORMAL.apply(context, txtTitle);
		else
			FontsSet.YASHOMUDRANORMALMARATHI.apply(context, txtTitle);
		return convertView;
	}

}
