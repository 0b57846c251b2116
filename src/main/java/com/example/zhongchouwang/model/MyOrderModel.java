/*
 * Holds one order record as public string fields that can be assigned directly. It is marked
 * Serializable so instances can be written with Java serialization. toString lists every public
 * field by reflection.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MyOrderModel implements Serializable {
    public String id;
    public String project_id;
    public String user_id;
    public String projectsupport_id;
    public String token;
    public String price;
    public String name;
    public String image;
    public String memo;
    public String methods;
    public String delivery_time;
    public String confirm;
    public String created;
    public String updated;
    public String sn;//订单编号
    public String return_type;//回报方式
    public String status;//订单状态
    public String status_msg;//订单状态提示
    public String play_price;//运费
    public String user_name;//收件人姓名
    public String user_mobile;
    public String address;//收货人详细地址
    public String user_province;//省市区
    public String user_city;
    public String logistics;




    /**
     * Builds "MyOrderModel[name=value\n,...]" from getFields(), whose order the JVM does not
     * guarantee. Each entry ends in "\n," and only the final comma is cut, so a lone id="5" gives
     * "MyOrderModel[id=5\n]". A null field prints as "null" through string concatenation.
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
