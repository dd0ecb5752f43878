/*
 * Shares one static NewsItem list across all callers; setNewsData swaps the reference without
 * copying, so later changes to the passed list show here.
 */
package com.calrovex.bytesofindia.pojo;

import java.util.ArrayList;

public class NewsDataHolder {

    public static ArrayList<NewsItem>  newsData;

    public static ArrayList<NewsItem> getNewsData() {
        return newsData;
    }
    public static void setNewsData(ArrayList<NewsItem> newsData) {
       NewsDataHolder.newsData = newsData;

    }


}
