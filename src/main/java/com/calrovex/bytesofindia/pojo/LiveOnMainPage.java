/*
 * Holds one live-feed entry as strings: an id, date, text body, URL, thumbnail and mid-size image
 * paths, an embed string and a row_no. Every accessor passes its value through unchanged, and the
 * placement of field declarations among the methods has no effect on behaviour.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

public class LiveOnMainPage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * row_no is kept as text; nothing here numbers or orders the entries, so any ordering comes
	 * from whoever sets it.
	 */
	private String row_no;
	

	public String getRow_no() {
		return row_no;
	}

	public void setRow_no(String row_no) {
		this.row_no = row_no;
	}

	private String LiveFeedid;
	private String LiveFeedDate;
	private String LiveFeedData;
	private String LiveFeedURL;
	private String ImageThumb;
	private String ImageMid;

	public String getLiveFeedid() {
		return LiveFeedid;
	}

	public void setLiveFeedid(String liveFeedid) {
		LiveFeedid = liveFeedid;
	}

	public String getLiveFeedDate() {
		return LiveFeedDate;
	}

	public void setLiveFeedDate(String liveFeedDate) {
		LiveFeedDate = liveFeedDate;
	}

	public String getLiveFeedData() {
		return LiveFeedData;
	}

	public void setLiveFeedData(String liveFeedData) {
		LiveFeedData = liveFeedData;
	}

	public String getLiveFeedURL() {
		return LiveFeedURL;
	}

	public void setLiveFeedURL(String liveFeedURL) {
		LiveFeedURL = liveFeedURL;
	}

	public String getImageThumb() {
		return ImageThumb;
	}

	public void setImageThumb(String imageThumb) {
		ImageThumb = imageThumb;
	}

	public String getImageMid() {
		return ImageMid;
	}

	public void setImageMid(String imageMid) {
		ImageMid = imageMid;
	}

	public String getVideoEmbed() {
		return VideoEmbed;
	}

	public void setVideoEmbed(String videoEmbed) {
		VideoEmbed = videoEmbed;
	}

	/**
	 * Declared after its accessors, which Java allows; like every other field it starts as null
	 * until setVideoEmbed runs.
	 */
	private String VideoEmbed;

}
