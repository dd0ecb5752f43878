/*
 * Binds NewsItem entries to child_news_item rows, reusing recycled rows. getView applies the
 * language font, sets the trimmed title and description, and then shows the thumbnail through the
 * shared ImageLoader or hides the image view.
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
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One child_news_item row a news item: title, description and thumbnail, in the language's font.
 */
public class NewsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflator;
    private ArrayList<NewsItem> newsList;
    private DisplayImageOptions options;

    public NewsAdapter(Context c, ArrayList<NewsItem> newsList) {
        mContext = c;
        this.newsList = newsList;
        inflator = LayoutInflater.from(c);
        // The placeholder shows while loading. Images are cached in memory and on disk and rotated
        // per EXIF, and RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.gm_new_def).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view state, including image visibility, must be set on each
        // call.
        if (convertView == null)
            convertView = inflator.inflate(R.layout.child_news_item, parent, false);
        TextView tv_Heading = (TextView) convertView.findViewById(R.id.cni_tvHeading);
        TextView tv_NewsText = (TextView) convertView.findViewById(R.id.cni_tvNewsDesc);
        ImageView img_NewsImage = (ImageView) convertView.findViewById(R.id.cni_imgThumb);

        if (Constant.LangaugeId.equals("1")) {
            FontsSet.PROXIMANOVANORMAL.apply(mContext, tv_Heading);
            FontsSet.PROXIMANOVANORMAL.apply(mContext, tv_NewsText);
        } else {
            FontsSet.YASHOMUDRANORMALMARATHI.apply(mContext, tv_Heading);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(mContext, tv_NewsText);
        }

        NewsItem item = newsList.get(position);
        // The title and description must be non-null, or trim() throws.
        tv_Heading.setText(item.getNewsTitle().trim());
        tv_NewsText.setText(item.getNewsDescription().trim());

        String thumb = item.getThumb();
        // An empty thumb or one containing "nothumb" hides the image. Any other value is treated
        // as a path appended to Constant.IMG_URL.
        if (thumb.equals("") || thumb.contains("nothumb")) {
            img_NewsImage.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled row may have been hidden for an earlier
            // item.
            img_NewsImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(Constant.IMG_URL + thumb, img_NewsImage, options);
        }
        return convertView;
    }
}
