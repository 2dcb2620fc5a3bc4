/*
 * Mutable holder for one payment result: status, two recharge ids, extra text, a float amount and
 * the goods name, each with a plain getter and setter. Until a setter runs, status is -1, money is
 * 0, and the strings are empty rather than null.
 */
package com.hg.sdksupport;

public class SDKPay {
	private int status = -1;
	private String recharge_id = "";
	private String urecharge_id = "";
	private String extra = "";
	private float money = 0;
	private String good = "";

	public String getExtra() {
		return extra;
	}
	public String getGood() {
		return good;
	}
	public float getMoney() {
		return money;
	}
	public String getRecharge_id() {
		return recharge_id;
	}
	public int getStatus() {
		return status;
	}
	public String getUrecharge_id() {
		return urecharge_id;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUrecharge_id(String urecharge_id) {
		this.urecharge_id = urecharge_id;
	}

}
