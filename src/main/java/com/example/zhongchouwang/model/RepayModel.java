/*
 * A plain holder for six values, exposed through getters and setters. Unlike the other models it
 * is not Serializable, its fields are package-private, and it has no toString override.
 */
package com.example.zhongchouwang.model;

public class RepayModel {
    String howmoney;
    String limitpeople;
    String repay_info;
    /**
     * Being an int, it defaults to 0 until set, while the string fields default to null.
     */
    int repay_img;
    String existing_support;
    String immediate_support;

    public String getHowmoney() {
        return howmoney;
    }

    public void setHowmoney(String howmoney) {
        this.howmoney = howmoney;
    }

    public String getLimitpeople() {
        return limitpeople;
    }

    public void setLimitpeople(String limitpeople) {
        this.limitpeople = limitpeople;
    }

    public String getRepay_info() {
        return repay_info;
    }

    public void setRepay_info(String repay_info) {
        this.repay_info = repay_info;
    }

    public int getRepay_img() {
        return repay_img;
    }

    public void setRepay_img(int repay_img) {
        this.repay_img = repay_img;
    }

    public String getExisting_support() {
        return existing_support;
    }

    public void setExisting_support(String existing_support) {
        this.existing_support = existing_support;
    }

    public String getImmediate_support() {
        return immediate_support;
    }

    public void setImmediate_support(String immediate_support) {
        this.immediate_support = immediate_support;
    }

    /**
     * Because it is declared void, Java treats this as an ordinary method, not a constructor. new
     * RepayModel() runs the implicit no-argument constructor, and this method must then be called
     * on the instance to set all six fields at once, overwriting any values set before.
     */
    public void RepayModel(String howmoney,String limitpeople,String repay_info,int repay_img,String existing_support,String immediate_support){
          this.howmoney=howmoney;
          this.limitpeople=limitpeople;
          this.repay_info=repay_info;
          this.repay_img=repay_img;
          this.existing_support=existing_support;
          this.immediate_support=immediate_support;
    }
}
