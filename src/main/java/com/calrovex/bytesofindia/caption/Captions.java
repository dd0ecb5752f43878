package com.calrovex.bytesofindia.caption;

/**
 * One row of dtLangCaption: a caption name and its text in one language. Gson fills the fields by
 * name.
 */
public class Captions {
    String LanguageId;
    String CaptionName;
    String NativeCaptionName;

    public String getLanguageId() {
        return LanguageId;
    }

    public String getCaptionName() {
        return CaptionName;
    }

    public String getNativeCaptionName() {
        return NativeCaptionName;
    }
}
