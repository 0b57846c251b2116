/*
 * Holds one project record as public string fields, mostly counts, dates, prices and status codes
 * kept as text. It is Serializable, and toString dumps all public fields by reflection for
 * logging.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MyProjectOrderModel implements Serializable {
    public String id;
    public String name;
    public String cat_id;
    public String image;
    public String vedio;
    public String order_num;
    public String description;
    public String love_num;
    public String settlement_status;//1 待审核 2审核未通过,3杯拒绝修改,4审核通过 -1删除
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
    public String recommend;//是否是推荐的
    public String topic_num;//话题数量
    public String status_msg;//状态提示
    public String user_name;
    public String user_mobile;
    /**
     * Walks the public fields from getClass().getFields() and appends "name=value\n," for each
     * one, reading values with Field.get on this instance. A field whose read throws is left out
     * without any notice.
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

        // The substring call drops only the last character, the trailing comma, so the final entry
        // keeps its "\n" before "]". When count is 0 the empty result is wrapped unchanged as
        // "MyProjectOrderModel[]".
        result = this.getClass().getSimpleName() + "[" + (0 == count?result:result.substring(0, result.length() - 1)) + "]";
        return result;
    }
}
