/*
 * Plain data holder for a reward task: eleven String fields, each public and also reachable
 * through a getter and setter pair. No method validates, trims or defaults anything, so a field
 * that was never set reads as null through either path.
 */
package com.lorretec.compat.task.data;

public class RewardTask {
	
	/**
	 * The public fields and the accessors share the same storage, so a write through one is seen
	 * by the other.
	 */
	public String title;
	public String step;
	public String tips;
	public String sub_tab;
	public String package_name;
	public String type;
	public String submit_left;
	public String submit_right;
	public String cover;
	public String down_path;
	public String btn_close;

	public String getBtn_close() {
		return btn_close;
	}

	public void setBtn_close(String btn_close) {
		this.btn_close = btn_close;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getSub_tab() {
		return sub_tab;
	}

	public void setSub_tab(String sub_tab) {
		this.sub_tab = sub_tab;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubmit_left() {
		return submit_left;
	}

	public void setSubmit_left(String submit_left) {
		this.submit_left = submit_left;
	}

	public String getSubmit_right() {
		return submit_right;
	}

	public void setSubmit_right(String submit_right) {
		this.submit_right = submit_right;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDown_path() {
		return down_path;
	}

	public void setDown_path(String down_path) {
		this.down_path = down_path;
	}
}
