/*
 * Holds one withdrawal log row as public fields, with read-only getters for most of them. id and
 * bankType have no getter and are read through the fields directly.
 */
package com.galdedor.android.model;

/**
 * Every field, money and status included, is a raw string. The getters return it unparsed and may
 * return null.
 */
public class WithdrawLogItem {

    public String id;

    public String bankType;

    /**
     * Kept apart from bankType; getType returns this field, not bankType.
     */
    public String type;

    public String money;

    public String realName;

    public String account;

    public String openBank;
    
    public String bankName;

    public String postTime;

    public String status;
    
    public String getType() {
    	return type;
    }
    
    public String getMoney(){
    	return money;
    }
    
    public String getRealName(){
    	return realName;
    }
    
    public String getAccount(){
    	return account;
    }
    
    public String getOpenBank() {
    	return openBank;
    }
    
    public String getBankName() {
    	return bankName;
    }
    
    public String getPostTime(){
    	return postTime;
    }
    
    public String getStatus(){
    	return status;
    }
}
