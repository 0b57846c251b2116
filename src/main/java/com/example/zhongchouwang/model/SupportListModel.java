/*
 * Holds one entry of a support list: order fields, a shipping address and a nested User record. It
 * is Serializable, and its toString recurses into User through reflection.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class SupportListModel implements Serializable {
    public String id;
    public String project_id;
    public String user_id;
    public String token;
    public String price;
    public String memo;
    public String methods;
    public String delivery_time;
    public String confirm;
    public String created;
    public String updated;
    public String status;//1已提交 2待回复 4已回复 -1删除
    public String projectsupport_id;//回报档id
    public String return_type;//回报方式 1实体产品 2赞誉 3现金
    public String play_price;//运费
    public String user_name;//收件人姓名
    public String user_mobile;
    public String address;
    public String user_province;
    public String user_city;
    public String logistics;
    /**
     * User is a non-static inner class, so filling this field needs a SupportListModel instance,
     * as in entry.new User(). It stays null until assigned and prints as "user=null".
     */
    public User user;
    public String sn;





    /**
     * The user entry's value is produced by User.toString, so the output nests "User[id=...\n]"
     * inside "SupportListModel[...]". getFields() gives no promise about field order.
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
     * A small record of id, name and avatar attached to each entry. Because it is an inner class,
     * every instance keeps a reference to its enclosing SupportListModel.
     */
    public class User implements Serializable{
        public String id;
        public String name;
        public String avatar;

        /**
         * With id="3", name="a" and avatar unset, the output holds three entries such as "id=3",
         * "name=a" and "avatar=null", each followed by "\n", in whatever order getFields()
         * returns.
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
    }
}
