/*
 * Holds one tagged news entry as string fields: title and SEO title, description and text, dates,
 * provider, section id and name, counts and links. Unlike NewsItem, news_images is a single String
 * rather than a list, and the thumb path is stored as given with no Thumb-to-Mid rewrite. All
 * fields have package access, so code in the same package can read and write them without going
 * through the accessors.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * breaks reading older serialized copies.
 */
public class NewItemTag implements Serializable {
	/**
	 * Counts and the isVideoNews flag are strings that callers must parse, and a null stays null
	 * because no getter here supplies a default.
	 */
	String NewsDescription, NewsProvider, UpdatedDate, InsertDate, Thumb, SectionId,isVideoNews, ThumbsUpCount, ThumbsDownCount, CommentsCount, ReadMoreLink,NewsText,SectionName,news_images;

	public String getNews_images() {
		return news_images;
	}

	public void setNews_images(String news_images) {
		this.news_images = news_images;
	}

	String NewsTitle;

	public String getSectionName() {
		return SectionName;
	}

	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}

	public String getNewsText() {
		return NewsText;
	}

	public void setNewsText(String newsText) {
		NewsText = newsText;
	}

	public String getReadMoreLink() {
		return ReadMoreLink;
	}

	public void setReadMoreLink(String readMoreLink) {
		ReadMoreLink = readMoreLink;
	}

	public String getCommentsCount() {
		return CommentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		CommentsCount = commentsCount;
	}

	public String getThumbsDownCount() {
		return ThumbsDownCount;
	}

	public void setThumbsDownCount(String thumbsDownCount) {
		ThumbsDownCount = thumbsDownCount;
	}

	public String getThumbsUpCount() {
		return ThumbsUpCount;
	}

	public void setThumbsUpCount(String thumbsUpCount) {
		ThumbsUpCount = thumbsUpCount;
	}

	public String getIsVideoNews() {
		return isVideoNews;
	}

	public void setIsVideoNews(String isVideoNews) {
		this.isVideoNews = isVideoNews;
	}

	public String getSectionId() {
		return SectionId;
	}

	public void setSectionId(String sectionId) {
		SectionId = sectionId;
	}

	public String getThumb() {
		return Thumb;
	}

	public void setThumb(String thumb) {
		Thumb = thumb;
	}

	public String getNewsProvider() {
		return NewsProvider;
	}

	public void setNewsProvider(String newsProvider) {
		NewsProvider = newsProvider;
	}

	public String getInsertDate() {
		return InsertDate;
	}

	public void setInsertDate(String insertDate) {
		InsertDate = insertDate;
	}

	public String getUpdatedDate() {
		return UpdatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		UpdatedDate = updatedDate;
	}


	public String getNewsDate() {
		return NewsDate;
	}

	public void setNewsDate(String newsDate) {
		NewsDate = newsDate;
	}

	public String getNewsDescription() {
		return NewsDescription;
	}

	public void setNewsDescription(String newsDescription) {
		NewsDescription = newsDescription;
	}



	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}



	public String getSEONewsTitle() {
		return SEONewsTitle;
	}

	public void setSEONewsTitle(String sEONewsTitle) {
		SEONewsTitle = sEONewsTitle;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		NewsTitle = newsTitle;
	}

	/**
	 * Declared at the end but initialised to null like every other field; setNewsId and
	 * setNewsDate store their arguments unchanged.
	 */
	String NewsId, NewsDate, SEONewsTitle;

}
