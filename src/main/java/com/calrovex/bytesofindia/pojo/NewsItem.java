/*
 * Holds one news article and normalises a few values on the way in or out: thumbnail paths are
 * rewritten from Thumb to Mid, thumbs-up and thumbs-down counts default to "0", and long
 * descriptions are cut. Several accessor pairs are aliases for one field (getNews_id and
 * getNewsId, getTimestamp and getUpdatedDate, getComment_count and getCommentsCount), so writing
 * through one name changes what the others return. equals and hashCode rest on NewsId alone, so an
 * item needs an id before it is compared or hashed.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;
import java.util.List;

public class NewsItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String NewsText;
    private String ReadMoreLink;
    private String CommentsCount;
    private String ThumbsDownCount;
    private String ThumbsUpCount;
    private String UpdatedDate;
    private String SectionName;

    private String NewsDataTags;
    /**
     * Starts false; only setFavorate changes it, and neither constructor sets it.
     */
    private boolean isFavorate;
    private String isVideoNews;
    private String NewsProvider;

    private String timestamp;
    private String NewsId;
    private String NewsTitle;
    private String NewsDate;
    private String Thumb;
    /**
     * A list here, unlike the single String in NewItemTag; the setter and the first constructor
     * keep the caller's list reference.
     */
    private List<String> news_images;

    private String NewsDescription;
    private String SectionId;

    private String NewsSubTitle;

    private String ProviderProfileId;

    private String ArticleSerialNumber;
    private String ReportedAbuse;
    private String ViewCount;
    private String HasPages;

    public String getProviderProfileId() {
        return ProviderProfileId;
    }

    public void setProviderProfileId(String providerProfileId) {
        ProviderProfileId = providerProfileId;
    }

    public String getArticleSerialNumber() {
        return ArticleSerialNumber;
    }

    public void setArticleSerialNumber(String articleSerialNumber) {
        ArticleSerialNumber = articleSerialNumber;
    }

    public String getHasPages() {
        return HasPages;
    }

    public void setHasPages(String hasPages) {
        HasPages = hasPages;
    }

    public String getReportedAbuse() {
        return ReportedAbuse;
    }

    public void setReportedAbuse(String reportedAbuse) {
        ReportedAbuse = reportedAbuse;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getNewsText() {
        return NewsText;
    }

    public void setNewsText(String newsText) {
        NewsText = newsText;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    /**
     * Reads the same UpdatedDate field as getUpdatedDate and getTimestamp, so all three return the
     * same value.
     */
    public String getLastUpdatedDate() {
        return UpdatedDate;
    }

    public void setLastUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getNewsProvider() {
        return NewsProvider;
    }

    public void setNewsProvider(String newsProvider) {
        NewsProvider = newsProvider;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getReadMoreLink() {
        return ReadMoreLink;
    }

    public void setReadMoreLink(String readMoreLink) {
        ReadMoreLink = readMoreLink;
    }

    public String getIsVideoNews() {
        return isVideoNews;
    }

    public void setIsVideoNews(String isVideoNews) {
        this.isVideoNews = isVideoNews;
    }

    public String getThumbsUpCount() {
        // A null count is replaced with "0" and stored, so after the first call the field itself
        // holds "0" and later reads take the first branch; an empty string is not null and is
        // returned as it is.
        if(ThumbsUpCount != null){
            return ThumbsUpCount;
        }else{
            ThumbsUpCount = "0";
            return ThumbsUpCount;
        }
    }

    public void setThumbsUpCount(String thumbsUpCount) {
        ThumbsUpCount = thumbsUpCount;
    }

    public String getThumbsDownCount() {
        // Same defaulting as getThumbsUpCount: a null count becomes a stored "0".
        if(ThumbsDownCount != null){
            return ThumbsDownCount;
        }else{
            ThumbsDownCount = "0";
            return ThumbsDownCount;
        }
    }

    public void setThumbsDownCount(String thumbsDownCount) {
        ThumbsDownCount = thumbsDownCount;
    }

    /**
     * Unlike the thumbs counts, no default is applied here, so a missing comment count comes back
     * as null.
     */
    public String getCommentsCount() {

        return CommentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        CommentsCount = commentsCount;
    }

    /**
     * newsImages is stored as news_images. Thumb is assigned directly and bypasses the rewrite in
     * setThumb, but getThumb applies the rewrite on read.
     */
    public NewsItem(String newsId, String newsTitle, String newsDate, String thumb, List<String> newsImages, String newsDescription, String sectionId, String newsSubTitle,String ReportedAbuse,String ViewCount,String HasPages,String ProviderProfileId,String ArticleSerialNumber) {
        super();
        NewsId = newsId;
        NewsTitle = newsTitle;
        NewsDate = newsDate;
        Thumb = thumb;
        news_images = newsImages;
        NewsDescription = newsDescription;
        SectionId = sectionId;
        NewsSubTitle = newsSubTitle;
        this.ReportedAbuse = ReportedAbuse;
        this.ViewCount = ViewCount;
        this.HasPages = HasPages;
        this.ProviderProfileId = ProviderProfileId;
        this.ArticleSerialNumber = ArticleSerialNumber;
    }

    /**
     * Sets only the summary fields; news_images, NewsDescription, SectionId and NewsSubTitle stay
     * null, and thumb is stored without the Mid rewrite until getThumb runs.
     */
    public NewsItem(String newsTitle, String newsDate, String newsId, String thumb, String ReportedAbuse,String ViewCount,String HasPages,String ProviderProfileId,String ArticleSerialNumber) {
        NewsTitle = newsTitle;
        NewsDate = newsDate;
        NewsId = newsId;
        Thumb = thumb;
        this.ReportedAbuse = ReportedAbuse;
        this.ViewCount = ViewCount;
        this.HasPages = HasPages;
        this.ProviderProfileId = ProviderProfileId;
        this.ArticleSerialNumber = ArticleSerialNumber;
    }

    public NewsItem() {
    }

    public String getNewsDataTags() {
        return NewsDataTags;
    }

    public void setNewsDataTags(String newsDataTags) {
        NewsDataTags = newsDataTags;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    /**
     * Rewrites every "Thumb" in the path to "Mid" and stores the result, so "imgThumb/aThumb.png"
     * becomes "imgMid/aMid.png". A null Thumb gives null.
     */
    public String getThumb() {
        if (Thumb == null)
            return null;
        // Prints the path to standard output before and after the rewrite on every call.
        System.out.println("before getThumb= "+Thumb);
        // Because the result is written back, repeated calls give a stable value: once no "Thumb"
        // remains, later calls return the same string.
        Thumb = Thumb.replace("Thumb", "Mid");
        Thumb = Thumb.replace("Thumb.jpeg", "Mid.jpeg");
        Thumb = Thumb.replace("Thumb.png", "Mid.png");
        System.out.println("after getThumb= "+Thumb);
        return Thumb;
    }

    public void setThumb(String thumb) {
        // thumb must not be null, since replace on null throws NullPointerException, whereas
        // getThumb checks for null first; for example "x/Thumb/a.jpg" is stored as "x/Mid/a.jpg".
        thumb = thumb.replace("Thumb", "Mid");
        thumb = thumb.replace("Thumb.jpeg", "Mid.jpeg");
        thumb = thumb.replace("Thumb.png", "Mid.png");
        Thumb = thumb;
    }

    public List<String> getNews_images() {
        return news_images;
    }

    public void setNews_images(List<String> news_images) {
        this.news_images = news_images;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public void setNewsDescription(String newsDescription) {

        // Texts longer than 9000 characters keep their first 9000 and gain "...", so a
        // 9500-character input is stored as 9003 characters, while exactly 9000 is kept whole; a
        // null argument throws NullPointerException at length().
        if (newsDescription.length() > 9000) {
            // The log line uses NewsId, which prints as null if setNewsId has not run before this
            // setter.
            System.out.println("News Length: " + newsDescription.length() + " newsID " + NewsId);
            newsDescription = newsDescription.substring(0, 9000) + "...";
        }
        NewsDescription = newsDescription;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getNewsSubTitle() {
        return NewsSubTitle;
    }

    public void setNewsSubTitle(String newsSubTitle) {
        NewsSubTitle = newsSubTitle;
    }

    public boolean isFavorate() {
        return isFavorate;
    }

    public void setFavorate(boolean isFavorate) {
        this.isFavorate = isFavorate;
    }


    /**
     * Returns UpdatedDate, and setTimestamp writes it, so timestamps share storage with
     * getUpdatedDate and getLastUpdatedDate.
     */
    public String getTimestamp() {

        return UpdatedDate;
    }

    public void setTimestamp(String timestamp) {

        this.UpdatedDate = timestamp;
    }

    /**
     * Alias of getNewsId and setNewsId over the same NewsId field.
     */
    public String getNews_id() {
        return NewsId;
    }

    public void setNews_id(String news_id) {
        NewsId = news_id;
    }

    /**
     * Reads NewsTitle; this alias has no matching setter, so titles are set through setNewsTitle
     * or a constructor.
     */
    public String getNews_title() {
        return NewsTitle;
    }

    public String getNews_date() {
        return NewsDate;
    }

    public void setNews_date(String news_date) {
        NewsDate = news_date;
    }

    /**
     * Applies the same rewrite as getThumb and stores the result, but without a null check, so a
     * null Thumb throws NullPointerException here.
     */
    public String getNews_thum_url() {
        Thumb = Thumb.replace("Thumb", "Mid");
        Thumb = Thumb.replace("Thumb.jpeg", "Mid.jpeg");
        Thumb = Thumb.replace("Thumb.png", "Mid.png");
        return Thumb;
    }

    /**
     * The aliases from here on read or write NewsDescription, SectionId, NewsSubTitle and
     * CommentsCount, each the same field as its plainly named counterpart.
     */
    public String getNews_detail() {
        return NewsDescription;
    }

    public String getNews_section_id() {

        return SectionId;
    }

    public String getNews_short_description() {
        return NewsSubTitle;
    }

    public void setNews_short_description(String news_short_description) {
        this.NewsSubTitle = news_short_description;
    }

    public String getComment_count() {
        return CommentsCount;
    }

    public void setComment_count(String comment_count) {
        this.CommentsCount = comment_count;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their classes match exactly and their NewsId strings are equal,
        // whatever the other fields hold; a null NewsId on this item throws NullPointerException,
        // while a null NewsId on the other item just compares unequal.
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        NewsItem other = (NewsItem) obj;
        return NewsId.equals(other.NewsId);
    }

    @Override
    public int hashCode() {
        // Uses NewsId alone, matching equals, so equal items hash alike; a null NewsId throws
        // NullPointerException, so set the id before adding the item to a HashSet or HashMap.
        return NewsId.hashCode();
    }

    /**
     * Static, so it returns the class-wide constant 1L without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
