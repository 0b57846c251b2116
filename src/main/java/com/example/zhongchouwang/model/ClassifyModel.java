/*
 * Holds the data for a classification screen: categories, items, sort options and status filters,
 * plus a time string. Each nested type is a non-static inner class with public string fields and
 * the same reflective toString. Printing the outer model therefore prints each list through its
 * elements' own toString.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Every public field, the four lists included, starts as null until it is assigned.
 */
public class ClassifyModel implements Serializable {


    public String time;
    public List<CategoryLists> categoryLists;
    public List<Lists> lists;
    public List<SeqLists> seqLists;
    public List<StatusLists> statusLists;



    /**
     * This is an inner class, not a static one, so every instance holds a hidden reference to its
     * enclosing ClassifyModel. Serializing an instance therefore also writes that enclosing
     * object.
     */
    public class StatusLists implements Serializable {
        public String param;
        public String name;

        @Override
        public String toString() {
            String str = "";
            Field[] fields = this.getClass().getFields();
            // getFields returns public fields only, so the hidden reference to the enclosing
            // object is left out of the output.
            for (Field field : this.getClass().getFields()) {
                try {
                    str += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            // Each entry ends in "\n," and only the last character is cut, so two fields give a
            // result like StatusLists[param=a\n,name=b\n]. With no public fields, the empty string
            // is kept as it is. getFields guarantees no order, so the field order may vary.
            str = this.getClass().getSimpleName() + "["
                    + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
            return str;
        }
    }

    /**
     * Prices and percent are held as strings, so any arithmetic on them needs parsing first.
     */
    public class Lists implements Serializable {
        public String id;
        public String description;
        public String limit_price;
        public String image;
        public String order_total_price;
        public String name;
        public String minPrice;
        public String percent;

        @Override
        public String toString() {
            String str = "";
            Field[] fields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    str += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            str = this.getClass().getSimpleName() + "["
                    + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
            return str;
        }

    }

    /**
     * Each category has an id, an image and a name, all strings.
     */
    public class CategoryLists implements Serializable {

        public String id;
        public String image;
        public String name;

        @Override
        public String toString() {
            String str = "";
            Field[] fields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    str += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            str = this.getClass().getSimpleName() + "["
                    + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
            return str;
        }

    }

    /**
     * Each sort option has the same two fields as StatusLists, name and param.
     */
    public class SeqLists implements Serializable {
        public String name;
        public String param;

        @Override
        public String toString() {
            String str = "";
            Field[] fields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    str += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            str = this.getClass().getSimpleName() + "["
                    + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
            return str;
        }

    }


    /**
     * A list prints as brackets around its elements' own toString output, so the result nests one
     * bracketed entry per element. A list that is still null prints as null.
     */
    @Override
    public String toString() {
        String str = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                str += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        str = this.getClass().getSimpleName() + "["
                + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
        return str;
    }


}
