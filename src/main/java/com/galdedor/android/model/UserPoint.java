/*
 * Plain data holder for a user's point figures. Every value is kept as a string, and callers can
 * reach each one either through its public field or through the matching getter and setter. No
 * parsing or validation happens here.
 */
package com.galdedor.android.model;

public class UserPoint {
	public String point;
	public String pointLocked;
	public String pointAll;
	public String dayPoint;
	public String dayPointByNetCase;

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPointLocked() {
		return pointLocked;
	}

	public void setPointLocked(String pointLocked) {
		this.pointLocked = pointLocked;
	}

	public String getPointAll() {
		return pointAll;
	}

	public void setPointAll(String pointAll) {
		this.pointAll = pointAll;
	}

	public String getDayPoint() {
		return dayPoint;
	}

	public void setDayPoint(String dayPoint) {
		this.dayPoint = dayPoint;
	}

	public String getDayPointByNetCase() {
		return dayPointByNetCase;
	}

	public void setDayPointByNetCase(String dayPointByNetCase) {
		this.dayPointByNetCase = dayPointByNetCase;
	}
}
