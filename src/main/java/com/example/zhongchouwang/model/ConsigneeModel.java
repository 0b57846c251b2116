/*
 * Holds one consignee address: its contact, region and street fields, and iscurrent. It is
 * Serializable, and only id and iscurrent have accessors.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;

/**
 * One consignee address of the user; iscurrent is 1 for the address that orders go to.
 */
public class ConsigneeModel implements Serializable {
	public String id;
	public String name;
	public String mobile;
	public String province;
	public String city;
	public String provinceName;
	public String cityName;
	public String address;
	public int iscurrent;

	public String getId() {
		return id;
	}

	public void setIscurrent(int iscurrent) {
		this.iscurrent = iscurrent;
	}
}
