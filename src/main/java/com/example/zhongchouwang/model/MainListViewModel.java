/*
 * Holds the image, title, info, price and finish values for one row of the main list. The fields
 * are package-private and reached through getters and setters. It is not Serializable and has no
 * toString.
 */
package com.example.zhongchouwang.model;

public class MainListViewModel {
	/**
	 * The only int field. The other four values are strings.
	 */
	int img_mainlistview;
	String title_mainlistview;
	String info_mainlistview;
	String price_mainlistview;
	String finish_mainlistview;// 已完成

	public int getImg_mainlistview() {
		return img_mainlistview;
	}

	public void setImg_mainlistview(int img_mainlistview) {
		this.img_mainlistview = img_mainlistview;
	}

	public String getTitle_mainlistview() {
		return title_mainlistview;
	}

	public void setTitle_mainlistview(String title_mainlistview) {
		this.title_mainlistview = title_mainlistview;
	}

	public String getInfo_mainlistview() {
		return info_mainlistview;
	}

	public void setInfo_mainlistview(String info_mainlistview) {
		this.info_mainlistview = info_mainlistview;
	}

	public String getPrice_mainlistview() {
		return price_mainlistview;
	}

	public void setPrice_mainlistview(String price_mainlistview) {
		this.price_mainlistview = price_mainlistview;
	}

	public String getFinish_mainlistview() {
		return finish_mainlistview;
	}

	public void setFinish_mainlistview(String finish_mainlistview) {
		this.finish_mainlistview = finish_mainlistview;
	}

	/**
	 * Returns void, so this is a method, not a constructor. Create the object with the default
	 * constructor, then call this to set all five fields in one step.
	 */
	public void MainListViewModel(int img_mainlistview,
			String title_mainlistview, String info_mainlistview,
			String price_mainlistview, String finish_mainlistview) {
		this.img_mainlistview = img_mainlistview;
		this.title_mainlistview = title_mainlistview;
		this.info_mainlistview = info_mainlistview;
		this.price_mainlistview = price_mainlistview;
		this.finish_mainlistview = finish_mainlistview;
	}

}
