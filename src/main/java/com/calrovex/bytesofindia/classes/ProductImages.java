/*
 * Describes one stored image of a business product: its folder, names for several size variants, a
 * default-image flag, a product link id, a path and a local flag. The single constructor sets
 * every value, getters and setters expose them, and the class is Serializable.
 */
package com.calrovex.bytesofindia.classes;

import java.io.Serializable;

public class ProductImages implements Serializable {

    /**
     * No field has an initializer, but the constructor assigns every one, so a field is null only
     * when null is passed to it.
     */
    String BusinessId;
    String ImageId;
    String ImageFolderName;
    String ThumbImageName;
    String OriginalImageName;
    String MobileMidImageName;
    String WebMidImageName;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller passes is stored
     * unchanged. Interpreting it is left to the caller.
     */
    String isDefaultImage;
    String BusinessXProductId;
    String path;
    /**
     * The only primitive field, so it can never be null. It follows the boolean bean pattern:
     * isLocal() reads it and setLocal() writes it. A field and a method can both be named isLocal
     * because Java keeps fields and methods in separate namespaces.
     */
    boolean isLocal;



    /**
     * Eleven parameters in field order. The first ten are all Strings, so misordering them
     * compiles silently.
     */
    public ProductImages(String BusinessId,String ImageId,String ImageFolderName,String ThumbImageName,String OriginalImageName,String MobileMidImageName,String WebMidImageName,String isDefaultImage,String BusinessXProductId,String path,boolean isLocal) {
        this.BusinessId = BusinessId;
        this.ImageId = ImageId;
        this.ImageFolderName = ImageFolderName;
        this.ThumbImageName = ThumbImageName;
        this.OriginalImageName = OriginalImageName;
        this.MobileMidImageName = MobileMidImageName;
        this.WebMidImageName = WebMidImageName;
        this.isDefaultImage = isDefaultImage;
        this.BusinessXProductId = BusinessXProductId;
        this.path = path;
        this.isLocal = isLocal;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public String getImageFolderName() {
        return ImageFolderName;
    }

    public void setImageFolderName(String imageFolderName) {
        ImageFolderName = imageFolderName;
    }

    public String getThumbImageName() {
        return ThumbImageName;
    }

    public void setThumbImageName(String thumbImageName) {
        ThumbImageName = thumbImageName;
    }

    public String getOriginalImageName() {
        return OriginalImageName;
    }

    public void setOriginalImageName(String originalImageName) {
        OriginalImageName = originalImageName;
    }

    public String getMobileMidImageName() {
        return MobileMidImageName;
    }

    public void setMobileMidImageName(String mobileMidImageName) {
        MobileMidImageName = mobileMidImageName;
    }

    public String getWebMidImageName() {
        return WebMidImageName;
    }

    public void setWebMidImageName(String webMidImageName) {
        WebMidImageName = webMidImageName;
    }

    public String getIsDefaultImage() {
        return isDefaultImage;
    }

    public void setIsDefaultImage(String isDefaultImage) {
        this.isDefaultImage = isDefaultImage;
    }

    public String getBusinessXProductId() {
        return BusinessXProductId;
    }

    public void setBusinessXProductId(String businessXProductId) {
        BusinessXProductId = businessXProductId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
