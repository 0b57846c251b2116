/*
 * Holds one record linking a user to a project, with order, display and timestamp fields as public
 * strings printed through the reflection toString.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MyFavoriteOrderModel implements Serializable {
	public String id;
	public String user_id;
	public String project_id;
    public String order_num;
    public String type;
    public String image;
    public String order_total_price;
    public String name;

    public String status_msg;

    public String action;
    public String param;


    public String ip;
	
	public String created;
	public String updated;


    
    
	/**
	 * Prints fourteen public fields as name=value lines, in getFields order, ending with a newline
	 * before the closing bracket.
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
