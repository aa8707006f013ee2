/*
 * One person's row in a salary table: an id, a name and a map from item name to amount. getList
 * turns the map into display rows, keeping the ss, ms and as totals aside in cacheList so they
 * land after the ordinary items. getProjectNames returns only the ordinary item keys. Each method
 * clears and refills its own internal list and returns that same instance.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 工资表内容实体类
 */
public class SalaryTableEntity {

	public String id;
	public String name;
	public Map<String,Double> itemsList;

	// 创建缓存列表为了手动插入排在列表最后
	public SalaryDetailEntity[] cacheList = new SalaryDetailEntity[3];

	private List<SalaryDetailEntity> list = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<String, Double> getItemsList() {
		return itemsList;
	}

	public void setItemsList(Map<String, Double> itemsList) {
		this.itemsList = itemsList;
	}

	/**
	 * Passing ischosen as true leaves the three totals out. Ordinary items follow the map's key
	 * order. cacheList keeps its entries between calls, so a total missing from the map keeps that
	 * slot's earlier value.
	 */
	public List<SalaryDetailEntity> getList(boolean ischosen) {
		list.clear();

		for (String key : itemsList.keySet()) {
			switch (key) {
				case "ss":
					cacheList[0] = new SalaryDetailEntity("应发合计",itemsList.get(key));
					break;
				case "ms":
					cacheList[1] = new SalaryDetailEntity("扣发合计",itemsList.get(key));
					break;
				case "as":
					cacheList[2] = new SalaryDetailEntity("实发合计",itemsList.get(key));
					break;
				default:
					list.add(new SalaryDetailEntity(key,itemsList.get(key)));
					break;
			}
		}

		if (!ischosen){
			for (int i = 0;i < cacheList.length;i++){
				list.add(cacheList[i]);
			}
		}

		return list;
	}

	/**
	 * The field itself is returned after being cleared and refilled, so a list a caller got
	 * earlier changes on the next call.
	 */
	public List<String> getProjectNames(){
		projectNames.clear();
		for (String key : itemsList.keySet()){
			if (!key.equals("ss") && !key.equals("as") && !key.equals("ms")){
				projectNames.add(key);
			}
		}
		return projectNames;
	}
	private List<String> projectNames = new ArrayList<>();

	/**
	 * getList clears and refills whichever list was set here.
	 */
	public void setList(List<SalaryDetailEntity> list) {
		this.list = list;
	}
}
