/*
 * Holds the full data of one netCase as 36 public strings, each except json stored unchanged by
 * its setter. It also defines Type, whose constants print as short numeric codes. It carries every
 * field of NetCaseListItem plus eight more: canDoMark, expired, the three app_ URLs,
 * paymentedPoint, registerPoint and numOutMark. No method converts the strings, so marks, points
 * and counts stay text until a caller parses them.
 */
package com.galdedor.android.model;

public class NetCaseDetail {
	public String id;
	public String title;
	public String biz_id;
	public String biz_name;
	public String level_id;
	public String level_name;
	public String descriptions;
	public String start;
	public String end;
	public String postTime;
	public String type;
	public String size;
	public String doneMark;
	public String doneItemMark;
	public String canDoMark;
	public String timeoutMark;
	public String hotMark;
	public String picture_id;
	public String picture_url;
	public String readPoint;
	public String postTimeTxt;
	public String itemCount;
	public String onePoint;
	public String sumPoint;
	public String freePoint;
	public String freeCount;
	public String freeTimeTxt;
	public String onePointReadMax;
	public String expired;
	/**
	 * The three app_ URLs are stored as given, with no check that they are well formed.
	 */
	public String app_content_url;
	public String app_forward_url;
	public String app_forward_free_url;
	
	/**
	 * json is the only field with no setter, so only direct assignment fills it.
	 */
	public String json;
	public String paymentedPoint;
	public String registerPoint;
	public String numOutMark;

	/**
	 * The codes have a gap: Share prints "1", Attention "2" and Recommend "4". The type field
	 * stays a String, so a check is written as Type.Recommend.toString().equals(type).
	 */
	public static enum Type {
		Share, Attention, Recommend;

		/**
		 * Overriding toString changes only printing and string concatenation. name() still returns
		 * "Share" and so on, and valueOf("1") throws IllegalArgumentException, so a code cannot be
		 * turned back into a constant this way.
		 */
		@Override
		public final String toString() {

			String value = null;
			switch (this) {
			case Share:
				value = "1";
				break;
			case Attention:
				value = "2";
				break;
			case Recommend:
				value = "4";
				break;
			// All three constants have their own case, so this branch runs only for a constant
			// added without one, which then prints as its name.
			default:
				value = super.toString();
			}
			return value;
		}
	}

	public void setDoneItemMark(String doneItemMark) {
		this.doneItemMark = doneItemMark;
	}
	
	public void setReadPoint(String readPoint) {
		this.readPoint = readPoint;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBiz_name(String biz_name) {
		this.biz_name = biz_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnePointReadMax(String onePointReadMax) {
		this.onePointReadMax = onePointReadMax;
	}
	
	public void setNumOutMark(String numOutMark) {
		this.numOutMark = numOutMark;
	}

	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}

	public void setFreeCount(String freeCount) {
		this.freeCount = freeCount;
	}

	public void setRegisterPoint(String registerPoint) {
		this.registerPoint = registerPoint;
	}

	public void setPicture_id(String picture_id) {
		this.picture_id = picture_id;
	}
	
	public void setTimeoutMark(String timeoutMark) {
		this.timeoutMark = timeoutMark;
	}

	public void setFreePoint(String freePoint) {
		this.freePoint = freePoint;
	}

	public void setApp_forward_url(String app_forward_url) {
		this.app_forward_url = app_forward_url;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setFreeTimeTxt(String freeTimeTxt) {
		this.freeTimeTxt = freeTimeTxt;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setOnePoint(String onePoint) {
		this.onePoint = onePoint;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public void setPaymentedPoint(String paymentedPoint) {
		this.paymentedPoint = paymentedPoint;
	}
	
	public void setHotMark(String hotMark) {
		this.hotMark = hotMark;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setPostTimeTxt(String postTimeTxt) {
		this.postTimeTxt = postTimeTxt;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setApp_content_url(String app_content_url) {
		this.app_content_url = app_content_url;
	}

	public void setSumPoint(String sumPoint) {
		this.sumPoint = sumPoint;
	}

	public void setCanDoMark(String canDoMark) {
		this.canDoMark = canDoMark;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public void setApp_forward_free_url(String app_forward_free_url) {
		this.app_forward_free_url = app_forward_free_url;
	}
	
	public void setExpired(String expired) {
		this.expired = expired;
	}
	
	public void setDoneMark(String doneMark) {
		this.doneMark = doneMark;
	}

}
