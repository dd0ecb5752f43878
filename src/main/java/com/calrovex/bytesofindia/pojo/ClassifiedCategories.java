/*
 * Holds one category record as five string fields with plain getters and setters; nothing is
 * checked or converted, so ids and ChildCount arrive and leave as text and callers must parse
 * them.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to deserialize.
 */
public class ClassifiedCategories implements Serializable {


	private String CategoryId;
	private String CategoryName;
	private String LanguageId;
	private String ParentCategoryId;
	private String ChildCount;


	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public String getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(String languageId) {
		LanguageId = languageId;
	}
	public String getParentCategoryId() {
		return ParentCategoryId;
	}
	public void setParentCategoryId(String parentCategoryId) {
		ParentCategoryId = parentCategoryId;
	}
	public String getChildCount() {
		return ChildCount;
	}
	public void setChildCount(String childCount) {
		ChildCount = childCount;
	}




}
