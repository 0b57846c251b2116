/*
 * Holds one user's account record as twenty-nine public string fields. They print through the same
 * reflection-based toString used by the other models.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class EditConsigneeModel implements Serializable {
    
     public String id;            
     public String account;  
     public String password;
     public String salt;
     public String mobile;      
     public String type;                  
     public String email;   
     public String name;               
     public String sex;                   
     public String intro;       
     public String avatar;    
     public String qq_openid;    
     public String weibo;      
     public String weibo_url   ; 
     public String price      ;   
     public String count    ;       
     public String province          ;
     public String city    ;          
     public String invite_id  ;          
     public String invite_code  ;        
  	public String cookie_salt;
  	public String admin_cookie_salt;
     public String status; 
     public String lasttime    ;       
     public String created   ;         
     public String updated ;
     public String invite_num;
     
     /**
      * Kept apart from province and city: setting one pair does not change the other.
      */
     public String provinceName;
     public String cityName;


	   /**
	    * Lists all twenty-nine public fields, password and salt among them, as name=value lines,
	    * in the order getFields returns. A field whose get throws is left out without notice.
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
