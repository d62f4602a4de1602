/*
 * Holds one notification's id, marks, post and read times, text, title and url. Each setter stores
 * its value unchanged, and isRead turns the read mark into a boolean.
 */
package com.galdedor.android.model;

/**
 * All fields, the marks and times included, are strings. isRead is the only method that reads
 * one.
 */
public class NotificationItem {
	public String id;
	public String isSystemMark;
	/**
	 * 发布时间
	 */
	public String postTime;
	/**
	 * 发布时间(格式化)
	 */
	public String postTimeTxt;

	public String readMark;
	public String readTime;
	public String readTimeTxt;
	public String text;
	public String title;
	public String url;

	public void setId(String id) {
		this.id = id;
	}

	public void setIsSystemMark(String isSystemMark) {
		this.isSystemMark = isSystemMark;
	}

	public void setPostTimeTxt(String postTimeTxt) {
		this.postTimeTxt = postTimeTxt;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setReadMark(String readMark) {
		this.readMark = readMark;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public void setReadTimeTxt(String readTimeTxt) {
		this.readTimeTxt = readTimeTxt;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Calling equals on the literal means a null readMark gives false instead of throwing. Only
	 * exactly "1" counts as read, so "0", " 1" or "true" all give false.
	 */
	public boolean isRead() {
		return "1".equals(readMark);
	}
}
