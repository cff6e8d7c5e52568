/*
 * Plain holder for one billing entry's date, reason and amount, all kept as strings.
 * UserInfoAdapter shows each one in its own row text view.
 */
package com.daltafen.bill;

public class UserInfo {

	private String date;
	private String reason;
	private String money;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}

}
