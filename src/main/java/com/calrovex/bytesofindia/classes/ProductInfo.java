/*
 * Carries one product row as seventeen strings: its ids, description, name, tags, adder details,
 * photo count, and the file names of its default image in several sizes. Values enter through one
 * constructor and leave through getters and setters. The class is Serializable, so a whole
 * instance can be passed on through Java serialization. Nothing is parsed, so RowNum and
 * PhotoCount are numbers only as text.
 */
package com.calrovex.bytesofindia.classes;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    /**
     * Every field starts as "", but the constructor overwrites all of them, so a null argument is
     * stored as null.
     */
    String RowNum = "";
    String BusinessXProductId = "";
    String  BusinessId= "";
    String   ProductId= "";
    String ProductDescription = "";
    String AddedBy= "";
    String AddedByName= "";
    String AddedDate= "";
    /**
     * PhotoCount holds digits as text, so code that needs a count must parse it. An empty or
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    String PhotoCount= "";
    String ThumbImageName= "";
    String OriginalImageName= "";
    String MobileMidImageName= "";
    String WebMidImageName= "";
    String DefaultImageId= "";
    String ProductName= "";
    String ProductTags= "";
    /**
     * Holds one String exactly as given. This class does not split or decode it.
     */
    String ProductImages= "";



    /**
     * Parameters are in alphabetical order (AddedBy, AddedByName, AddedDate, BusinessId, and so on
     * through ThumbImageName, WebMidImageName), not field declaration order. All seventeen are
     * Strings, so a call written in field order still compiles but stores RowNum's value in
     * AddedBy, for example. Callers must follow this parameter list exactly.
     */
    public ProductInfo(String AddedBy, String AddedByName, String AddedDate,
                       String BusinessId,String BusinessXProductId,
                       String DefaultImageId, String MobileMidImageName, String OriginalImageName, String PhotoCount,
                       String ProductDescription, String ProductId,String ProductImages,String ProductName,String ProductTags,String RowNum,
                       String ThumbImageName, String WebMidImageName) {
        // Each assignment uses this. because the parameters share their fields' names. Dropping
        // the prefix would assign each parameter to itself and leave the field at "".
        this.AddedBy = AddedBy;
        this.AddedByName = AddedByName;
        this.AddedDate = AddedDate;
        this.BusinessId = BusinessId;
        this.BusinessXProductId = BusinessXProductId;
        this.DefaultImageId = DefaultImageId;
        this.MobileMidImageName = MobileMidImageName;
        this.OriginalImageName = OriginalImageName;
        this.PhotoCount = PhotoCount;
        this.ProductDescription = ProductDescription;
        this.ProductId = ProductId;
        this.ProductImages = ProductImages;
        this.ProductName = ProductName;
        this.ProductTags = ProductTags;
        this.RowNum = RowNum;
        this.ThumbImageName = ThumbImageName;
        this.WebMidImageName = WebMidImageName;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        // The setters also use this., although here the parameter differs from the field by case,
        // so the prefix is not needed.
        this.AddedBy = addedBy;
    }

    public String getAddedByName() {
        return AddedByName;
    }

    public void setAddedByName(String addedByName) {
        this.AddedByName = addedByName;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        this.AddedDate = addedDate;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String businessId) {
        this.BusinessId = businessId;
    }

    public String getBusinessXProductId() {
        return BusinessXProductId;
    }

    public void setBusinessXProductId(String businessXProductId) {
        this.BusinessXProductId = businessXProductId;
    }

    public String getDefaultImageId() {
        return DefaultImageId;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.DefaultImageId = defaultImageId;
    }

    public String getMobileMidImageName() {
        return MobileMidImageName;
    }

    public void setMobileMidImageName(String mobileMidImageName) {
        this.MobileMidImageName = mobileMidImageName;
    }

    public String getOriginalImageName() {
        return OriginalImageName;
    }

    public void setOriginalImageName(String originalImageName) {
        this.OriginalImageName = originalImageName;
    }

    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.PhotoCount = photoCount;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String productDescription) {
        this.ProductDescription = productDescription;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public String getProductImages() {
        return ProductImages;
    }

    public void setProductImages(String productImages) {
        this.ProductImages = productImages;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getProductTags() {
        return ProductTags;
    }

    public void setProductTags(String productTags) {
        this.ProductTags = productTags;
    }

    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        this.RowNum = rowNum;
    }

    public String getThumbImageName() {
        return ThumbImageName;
    }

    public void setThumbImageName(String thumbImageName) {
        this.ThumbImageName = thumbImageName;
    }

    public String getWebMidImageName() {
        return WebMidImageName;
    }

    public void setWebMidImageName(String webMidImageName) {
        this.WebMidImageName = webMidImageName;
    }
}
