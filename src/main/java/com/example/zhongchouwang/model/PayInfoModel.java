/*
 * Wraps one payment order in a single Info field. Info nests Province and City records, and each
 * of the four types has its own reflective toString, so printing the outer object recurses down
 * through every level. Province is created together with each Info, but city and info start as
 * null and must be assigned.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PayInfoModel implements Serializable {
    public Info info;

    /**
     * The only public field is info, so the output is "PayInfoModel[info=Info[...]\n]", or
     * "PayInfoModel[info=null\n]" before it is set.
     */
    @Override
    public String toString() {
        String result = "";

        Field[] allFields = this.getClass().getFields();
        int count = allFields.length;

        for(int i = 0; i < count; ++i) {
            Field f = allFields[i];

            try {
                result = result + f.getName() + "=" + f.get(this) + "\n,";
            } catch (Exception e) {
                // unreadable fields are skipped
            }
        }

        result = this.getClass().getSimpleName() + "[" + (0 == count?result:result.substring(0, result.length() - 1)) + "]";
        return result;
    }
    /**
     * Has the order fields of MyOrderModel except name, image and status_msg, and adds the
     * province and city objects. It is an inner class, so it is built as payInfo.new Info().
     */
    public class Info implements Serializable{
        public String id;
        public String project_id;
        public String user_id;
        public String projectsupport_id;
        public String token;
        public String price;
        public String memo;
        public String methods;
        public String delivery_time;
        public String confirm;
        public String created;
        public String updated;
        public String sn;
        public String return_type;
        public String status;
        public String play_price;
        public String user_name;
        public String user_mobile;
        public String address;
        public String user_province;
        public String user_city;
        public String logistics;
        /**
         * Created eagerly with this Info as its enclosing instance, so info.province is non-null
         * right after construction and its eight fields start as null. Assigning the field
         * replaces this object.
         */
        public Province province=new Province();
        /**
         * Has no initializer, so it stays null until assigned, and Info's toString then prints
         * "city=null".
         */
        public City city;

        @Override
        public String toString() {
            String result = "";

            Field[] allFields = this.getClass().getFields();
            int count = allFields.length;

            for(int i = 0; i < count; ++i) {
                Field f = allFields[i];

                try {
                    result = result + f.getName() + "=" + f.get(this) + "\n,";
                } catch (Exception e) {
                    // unreadable fields are skipped
                }
            }

            result = this.getClass().getSimpleName() + "[" + (0 == count?result:result.substring(0, result.length() - 1)) + "]";
            return result;
        }

        /**
         * An inner class of the inner class Info, so building one outside Info needs an Info
         * instance, as in info.new Province(). Its eight fields match City's.
         */
        public class Province implements Serializable{
            public String id;
            public String agency_id;
            public String parent_id;
            public String type;
            public String name;
            public String status;
            public String create_time;
            public String update_time;

            @Override
            public String toString() {
                String result = "";

                Field[] allFields = this.getClass().getFields();
                int count = allFields.length;

                for(int i = 0; i < count; ++i) {
                    Field f = allFields[i];

                    try {
                        result = result + f.getName() + "=" + f.get(this) + "\n,";
                    } catch (Exception e) {
                        // unreadable fields are skipped
                    }
                }

                result = this.getClass().getSimpleName() + "[" + (0 == count?result:result.substring(0, result.length() - 1)) + "]";
                return result;
            }
        }
        /**
         * Has the same eight fields as Province but is a separate type. It is printed by the same
         * reflective toString.
         */
        public class City implements Serializable{
            public String id;
            public String agency_id;
            public String parent_id;
            public String type;
            public String name;
            public String status;
            public String create_time;
            public String update_time;

            @Override
            public String toString() {
                String result = "";

                Field[] allFields = this.getClass().getFields();
                int count = allFields.length;

                for(int i = 0; i < count; ++i) {
                    Field f = allFields[i];

                    try {
                        result = result + f.getName() + "=" + f.get(this) + "\n,";
                    } catch (Exception e) {
                        // unreadable fields are skipped
                    }
                }

                result = this.getClass().getSimpleName() + "[" + (0 == count?result:result.substring(0, result.length() - 1)) + "]";
                return result;
            }
        }
    }
}
