/*
 * Holds a news tag with its verification flag, use count, follow count, news count and default
 * marker, all as strings, and is Serializable for Java serialization. The counts are text, so
 * ordering or arithmetic on them requires the caller to parse them first.
 */
package com.calrovex.bytesofindia.classes;

import java.io.Serializable;

public class Trending implements Serializable {
    /**
     * The same NewsTagId and NewsTagName pair that Search holds, alongside counts and flags here.
     * The constructor's arguments replace the "" defaults.
     */
    String NewsTagId = "";
    String NewsTagName = "";
    String NewsTagVerified = "";
    String UsedCount = "";
    String FollowCount = "";
    /**
     * isDefault is text, not a boolean, so whatever value the caller uses is stored as is.
     */
    String isDefault = "";
    String NewsCount = "";

    /**
     * Seven Strings in field order. FollowCount, isDefault and NewsCount sit next to each other,
     * so mixing them up compiles silently.
     */
    public Trending(String NewsTagId,String NewsTagName,
                    String NewsTagVerified, String UsedCount, String FollowCount,String isDefault,String NewsCount) {
        this.NewsTagId = NewsTagId;
        this.NewsTagName = NewsTagName;
        this.NewsTagVerified = NewsTagVerified;
        this.UsedCount = UsedCount;
        this.FollowCount = FollowCount;
        this.isDefault = isDefault;
        this.NewsCount = NewsCount;
    }

    public String getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(String newsCount) {
        NewsCount = newsCount;
    }

    public String getNewsTagId() {
        return NewsTagId;
    }

    public void setNewsTagId(String newsTagId) {
        NewsTagId = newsTagId;
    }

    public String getNewsTagName() {
        return NewsTagName;
    }

    public void setNewsTagName(String newsTagName) {
        NewsTagName = newsTagName;
    }

    public String getNewsTagVerified() {
        return NewsTagVerified;
    }

    public void setNewsTagVerified(String newsTagVerified) {
        NewsTagVerified = newsTagVerified;
    }

    public String getUsedCount() {
        return UsedCount;
    }

    public void setUsedCount(String usedCount) {
        UsedCount = usedCount;
    }

    public String getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(String followCount) {
        FollowCount = followCount;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
