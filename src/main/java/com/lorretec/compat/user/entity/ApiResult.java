package com.lorretec.compat.user.entity;

/**
 * Every value stays a raw string, and no getter replaces null with a default.
 */
public class ApiResult {
	public String up;
	public String click_ad;
	public String total;
	
	public String getClick_ad() {
		return click_ad;
	}
	public void setClick_ad(String click_ad) {
		this.click_ad = click_ad;
	}
	public String getUp() {
		return up;
	}
	public void setUp(String up) {
		this.up = up;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

}
