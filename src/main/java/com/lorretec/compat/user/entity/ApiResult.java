package com.lorretec.compat.user.entity;

/**
 * Both values stay raw strings, and neither getter replaces null with a default.
 */
public class ApiResult {
	public String up;
	public String click_ad;
	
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

}
