/*
 * Holds the signed-in user's id, account, salt and avatar as public strings, printed through the
 * reflection toString.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LoginUserModel implements Serializable {
    
     public String id;            
     public String account;     
     public String salt;
     public String avatar;  

	   /**
	    * With four fields the result reads
	    * LoginUserModel[id=...\n,account=...\n,salt=...\n,avatar=...\n], in whatever order
	    * getFields returns.
	    */
	   @Override
		public String toString() {
			String getsetStr = "";
			Field[] fields = this.getClass().getFields();
			for (Field field : this.getClass().getFields()) {
				try {
					getsetStr += field.getName() + "=" + field.get(this) + "\n" + ",";
				} catch (Exception e) {
				}
			}
			return this.getClass().getSimpleName()
					+ "["
					+ (fields.length == 0 ? getsetStr : getsetStr
							.substring(0, getsetStr.length() - 1))
							+ "]";
		}
}
