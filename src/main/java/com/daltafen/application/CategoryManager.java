/*
 * Eager singleton that holds the news category names. The array stays empty until
 * CardApplication.onCreate stores three names, and the stored array is shared, not copied.
 */
package com.daltafen.application;

/*
 * 新闻类别
 */
public class CategoryManager {
	private static CategoryManager instance = new CategoryManager();
	public String[] categories = new String[0];

	private CategoryManager() {
	}

	public static CategoryManager getInstance() {
		return instance;
	}

	// 设置类别
	public void setCategories(String[] categories) {
		this.categories = categories;
	}

	public String[] getCategories() {
		return categories;
	}
}
