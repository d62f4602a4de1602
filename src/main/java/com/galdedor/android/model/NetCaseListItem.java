/*
 * Holds one entry of a netCase list as 28 public strings, each except json stored unchanged by its
 * setter. Every field name here also appears in NetCaseDetail, which adds eight more. The two
 * classes share no supertype, so copying from one to the other goes field by field.
 */
package com.galdedor.android.model;

public class NetCaseListItem {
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
    /**
     * type is kept as a String, not as NetCaseDetail.Type; to compare it with a constant, use that
     * constant's toString(), e.g. Type.Attention gives "2".
     */
    public String type;
    public String size;
    /**
     * doneMark and doneItemMark are separate strings; setting one leaves the other unchanged.
     */
    public String doneMark;
    public String doneItemMark;
    public String timeoutMark;
	public String hotMark;
	public String picture_id;
	public String picture_url;
	public String readPoint;
    /**
     * The setters never derive postTimeTxt from postTime or the reverse, so each must be set on
     * its own.
     */
    public String postTimeTxt;
    public String itemCount;
    public String onePoint;
    public String sumPoint;
    public String freePoint;
    public String freeCount;
    public String freeTimeTxt;
    public String onePointReadMax;
    /**
     * json has no setter, unlike every other field here, so only direct assignment fills it.
     */
    public String json;
    
    public void setOnePoint(String onePoint) {
		this.onePoint = onePoint;
	}
    
    public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}
    
    public void setHotMark(String hotMark) {
		this.hotMark = hotMark;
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

    public void setSize(String size) {
        this.size = size;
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

    public void setPostTimeTxt(String postTimeTxt) {
        this.postTimeTxt = postTimeTxt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnePointReadMax(String onePointReadMax) {
        this.onePointReadMax = onePointReadMax;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setFreeCount(String freeCount) {
        this.freeCount = freeCount;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public void setSumPoint(String sumPoint) {
        this.sumPoint = sumPoint;
    }
    
    public void setTimeoutMark(String timeoutMark) {
		this.timeoutMark = timeoutMark;
	}

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setFreePoint(String freePoint) {
        this.freePoint = freePoint;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setFreeTimeTxt(String freeTimeTxt) {
        this.freeTimeTxt = freeTimeTxt;
    }

    public void setDoneMark(String doneMark) {
        this.doneMark = doneMark;
    }
    
    public void setDoneItemMark(String doneItemMark) {
		this.doneItemMark = doneItemMark;
	}
}
