/*
 * Holds one forward record as public strings, filled through setters that store each value
 * unchanged. The netCase_ fields use the NetCaseDetail names id, title, picture_id, picture_url,
 * onePoint, freePoint, sumPoint and timeoutMark, with a prefix.
 */
package com.galdedor.android.model;

public class ForwardRecordItem {

	public String id;
	public String netCase_picture_url;
	public String netCase_picture_id;
	public String netCase_freePoint;
	public String netCase_id;
	public String netCase_onePoint;
	public String netCase_sumPoint;
	public String netCase_timeoutMark;
	public String netCase_title;
	/**
	 * point, viewCount and viewPoint are text, so a sum needs parsing first, and a field that was
	 * never set is still null.
	 */
	public String point;
	public String type;
	public String viewCount;
	public String viewPoint;
	/**
	 * The field and its setter both keep the capital W, so a rename must change both together.
	 */
	public String forWardPoint;
	
	public void setForWardPoint(String forWardPoint) {
		this.forWardPoint = forWardPoint;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setNetCase_freePoint(String netCase_freePoint) {
		this.netCase_freePoint = netCase_freePoint;
	}
	public void setNetCase_id(String netCase_id) {
		this.netCase_id = netCase_id;
	}
	public void setNetCase_onePoint(String netCase_onePoint) {
		this.netCase_onePoint = netCase_onePoint;
	}
	public void setNetCase_picture_id(String netCase_picture_id) {
		this.netCase_picture_id = netCase_picture_id;
	}
	public void setNetCase_picture_url(String netCase_picture_url) {
		this.netCase_picture_url = netCase_picture_url;
	}
	public void setNetCase_sumPoint(String netCase_sumPoint) {
		this.netCase_sumPoint = netCase_sumPoint;
	}
	public void setNetCase_timeoutMark(String netCase_timeoutMark) {
		this.netCase_timeoutMark = netCase_timeoutMark;
	}
	public void setNetCase_title(String netCase_title) {
		this.netCase_title = netCase_title;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
	public void setViewPoint(String viewPoint) {
		this.viewPoint = viewPoint;
	}
}
