/*
 * Pairs a news tag id with its name as two strings. The class is Serializable, so instances can be
 * passed through Java serialization.
 */
package com.calrovex.bytesofindia.classes;

import java.io.Serializable;

public class Search implements Serializable {
    String NewsTagId = "";
    String NewsTagName = "";

    /**
     * Both arguments are stored as given, null included, replacing the "" defaults.
     */
    public Search(String NewsTagId,String NewsTagName) {
            this.NewsTagId = NewsTagId;
            this.NewsTagName = NewsTagName;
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
}
