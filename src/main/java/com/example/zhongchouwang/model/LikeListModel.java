/*
 * Holds one like record: user, project, address and timestamps, with the liking user as a nested
 * inner User. Both classes print their public fields through the reflection toString.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LikeListModel implements Serializable {
	public String id;
	public String user_id;
	public String project_id;
	public String ip;
	public String created;
	public String updated;
	/**
	 * Null until set. toString then prints user=null; otherwise it prints the nested User[...]
	 * text.
	 */
	public User user;

	public class User implements Serializable {
		public String id;
		public String account;
		public String password;
		public String salt;
		public String mobile;
		public String email;
		public String name;
		public String sex;
		public String intro;
		public String avatar;
		public String weibo_url;
		public String price;
		public String count;
		public String province;
		public String city;
		public String status;
		public String lasttime;
		public String created;
		public String updated;

		/**
		 * Prints nineteen public fields, each as name=value on its own line, ending with a newline
		 * before the bracket.
		 */
		@Override
		public String toString() {
			String getsetStr = "";
			Field[] fields = this.getClass().getFields();
			for (Field field : this.getClass().getFields()) {
				try {
					getsetStr += field.getName() + "=" + field.get(this) + "\n"
							+ ",";
				} catch (Exception e) {
				}
			}
			return this.getClass().getSimpleName()
					+ "["
					+ (fields.length == 0 ? getsetStr : getsetStr.substring(0,
							getsetStr.length() - 1)) + "]";
		}
	}

	/**
	 * The user field prints through User.toString, so the result nests User[...] with its own
	 * newline-separated fields inside LikeListModel[...].
	 */
	@Override
	public String toString() {
		String getsetStr = "";
		Field[] fields = this.getClass().getFields();
		for (Field field : this.getClass().getFields()) {
			try {
				getsetStr += field.getName() + "=" + field.get(this) + "\n"
						+ ",";
			} catch (Exception e) {
			}
		}
		return this.getClass().getSimpleName()
				+ "["
				+ (fields.length == 0 ? getsetStr : getsetStr.substring(0,
						getsetStr.length() - 1)) + "]";
	}
}
