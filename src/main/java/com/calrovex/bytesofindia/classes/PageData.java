/*
 * Holds one page of text linked to a news item by NewsId, together with its sequence, tags and
 * audit fields, all as strings. It implements Serializable, so instances can be written and read
 * with Java object serialization.
 */
package com.calrovex.bytesofindia.classes;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * renaming fields changes that value, and instances stored with the old shape will not
 * deserialize.
 */
public class PageData implements Serializable {

    String PageId = "";
    String NewsId = "";
    String PageText = "";
    /**
     * Sequence is kept as text. Compared as strings, "10" comes before "2", so numeric ordering
     * requires parsing the value first.
     */
    String Sequence = "";
    String AddedBy = "";
    String AddedDate = "";
    String LastModifiedDate = "";
    String UpdatedBy = "";
    String Tags = "";

    /**
     * Nine String parameters in field order. Passing null stores null over the "" default.
     */
    public PageData(String PageId, String NewsId, String PageText, String Sequence,
                    String AddedBy, String AddedDate, String LastModifiedDate, String UpdatedBy,String Tags
    ) {
        this.PageId = PageId;
        this.NewsId = NewsId;
        this.PageText = PageText;
        this.Sequence = Sequence;
        this.AddedBy = AddedBy;
        this.AddedDate = AddedDate;
        this.LastModifiedDate = LastModifiedDate;
        this.UpdatedBy = UpdatedBy;
        this.Tags = Tags;
    }

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getPageText() {
        return PageText;
    }

    public void setPageText(String pageText) {
        PageText = pageText;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }
}
