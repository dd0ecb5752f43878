/*
 * Holds one news item as plain strings, with a single all-argument constructor plus a getter and
 * setter per field. Nothing is parsed or checked, so dates, the timestamp and the publish status
 * stay as whatever text the caller supplied, and any conversion happens in the calling code.
 */
package com.calrovex.bytesofindia.classes;

/**
 * Unlike several sibling record classes in this package, this one does not implement Serializable,
 * so it cannot go through Java object serialization as it stands.
 */
public class MyNews {
    /**
     * The constructor is the only one and it overwrites every field, so these "" initializers
     * never survive construction. A null argument leaves the field null rather than empty. The
     * fields are package-private, so code in the same package can bypass the setters.
     */
    String SubmittedNewsId = "";
    String PostedNewsId = "";
    String NewsTitle = "";
    String AddedOn = "";
    String AddedBy = "";
    String PublishStatus = "";
    String news_detais = "";
    String timestamp = "";
    String news_thum_url = "";
    String news_images = "";
    String SubmittedNewsId_DeletePost = "";
    String HasPages = "";


        /**
         * All twelve parameters are Strings, given in field declaration order. Swapping two
         * arguments still compiles, so callers must keep this exact order.
         */
        public MyNews(String SubmittedNewsId, String PostedNewsId, String NewsTitle,
                      String AddedOn, String AddedBy,String PublishStatus,
                      String news_detais, String timestamp, String news_thum_url, String news_images, String SubmittedNewsId_DeletePost,String HasPages) {
            // The this. prefix is required because each parameter has the same name as its field.
            // Without it, the parameter would be assigned to itself and the field would keep "".
            this.SubmittedNewsId  = SubmittedNewsId;
            this.PostedNewsId = PostedNewsId;
            this.NewsTitle = NewsTitle;
            this.AddedOn = AddedOn;
            this.AddedBy = AddedBy;
            this.PublishStatus = PublishStatus;
            this.news_detais = news_detais;
            this.timestamp = timestamp;
            this.news_thum_url = news_thum_url;
            this.news_images = news_images;
            this.SubmittedNewsId_DeletePost = SubmittedNewsId_DeletePost;
            this.HasPages = HasPages;
    }

    public String getHasPages() {
        return HasPages;
    }

    public void setHasPages(String hasPages) {
        HasPages = hasPages;
    }

    public String getSubmittedNewsId_DeletePost() {
        return SubmittedNewsId_DeletePost;
    }

    public void setSubmittedNewsId_DeletePost(String submittedNewsId_DeletePost) {
        SubmittedNewsId_DeletePost = submittedNewsId_DeletePost;
    }

    public String getPostedNewsId() {
        return PostedNewsId;
    }

    public void setPostedNewsId(String postedNewsId) {
        PostedNewsId = postedNewsId;
    }

    public String getNews_images() {
        return news_images;
    }

    public void setNews_images(String news_images) {
        this.news_images = news_images;
    }

    public String getNews_detais() {
        return news_detais;
    }

    public void setNews_detais(String news_detais) {
        this.news_detais = news_detais;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNews_thum_url() {
        return news_thum_url;
    }

    public void setNews_thum_url(String news_thum_url) {
        this.news_thum_url = news_thum_url;
    }


    public String getSubmittedNewsId() {
        return SubmittedNewsId;
    }

    public void setSubmittedNewsId(String submittedNewsId) {
        SubmittedNewsId = submittedNewsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public String getPublishStatus() {
        return PublishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        PublishStatus = publishStatus;
    }
}
