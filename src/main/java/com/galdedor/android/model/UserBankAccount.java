/*
 * Plain holder of one payout account's server fields, all strings, with no logic.
 */
package com.galdedor.android.model;

/**
 * A payout account of the user. bankType is the AccountType code: 1 Alipay, 2 bank, 3 Weixin.
 */
public class UserBankAccount {
	public String id;
	public String bankType;
	public String bankName;
	public String account;
}
