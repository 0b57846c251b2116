/*
 * A plain holder for one comment's fields, with a getter and a setter for each field.
 */
package com.example.zhongchouwang.model;

/**
 * @ClassName : CommentModel <br>
 * <br>
 * @ClassDescribe : 评论的数据模型 <br>
 */
public class CommentModel {
	/**
	 * comment_img and comment_usesex are ints. The other five fields, including comment_good and
	 * comment_repay, are strings.
	 */
	int comment_img;
	String comment_username;
	int comment_usesex;
	String comment_content;
	String comment_date;
	String comment_good;
	String comment_repay;

	public int getComment_img() {
		return comment_img;
	}

	public void setComment_img(int comment_img) {
		this.comment_img = comment_img;
	}

	public String getComment_username() {
		return comment_username;
	}

	public void setComment_username(String comment_username) {
		this.comment_username = comment_username;
	}

	public int getComment_usesex() {
		return comment_usesex;
	}

	public void setComment_usesex(int comment_usesex) {
		this.comment_usesex = comment_usesex;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_date() {
		return comment_date;
	}

	public void setComment_date(String comment_date) {
		this.comment_date = comment_date;
	}

	public String getComment_good() {
		return comment_good;
	}

	public void setComment_good(String comment_good) {
		this.comment_good = comment_good;
	}

	public String getComment_repay() {
		return comment_repay;
	}

	public void setComment_repay(String comment_repay) {
		this.comment_repay = comment_repay;
	}

	/**
	 * Because this is declared void, it is an ordinary method and not a constructor. The class
	 * keeps only its default constructor, and calling this method on an existing instance
	 * overwrites all seven fields at once.
	 */
	public void CommentModel(int comment_img, String comment_username,
			int comment_usesex, String comment_content, String comment_date,
			String comment_good, String comment_repay) {
		this.comment_img = comment_img;
		this.comment_username = comment_username;
		this.comment_usesex = comment_usesex;
		this.comment_content = comment_content;
		this.comment_date = comment_date;
		this.comment_good = comment_good;
		this.comment_repay = comment_repay;
	}
}
