/*
 * Pairs a project record with a support record for one order view. ProjectInfo and SupportInfo are
 * non-static inner classes, so creating either one needs an existing OrderInfoModel, as in
 * outer.new ProjectInfo(). Each level has its own reflective toString, and the outer one embeds
 * the nested objects' text.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OrderInfoModel implements Serializable {
    public ProjectInfo projectInfo;
    public SupportInfo supportInfo;


    /**
     * The two fields are projectInfo and supportInfo. Concatenating each value calls that object's
     * own toString, so the output looks like
     * "OrderInfoModel[projectInfo=ProjectInfo[...]\n,supportInfo=...]". An unset field shows
     * "null".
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
     * Has the same fields as MyProjectOrderModel plus remaining_days. Because it is an inner
     * class, every instance holds a reference to its enclosing OrderInfoModel.
     */
    public class ProjectInfo implements Serializable{
        public String id;
        public String name;
        public String cat_id;
        public String image;
        public String vedio;
        public String order_num;
        public String description;
        public String love_num;
        public String settlement_status;
        public String status;
        public String province;
        public String city;
        public String release_date;
        public String end_date;
        public String tags;
        public String remarks;
        public String deal_days;
        public String agr;
        public String updated;
        public String created;
        public String user_id;
        public String user_province;
        public String user_city;
        public String order_total_price;
        public String limit_price;
        public String recommend;
        public String topic_num;
        public String status_msg;
        public String user_name;
        public String user_mobile;
        //剩余天数
        public String remaining_days;

        /**
         * getSimpleName on an inner class returns just "ProjectInfo", not the
         * "OrderInfoModel$ProjectInfo" binary name, so nested output reads cleanly.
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
    /**
     * Holds one support tier, with amounts such as price, real_price, delivery_fee and total_price
     * kept as text. Nothing here computes one amount from another or checks how they relate.
     */
    public class SupportInfo implements Serializable{
        public String id;
        public String project_id;
        public String user_id;
        public String repaid_day;
        public String return_type;
        public String price;
        public String limit_num;
        public String real_price;
        public String delivery_fee;
        public String total_price;
        public String repaid_day_msg;
        public String description;
        public String created;
        public String updated;

        /**
         * Follows the same pattern: public fields from getFields(), entries separated by "\n,",
         * and the last comma removed.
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
