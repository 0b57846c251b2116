/*
 * Holds the home screen data: adverts, categories and three recommendation lists, each a list of
 * its own nested type, plus recommendLists as a single string. Every nested type is a non-static
 * inner class, so creating one needs a MainModel instance. All of them share the reflection
 * toString, so printing a MainModel prints each list element through its own toString.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class MainModel implements Serializable {

    /**
     * All five lists are null until assigned, so readers must check before iterating.
     */
    public List<AdvLists> advLists;
    public List<CategoryLists> categoryLists;
    public List<RecommendHotLists> recommendHotLists;
    public List<RecommendNewLists> recommendNewLists;
    public List<RecommendOtherLists> recommendOtherLists;
	/**
	 * A String, unlike the five list fields beside it.
	 */
	public String recommendLists;


    /**
     * One advert entry with five string fields. Its toString prints them as AdvLists[...].
     */
    public class AdvLists implements Serializable {
        public String url;
        public String project_id;
        public String image;
        public String action;
        public String title;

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
     * One category entry. Its six string fields print through the same reflection toString.
     */
    public class CategoryLists implements Serializable {
        public String id;
        public String name;
        public String status;
        public String image;
        public String action;
        public String param;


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
     * Keeps prices and percent as strings, so any arithmetic on order_total_price, limit_price,
     * percent or minPrice must parse them first.
     */
    public class RecommendHotLists implements Serializable {
        public String id;
        public String name;
        public String param;
        public String image;
        public String action;
        public String order_total_price;
        public String limit_price;
        public String percent;
    	public String minPrice;
    	public String description;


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
     * Declares no fields, so each element prints as RecommendNewLists[], and a list of two prints
     * as [RecommendNewLists[], RecommendNewLists[]].
     */
    public class RecommendNewLists implements Serializable {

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
     * Four string fields; toString prints them as RecommendOtherLists[...].
     */
    public class RecommendOtherLists implements Serializable {

        public String image;
        public String name;
        public String param;
        public String action;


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
	 * Prints the five lists and recommendLists. A null list prints as name=null, an empty one as
	 * name=[], and a filled one as its elements' toString text inside brackets.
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
