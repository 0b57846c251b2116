/*
 * Holds one address record as public fields, and prints them by reflection.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class AddressinfoModel implements Serializable{


	public String name;
	public int id;
	public String type;
	public int parent_id;
	public String agency_id;
	public String update_time;
	public String create_time;
	public String status;

	@Override
	public String toString() {
		// Builds ClassName[name=value\n,...] from every public field, then drops the final comma.
		// A field that cannot be read is skipped quietly.
		String str = "";
		Field[] fields = this.getClass().getFields();
		for (Field field : this.getClass().getFields()) {
			try {
				str += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {
			}
		}
		str = this.getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1))
				 + "]";
		return str;
	}

}
