/*
 * Carries three public strings set by plain setters; the picture and content URLs are stored as
 * given, with no validation.
 */
package com.galdedor.android.model;

/**
 * 好东西/好物推荐
 *
 */
public class RecommendProduct {
	/** 商品图片 */
	public String pictureUrl;
	/** 跳转到的商品详情 */
	public String contentUrl;
	public String doneItemMark;
	
	
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public void setDoneItemMark(String doneItemMark) {
		this.doneItemMark = doneItemMark;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
