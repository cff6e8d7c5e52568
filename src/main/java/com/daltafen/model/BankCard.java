/*
 * Plain holder for a bound card. The bank name is shown in the wallet list, and keyId and mobileNo
 * are passed on when a row is long-pressed.
 */
package com.daltafen.model;

public class BankCard {
	private String bankName;
	private String keyId;
	private String mobileNo;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

}
