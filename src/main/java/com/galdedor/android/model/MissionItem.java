/*
 * Holds one mission's data as public strings, set one to one by setters. The start and end fields
 * come in four pairs: request, netCase, netCase2 and sign.
 */
package com.galdedor.android.model;

public class MissionItem {
	public String id;
	public String name;
	public String code;
	public String point;
	public String postTime;
	public String requestStart;
	public String requestEnd;
	/**
	 * json is the only field without a setter, so only direct assignment fills it.
	 */
	public String json;
	public String netCaseStart;
	public String netCaseEnd;
	public String netCase2Start;
	public String netCase2End;
	public String signStart;
	public String signEnd;
	/**
	 * doneMark is text like the rest, so any check on it compares strings; nothing here turns it
	 * into a boolean.
	 */
	public String doneMark;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setRequestStart(String requestStart) {
		this.requestStart = requestStart;
	}

	public void setRequestEnd(String requestEnd) {
		this.requestEnd = requestEnd;
	}

	public void setNetCaseStart(String netCaseStart) {
		this.netCaseStart = netCaseStart;
	}

	public void setNetCaseEnd(String netCaseEnd) {
		this.netCaseEnd = netCaseEnd;
	}

	public void setNetCase2Start(String netCase2Start) {
		this.netCase2Start = netCase2Start;
	}

	public void setNetCase2End(String netCase2End) {
		this.netCase2End = netCase2End;
	}

	public void setSignStart(String signStart) {
		this.signStart = signStart;
	}

	public void setSignEnd(String signEnd) {
		this.signEnd = signEnd;
	}

	public void setDoneMark(String doneMark) {
		this.doneMark = doneMark;
	}
}
