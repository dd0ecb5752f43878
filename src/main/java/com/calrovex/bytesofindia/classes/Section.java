/*
 * Holds a section's id, name, published-news count, sequence, image link and profile-tag flag as
 * strings, which are read and changed through getters and setters.
 */
package com.calrovex.bytesofindia.classes;

public class Section {
    /**
     * These fields have no initializer, so after the no-argument constructor every getter returns
     * null until its setter is called. The "" defaults used by sibling classes do not apply here.
     */
    String SectionId;
    String SectionName;
    String PublishedNewsCount;
    String Sequence;
    String ImageLink;
    String isProfileTag;

    /**
     * Lets a caller build an empty Section and fill in its fields one by one with setters.
     */
    public Section() {}
    /**
     * Six Strings in field order, stored as given.
     */
    public Section(String SectionId,String SectionName, String PublishedNewsCount, String Sequence, String ImageLink,String isProfileTag) {
        this.SectionId = SectionId;
        this.SectionName = SectionName;
        this.PublishedNewsCount = PublishedNewsCount;
        this.Sequence = Sequence;
        this.ImageLink = ImageLink;
        this.isProfileTag = isProfileTag;
    }

    public String getIsProfileTag() {
        return isProfileTag;
    }

    public void setIsProfileTag(String isProfileTag) {
        this.isProfileTag = isProfileTag;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getPublishedNewsCount() {
        return PublishedNewsCount;
    }

    public void setPublishedNewsCount(String publishedNewsCount) {
        PublishedNewsCount = publishedNewsCount;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String imageLink) {
        ImageLink = imageLink;
    }
}
