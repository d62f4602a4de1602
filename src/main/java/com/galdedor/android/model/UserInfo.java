/*
 * Holds one user's profile, balance figures and level data as public strings, stored unchanged by
 * setters. The level data comes in two matching sets of seven fields: level_ for the current level
 * and nextLevel_ for the next. Each set has an id, a name, a weight, and request and point bounds.
 * No method reads or derives anything, so a check such as whether point lies between
 * level_pointStart and level_pointEnd is left to the caller.
 */
package com.galdedor.android.model;

public class UserInfo {

	public String userId;
	public String realName;
	/**
	 * 显示余额
	 */
	public String point;
	
	/**
	 * 累计金钱
	 */
	public String pointAll;
	
	public String level_id;
	public String level_name;
	/**
	 * 保留余额 (被锁定的部分)
	 */
	public String pointLocked;
	/**
	 * These bounds are strings, and comparing them as text misorders numbers: "9".compareTo("10")
	 * is positive although 9 < 10. Parse them before a range check, and expect null for any value
	 * never set.
	 */
	public String level_pointStart;
	public String level_pointEnd;
	public String level_weight;
	public String level_requestStart;
	public String level_requestEnd;
	public String nextLevel_id;
	public String nextLevel_name;
	public String nextLevel_weight;
	public String nextLevel_requestStart;
	public String nextLevel_requestEnd;
	public String nextLevel_pointStart;
	public String nextLevel_pointEnd;
	/**
	 * This field has the same name as a field in SystemUrls but is a separate copy; setting one
	 * does not change the other.
	 */
	public String sys_pageUrlPoint;
	public String responseCode;
	public String requestCode;
	public String phone;

	public void setNextLevel_pointEnd(String nextLevel_pointEnd) {
		this.nextLevel_pointEnd = nextLevel_pointEnd;
	}

	public void setNextLevel_pointStart(String nextLevel_pointStart) {
		this.nextLevel_pointStart = nextLevel_pointStart;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public void setLevel_requestEnd(String level_requestEnd) {
		this.level_requestEnd = level_requestEnd;
	}

	public void setLevel_requestStart(String level_requestStart) {
		this.level_requestStart = level_requestStart;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setNextLevel_weight(String nextLevel_weight) {
		this.nextLevel_weight = nextLevel_weight;
	}

	public void setPointLocked(String pointLocked) {
		this.pointLocked = pointLocked;
	}

	public void setLevel_pointStart(String level_pointStart) {
		this.level_pointStart = level_pointStart;
	}

	public void setLevel_weight(String level_weight) {
		this.level_weight = level_weight;
	}

	public void setNextLevel_requestStart(String nextLevel_requestStart) {
		this.nextLevel_requestStart = nextLevel_requestStart;
	}

	public void setNextLevel_requestEnd(String nextLevel_requestEnd) {
		this.nextLevel_requestEnd = nextLevel_requestEnd;
	}

	public void setLevel_pointEnd(String level_pointEnd) {
		this.level_pointEnd = level_pointEnd;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setNextLevel_id(String nextLevel_id) {
		this.nextLevel_id = nextLevel_id;
	}

	public void setNextLevel_name(String nextLevel_name) {
		this.nextLevel_name = nextLevel_name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPointAll(String pointAll) {
		this.pointAll = pointAll;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSys_pageUrlPoint(String sys_pageUrlPoint) {
		this.sys_pageUrlPoint = sys_pageUrlPoint;
	}

}
