/*
 * Serializable so it can be put into an Intent or Bundle. Its fields are public and unchecked.
 */
package com.galdedor.android.model;

import java.io.Serializable;

/**
 * The account a withdrawal goes to, handed to the apply screen.
 */
public class WithdrawApplyModel implements Serializable {
	public String account;
	public String bankAccountId;
	public String bank;
	public int type;
}
