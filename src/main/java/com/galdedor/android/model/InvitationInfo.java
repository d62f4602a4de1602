/*
 * Holds two public strings, sumPoint and requestCount, each stored unchanged by its setter.
 */
package com.galdedor.android.model;

public class InvitationInfo {
	
	public String sumPoint;
	
	public String requestCount;

	
	public void setSumPoint(String sumPoint) {
		this.sumPoint = sumPoint;
	}
	
	public void setRequestCount(String requestCount) {
		this.requestCount = requestCount;
	}

}
