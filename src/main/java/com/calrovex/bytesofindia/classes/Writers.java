/*
 * Holds a news provider's ids, name, mobile number, news and favourite counts, profile image, tag
 * id and default marker as strings. The class is Serializable, and every value comes in through
 * the constructor and goes out through getters and setters.
 */
package com.calrovex.bytesofindia.classes;

import java.io.Serializable;

public class Writers implements Serializable {
    /**
     * ProviderId and ProviderProfileId are separate strings that nothing here keeps in step. Each
     * has its own getter and setter.
     */
    String ProviderId = "";
    String ProviderName = "";
    String MobileNo = "";
    /**
     * NewsCount and FavCount are digits stored as text. As strings, "9" compares greater than
     * "12", so numeric use requires parsing.
     */
    String NewsCount = "";
    String profileImage = "";
    String NewsTagId = "";
    String isDefault = "";
    String FavCount = "";
    String ProviderProfileId = "";


    /**
     * Nine Strings in field order, stored unchanged, null included. This sole constructor assigns
     * every field, so the "" defaults never survive construction.
     */
    public Writers(String ProviderId,String ProviderName,
                   String MobileNo, String NewsCount, String profileImage,String NewsTagId,String isDefault,String FavCount,String ProviderProfileId) {
            this.ProviderId = ProviderId;
            this.ProviderName = ProviderName;
            this.MobileNo = MobileNo;
            this.NewsCount = NewsCount;
            this.profileImage = profileImage;
            this.NewsTagId = NewsTagId;
            this.isDefault = isDefault;
            this.FavCount = FavCount;
            this.ProviderProfileId = ProviderProfileId;
    }

    public String getProviderProfileId() {
        return ProviderProfileId;
    }

    public void setProviderProfileId(String providerProfileId) {
        ProviderProfileId = providerProfileId;
    }

    public String getFavCount() {
        return FavCount;
    }

    public void setFavCount(String favCount) {
        FavCount = favCount;
    }

    public String getProviderId() {
        return ProviderId;
    }

    public void setProviderId(String providerId) {
        ProviderId = providerId;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(String newsCount) {
        NewsCount = newsCount;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getNewsTagId() {
        return NewsTagId;
    }

    public void setNewsTagId(String newsTagId) {
        NewsTagId = newsTagId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
