/*
 * Stores one static NewItemTag list behind instance methods, so every instance reads and replaces
 * the same shared list.
 */
package com.calrovex.bytesofindia.pojo;

import java.util.ArrayList;

public class TagNewsDataHolder {

	private static ArrayList<NewItemTag> newsData;

	public ArrayList<NewItemTag> getNewsData() {

		return newsData;
	}

	public void setNewsData(ArrayList<NewItemTag> newsData) {

		TagNewsDataHolder.newsData = newsData;
	}

}
