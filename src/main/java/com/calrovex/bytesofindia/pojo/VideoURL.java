/*
 * Holds a video's title, embed string and thumbnail path as plain strings with pass-through
 * accessors.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, any field change alters the derived id and breaks reading
 * older serialized copies.
 */
public class VideoURL implements Serializable {


	String Title;
	String VideoEmbed;
	String ThumbnailPath;
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getVideoEmbed() {
		return VideoEmbed;
	}
	public void setVideoEmbed(String videoEmbed) {
		VideoEmbed = videoEmbed;
	}
	public String getThumbnailPath() {
		return ThumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		ThumbnailPath = thumbnailPath;
	}

}
