/*
 * Holds one feed entry's five values, two ints and three strings, behind plain getters and
 * setters. It is not Serializable and has no toString.
 */
package com.example.zhongchouwang.model;

public class DynamicModel {
	int dynamic_icon;
	String dynamic_username;
	String dynamic_date;
	String dynamic_content;
	int dynamic_img;
	public int getDynamic_icon() {
		return dynamic_icon;
	}
	public void setDynamic_icon(int dynamic_icon) {
		this.dynamic_icon = dynamic_icon;
	}
	public String getDynamic_username() {
		return dynamic_username;
	}
	public void setDynamic_username(String dynamic_username) {
		this.dynamic_username = dynamic_username;
	}
	public String getDynamic_date() {
		return dynamic_date;
	}
	public void setDynamic_date(String dynamic_date) {
		this.dynamic_date = dynamic_date;
	}
	public String getDynamic_content() {
		return dynamic_content;
	}
	public void setDynamic_content(String dynamic_content) {
		this.dynamic_content = dynamic_content;
	}
	public int getDynamic_img() {
		return dynamic_img;
	}
	public void setDynamic_img(int dynamic_img) {
		this.dynamic_img = dynamic_img;
	}
	
	/**
	 * Declared void, so this is an ordinary method named like the class, not a constructor. Create
	 * the object with new DynamicModel(), then call this to set all five fields at once.
	 */
	public void DynamicModel(int dynamic_icon, String dynamic_username,
			String dynamic_date, String dynamic_content, int dynamic_img) {
		this.dynamic_icon = dynamic_icon;
		this.dynamic_username = dynamic_username;
		this.dynamic_date = dynamic_date;
		this.dynamic_content = dynamic_content;
		this.dynamic_img = dynamic_img;
	}
	
	
	

}
