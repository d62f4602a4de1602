/*
 * Keeps one process-wide set of five page URLs. update writes all five into the shared instance,
 * and the getters read them back, returning null for any that update has not yet written.
 */
package com.galdedor.android.model;

public class SystemUrls {
	
	private static SystemUrls sUrls;
	
	/**
	 * Creates the instance on first use; static synchronized, so it locks on the class itself.
	 */
	public static synchronized SystemUrls getInstance() {
		if (sUrls == null) {
			sUrls = new SystemUrls();
		}
		return sUrls;
	}
	
	/**
	 * Holds the same class lock as getInstance, so the nested getInstance call re-enters it. Every
	 * field is replaced, so passing null clears that URL.
	 */
	public static synchronized void update(String sys_pageUrlAboutUs, String sys_pageUrlBizWelcome, 
			String sys_pageUrlMarket, String sys_pageUrlPoint, String sys_pageUrlSign) {
		sUrls = getInstance();
		sUrls.sys_pageUrlAboutUs = sys_pageUrlAboutUs;
		sUrls.sys_pageUrlBizWelcome = sys_pageUrlBizWelcome;
		sUrls.sys_pageUrlMarket = sys_pageUrlMarket;
		sUrls.sys_pageUrlPoint = sys_pageUrlPoint;
		sUrls.sys_pageUrlSign = sys_pageUrlSign;
	}
	
    private String sys_pageUrlAboutUs;
    private String sys_pageUrlBizWelcome;
    private String sys_pageUrlMarket;
    private String sys_pageUrlPoint;
    private String sys_pageUrlSign;
	
	public String getSys_pageUrlAboutUs() {
		return sys_pageUrlAboutUs;
	}
	
	public String getSys_pageUrlBizWelcome() {
		return sys_pageUrlBizWelcome;
	}
	
	public String getSys_pageUrlMarket() {
		return sys_pageUrlMarket;
	}
	
	public String getSys_pageUrlPoint() {
		return sys_pageUrlPoint;
	}
	
	public String getSys_pageUrlSign() {
		return sys_pageUrlSign;
	}
}
