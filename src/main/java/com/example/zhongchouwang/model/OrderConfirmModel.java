/*
 * Carries a single id returned for an order confirmation, with the same reflective toString as the
 * other models.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OrderConfirmModel implements Serializable {
    public String id;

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

        // With its one field id="9" the output is "OrderConfirmModel[id=9\n]", because only the
        // trailing comma is trimmed.
        result = this.getClass().getSimpleName() + "[" + (0 == count?result:result.substring(0, result.length() - 1)) + "]";
        return result;
    }
}
