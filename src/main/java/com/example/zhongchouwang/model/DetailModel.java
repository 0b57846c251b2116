/*
 * Holds one project's detail record as public string fields, with nested lists and objects for
 * related records. Every nested type is a non-static inner class, so creating one needs an
 * enclosing instance, and serializing it also writes that enclosing object. Each type prints
 * itself with the same reflection-based toString. Printing a DetailModel therefore walks the whole
 * tree: lists and nested objects print through their own toString.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DetailModel implements Serializable {

	public String id;
	public String user_id;
    public String cat_id;
    public String name;
    public String image;
    public String description;
    public String percent;
    public String wherePercent;
    public String march_num;
    public String order_num;
    public String love_num;
    public String deal_days;
    public String order_total_price;
    public String province;
    public String city;
    public String end_date;
    public String for_days;
    public String limit_price;
    public String agr;
    public String vedio;

    
    public String topic_num;
	public String settlement_status;
	public String recommend;

	public String status_msg;

	public String release_date;
	public String shareUrl;
	public String detailUrl;
	public String status;
	public String user_name;
	public String user_province;
	public String user_city;
	public String user_mobile;

	public String created;
	public String updated;


	/**
	 * Null until assigned, like Projectsupport, loveInfo, tags, user and images, so code reading
	 * these must check for null first.
	 */
	public List<MarchLists> marchLists;
	/**
	 * Starts as an empty list, so a fresh DetailModel prints topicLists=[] rather than
	 * topicLists=null.
	 */
	public List<TopicLists> topicLists = new ArrayList<TopicLists>();
	public LoveInfo loveInfo;
	/**
	 * toString prints arrays such as tags and images with Java's default array text (type and hash
	 * code), not their elements.
	 */
	public String[] tags;
	/**
	 * Resolves to DetailModel.User, whose province and city are Province and City objects, not the
	 * plain strings of MarchLists.User.
	 */
	public User user;
	public String[] images;
	/**
	 * The field and its element type share the name Projectsupport. In List<Projectsupport> the
	 * name is read as the nested type.
	 */
	public List<Projectsupport> Projectsupport;

	/**
	 * Element type of marchLists. Inside this class the bare name User means MarchLists.User.
	 */
	public class MarchLists implements Serializable {
		 public String id;
		 public String project_id;         
		 public String type;
		 public String msg;               
		 public User user;
		 public String release;
		 public String user_id;
		 public String status;            
		 public String created;
		 public String updated;
		 
		 /**
		  * Shadows DetailModel.User inside MarchLists. Because it is nested two levels deep,
		  * creating one needs a MarchLists instance, which in turn needs a DetailModel.
		  */
		 public class User implements Serializable{
			    public String id                ;
			    public String account           ;
			    public String password          ;
			    public String salt              ;
			    public String mobile            ;
			    public String email             ;
			    public String name              ;
			    public String sex               ;
			    public String intro             ;
			    public String avatar            ;
			    public String qq_openid         ;
			    public String weibo             ;
			    public String weibo_url         ;
			    public String price             ;
			    public String count             ;
			    public String province          ;
			    public String city              ;
			    public String invite_id         ;
			    public String invite_code       ;
			    public String status            ;
			    public String lasttime          ;
			    public String created           ;
			    public String updated           ;
			    
				 /**
				  * Lists each public field as name=value followed by a newline and a comma, then
				  * cuts the final comma. With id "7" and the rest null, the text starts
				  * User[id=7\n,account=null\n and ends updated=null\n]. getFields returns fields
				  * in no particular order, and it skips the hidden non-public enclosing-instance
				  * field. A field whose get throws is skipped without notice.
				  */
				 public String toString() {
						String getsetStr = "";
						Field[] fields = this.getClass().getFields();
						// Loops over a second getFields call. The fields array above is used only
						// to decide whether there is a trailing comma to trim.
						for (Field field : this.getClass().getFields()) {
							try {
								getsetStr += field.getName() + "=" + field.get(this) + "\n" + ",";
							} catch (Exception e) {
							}
						}
						// With no public fields nothing was appended, so the result is just the
						// name plus []. Otherwise substring drops the last comma and keeps the
						// newline before the bracket.
						return this.getClass().getSimpleName()
								+ "["
								+ (fields.length == 0 ? getsetStr : getsetStr
										.substring(0, getsetStr.length() - 1))
										+ "]";
					}
		 }
		 
		 /**
		  * Same scheme as the nested User's toString. The user field prints through that toString,
		  * so the output nests User[...] inside MarchLists[...].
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
	
	

	/**
	 * Element type of the Projectsupport list. Its image field is a String array, so toString
	 * shows array text rather than the paths.
	 */
	public class Projectsupport implements Serializable{
		 public String id;           
		 public String project_id;   
		 public String user_id;   
		 public String price;              
		 public String delivery_fee;
		 public String image[];             
		 public String description;      
		 public String return_type;
		 public String repaid_day;     
		 public String limit_num;     
		 public String order_num;   
		 public String remaining_days;
		 
		 public String created;            
		 public String updated ;
		 
		 
		 
		 /**
		  * Prints fourteen public fields. remaining_days here is separate from DetailModel's own
		  * field of that name.
		  */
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
	
	 /**
	  * A field of DetailModel itself, declared among the nested types, so it appears in
	  * DetailModel.toString alongside the top-level fields.
	  */
	 public String remaining_days	;
		
		
	 	/**
	 	 * Seven string fields with the same reflection toString. The output reads
	 	 * Category[id=...\n,...\n] in getFields order.
	 	 */
	 	public class Category implements Serializable{
	  
	    public String id;        
	    public String name;      
	    public String image;     
	    public String seq;       
	    public String status;  
	    public String created;   
	    public String updated;
	    
	    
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
	 	
	 	
	 	
	 	/**
	 	 * Type of the loveInfo field. Its toString prints one line per public field, six in all.
	 	 */
	 	public class LoveInfo implements Serializable{
	 	  public String id;      
	 	  public String user_id; 
	 	  public String project_id;
	 	  public String ip;        
	 	  public String created;   
	 	  public String updated;
	 	  
	 	  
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
	 	
	 	
	 	/**
	 	 * Unlike MarchLists.User, province and city hold nested objects here, so toString prints
	 	 * them as Province[...] and City[...] inside User[...]. A null one prints as
	 	 * province=null.
	 	 */
	 	public class User implements Serializable {
	 		public String id                ;
		    public String account           ;
		    public String password          ;
		    public String salt              ;
		    public String mobile            ;
		    public String email             ;
		    public String name              ;
		    public String sex               ;
		    public String intro             ;
		    public String avatar            ;
		    public String qq_openid         ;
		    public String weibo             ;
		    public String weibo_url         ;
		    public String price             ;
		    public String count             ;
		    public Province province        ;
		    public City city                ;
		    public String invite_id         ;
		    public String invite_code       ;
		    public String status            ;
		    public String lasttime          ;
		    public String created           ;
		    public String updated           ;
		    
		    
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
			 
			 
			 /**
			  * Nested inside User, so creating one needs a User instance, which itself needs a
			  * DetailModel.
			  */
			 public class Province implements Serializable {
				 public String id;      
				 public String agency_id;
				 public String name;    
				 public String parent_id;  
				 public String type;      
				 public String create_time;
				 public String update_time;
				 public String status;  
				 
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
			 
			 /**
			  * Same fields as Province but a separate type, so it prints under its own name as
			  * City[...].
			  */
			 public class City implements Serializable{
				  public String id  ;                     
				  public String agency_id      ;
				  public String name        ;        
				  public String parent_id       ;
				  public String type           ; 
				  public String create_time    ;
				  public String update_time    ;
				  public String status   ;  
				  
				  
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
		    
	 	}
	 	
	 	/**
	 	 * Element type of topicLists. Inside this class the bare name User means TopicLists.User,
	 	 * which has only id, name and avatar.
	 	 */
	 	public class TopicLists implements Serializable {
	 		
	 		public String id;
	 		public String user_id;
	 		public String project_id;
	 		public String msg;
	 		public String status;
	 		public String reply_id;
	 		public String ip;
	 		public String[] image;
	 		public String created;
	 		public String updated;
	 		
	 		public User user;
	 		/**
	 		 * Null until assigned. Once set, a list of two prints as [Reply[], Reply[]], since
	 		 * Reply declares no fields.
	 		 */
	 		public List<Reply> reply;
	 		
	 		/**
	 		 * Declares no fields, so its toString finds none and returns Reply[] with nothing
	 		 * trimmed. Any public field added later appears in the output without further changes.
	 		 */
	 		public class Reply implements Serializable {
			  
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
	 		
	 		
	 		/**
	 		 * Shadows DetailModel.User inside TopicLists and carries only three fields.
	 		 */
	 		public class User implements Serializable {
	 			public String id;
	 			public String name;
	 			public String avatar;
	 			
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
	 		
	 		  /**
	 		   * Prints image as array text, and user and reply through their own toString. One
	 		   * topic can therefore span many lines of output.
	 		   */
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
	 	
	 	
	 	

	   /**
	    * Prints every public field of the model, remaining_days included. Nested lists and objects
	    * expand through their own toString, so the text for a full detail record can be long.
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
