/*
 * Carries thumbs-up, thumbs-down and comment counts plus a Result string, all as text with
 * pass-through accessors, so callers must parse the counts before doing arithmetic.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

public class CommentLikeCount implements Serializable {


	/**
	 * Pinned at 1L so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String ThumbsUpCount;
	private String ThumbsDownCount;
	private String comment_count;
	private String Result;

	public String getThumbsUpCount() {
		return ThumbsUpCount;
	}

	public void setThumbsUpCount(String thumbsUpCount) {
		ThumbsUpCount = thumbsUpCount;
	}

	public String getThumbsDownCount() {
		return ThumbsDownCount;
	}

	public void setThumbsDownCount(String thumbsDownCount) {
		ThumbsDownCount = thumbsDownCount;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}


}
