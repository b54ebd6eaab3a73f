/*
 * Holds guide content and an is_guide flag as raw strings; neither getter defaults a null value.
 */
package com.lorretec.compat.user.entity;

public class UserGuide {

	public String content;
	public String is_guide;// 是否需要新手引导

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_guide() {
		return is_guide;
	}

	public void setIs_guide(String is_guide) {
		this.is_guide = is_guide;
	}
}
