/*
 * Holds one comment as strings: its text and UTC date, the author's name, profile id and profile
 * image details, the news item and parent comment it belongs to, and thumbs-up data. Every
 * accessor stores or returns its field unchanged, so null, empty or malformed values pass straight
 * through to callers.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

public class Comments implements Serializable {
    /**
     * Pinned at 1L, so after a field is added older serialized copies still read, with the new
     * field left null, and fields missing from the class are skipped on read.
     */
    private static final long serialVersionUID = 1L;
    private String CommentId;
    private String CommentText;
    private String CommentUTCDate;
    private String FirstName;
    private String LastName;
    /**
     * Kept apart from ParentCommentId; nothing in the class ties the two together, so callers fill
     * each one separately.
     */
    private String RepliedTo;

    private String NewsId;
    private String ParentCommentId;
    private String ThumbsUpCount;
    private String ProfileId;
    private String ThumbsUpId;
    private String profileImage;
    private String profileImageModifiedOn;
    private String Type;
    /**
     * level and Type are free strings; nothing here limits them to a set of values or keeps level
     * in step with ParentCommentId.
     */
    private String level;

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getParentCommentId() {
        return ParentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        ParentCommentId = parentCommentId;
    }

    public String getThumbsUpCount() {
        return ThumbsUpCount;
    }

    public void setThumbsUpCount(String thumbsUpCount) {
        ThumbsUpCount = thumbsUpCount;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getProfileImageModifiedOn() {
        return profileImageModifiedOn;
    }

    public void setProfileImageModifiedOn(String profileImageModifiedOn) {
        this.profileImageModifiedOn = profileImageModifiedOn;
    }

    public String getThumbsUpId() {
        return ThumbsUpId;
    }

    public void setThumbsUpId(String thumbsUpId) {
        ThumbsUpId = thumbsUpId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRepliedTo() {
        return RepliedTo;
    }

    public void setRepliedTo(String repliedTo) {
        RepliedTo = repliedTo;
    }

    public String getCommentUTCDate() {
        return CommentUTCDate;
    }

    public void setCommentUTCDate(String commentUTCDate) {
        CommentUTCDate = commentUTCDate;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getCommentText() {
        return CommentText;
    }

    public void setCommentText(String commentText) {
        CommentText = commentText;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * Static, so it returns the class-wide constant 1L without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
