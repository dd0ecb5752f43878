/*
 * Lists related news with a title, a date and an optional thumbnail. Thumbnails are loaded through
 * Universal Image Loader, using display options built once in the constructor and shared by every
 * row.
 */
package com.calrovex.bytesofindia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RelatedNewsWithImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewsItem> relatedNewsArray;
	private LayoutInflater inflator;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

	public RelatedNewsWithImageAdapter(Context context,
			ArrayList<NewsItem> relatedNewsArray) {
		super();
		this.context = context;
		this.relatedNewsArray = relatedNewsArray;
		this.inflator = LayoutInflater.from(this.context);

		initLoader();
	}

    /**
     * Display options: a placeholder drawable while loading, memory and disk caching, EXIF
     * orientation honoured, and RGB_565 bitmaps, which take two bytes per pixel instead of four.
     */
    private void initLoader() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.gm_new_def)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up on every call because no holder is stored as a tag; only inflation
		// is skipped for recycled views.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {

			convertView = inflator.inflate(R.layout.child_related_news_with_image, null);
		}

		holder.tv_Heading = (TextView) convertView.findViewById(R.id.crnwi_tvHeading);
		holder.tv_DateStamp = (TextView) convertView.findViewById(R.id.crnwi_tvDate);
		holder.img_Thumb = (ImageView) convertView.findViewById(R.id.crnwi_imgThumb);
		
		holder.tv_Heading.setText(relatedNewsArray.get(position).getNews_title());
		holder.tv_DateStamp.setText(relatedNewsArray.get(position).getNews_date());

		// A thumbnail URL of "nothumb" in any letter case, or an empty one, hides the image. Both
		// branches set visibility, so a recycled row is never left with the previous row's shown
		// or hidden state.
		if (relatedNewsArray.get(position).getNews_thum_url().equalsIgnoreCase("nothumb") || relatedNewsArray.get(position).getNews_thum_url().equalsIgnoreCase("")) {
			holder.img_Thumb.setVisibility(View.GONE);
		} else {
		    String imgURL = relatedNewsArray.get(position).getNews_thum_url();
            holder.img_Thumb.setVisibility(View.VISIBLE);
            // The loader is the library's singleton, fetched on each bind; displayImage loads
            // asynchronously and shows the placeholder until the image arrives.
            imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imgURL,holder.img_Thumb, options);
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_Heading;
		TextView tv_DateStamp;
		ImageView img_Thumb;
	}
}
