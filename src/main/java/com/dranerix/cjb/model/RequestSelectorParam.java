/*
 * Builds fixed option lists for form dropdowns, each one a fresh list of KeyValue code/label pairs
 * in display order, and flattens such a list into maps for output. Every getter except
 * getJoinInsuracne puts a "0000" prompt entry first and the selectable codes after it. The getters
 * need no setup and can be called in any order. getData accepts the result of any of them.
 */
package com.dranerix.cjb.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 用来存一些下拉框的静态参数
 */
public class RequestSelectorParam {
	/**
	 * Holds only the list built by the most recent getter call. Each getter overwrites it with a
	 * new ArrayList, so a list already returned is not changed by later calls.
	 */
	private List<KeyValue> list;
   
	//性别下拉框
	public List<KeyValue> getSex(){
		list = new ArrayList<KeyValue>();
		
		// Sex codes are the single digits "0" and "1", unlike the three-digit codes in the other
		// lists, so code that stores or compares these keys cannot assume one width.
		list.add(new KeyValue("0000", "请选择性别"));
		list.add(new KeyValue("0", "男"));
		list.add(new KeyValue("1", "女"));
		
		return list;
	}
	
	//民族下拉框
	public List<KeyValue> getNation(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择民族"));
		list.add(new KeyValue("001", "汉族"));
		list.add(new KeyValue("002", "蒙古族"));
		list.add(new KeyValue("003", "回族"));
		list.add(new KeyValue("004", "藏族"));
		
		return list;
	}
	
	//个人身份下拉框
	public List<KeyValue> getUserIndentity(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择个人身份"));
		list.add(new KeyValue("001", "工人"));
		list.add(new KeyValue("002", "农民"));
		list.add(new KeyValue("003", "学生"));
		list.add(new KeyValue("004", "无业人员"));
		list.add(new KeyValue("005", "其他"));
		
		return list;
	}
	
	//婚姻状态下拉框
	public List<KeyValue> getWedding(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择婚姻状况"));
		list.add(new KeyValue("001", "未婚"));
		list.add(new KeyValue("002", "已婚"));
		list.add(new KeyValue("003", "丧偶"));
		list.add(new KeyValue("004", "离婚"));
		list.add(new KeyValue("005", "未说明的婚姻状况"));
		return list;
	}
	
	//户籍性质下拉框
	public List<KeyValue> getUserHJXZ(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择户籍性质"));
		list.add(new KeyValue("001", "非农业户口（城镇）"));
		list.add(new KeyValue("002", "本地非农业户口（本地城镇）"));
		list.add(new KeyValue("003", "外地非农业户口（外地城镇）"));
		list.add(new KeyValue("004", "农业户口（农村）"));
		list.add(new KeyValue("005", "本地农业户口（本地农村）"));
		list.add(new KeyValue("006", "外地农业户口（外地农村）"));
		list.add(new KeyValue("007", "台港澳人员"));
		list.add(new KeyValue("008", "外籍人士"));
		return list;
	}
	
	//健康状况下拉框
	public List<KeyValue> getHealth(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择健康状况"));
		list.add(new KeyValue("001", "健康或良好"));
		list.add(new KeyValue("002", "一般或较慢"));
		list.add(new KeyValue("003", "有慢性病"));
		list.add(new KeyValue("004", "残疾"));
		
		return list;
	}
	
	//是/否下拉框
	public List<KeyValue> getTrueOrFalse(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择是/否"));
		list.add(new KeyValue("001", "是"));
		list.add(new KeyValue("002", "否"));
		
		return list;
	}
	
	//与户主关系下拉框
	public List<KeyValue> getMasterReative(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择与户主关系"));
		list.add(new KeyValue("001", "户主"));
		list.add(new KeyValue("002", "配偶"));
		list.add(new KeyValue("003", "子女"));
		list.add(new KeyValue("004", "女婿儿媳"));
		list.add(new KeyValue("005", "孙子孙女或外孙子外孙女"));
		list.add(new KeyValue("006", "父母"));
		list.add(new KeyValue("007", "祖父母或外祖父母"));
		list.add(new KeyValue("008", "兄弟姐妹"));
		list.add(new KeyValue("009", "其他亲属"));
		list.add(new KeyValue("010", "非亲属"));
		
		return list;
	}
	
	//居民类型下拉框
	public List<KeyValue> getJMType(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择居民类型"));
		list.add(new KeyValue("001", "城镇居民"));
		list.add(new KeyValue("002", "农村居民"));
		
		return list;
	}
	
	//老农保户转入后人员类型下拉框
	public List<KeyValue> getOldToNew(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择老农保户转入后人员类型"));
		list.add(new KeyValue("001", "缴费人员"));
		list.add(new KeyValue("002", "待遇人员"));
		
		return list;
	}
	
	//参保类型下拉框
	public List<KeyValue> getJoinInsuracne(){
		list = new ArrayList<KeyValue>();
		
		// There is no "0000" prompt here, so this single option is the first and only entry.
		list.add(new KeyValue("001", "城乡居民养老保险"));
		
		return list;
	}
	
	//缴费档次下来框
	public List<KeyValue> getJoinLevel(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择缴费档次"));
		// Keys and labels differ: key "001" carries the label "500", so the stored code is the
		// key, not the amount shown. "004" is the free-amount choice, with no fixed figure.
		list.add(new KeyValue("001", "500"));
		list.add(new KeyValue("002", "1000"));
		list.add(new KeyValue("003", "1500"));
		list.add(new KeyValue("004", "自由缴费"));
		
		return list;
	}
	
	//缴费类型下拉框
	public List<KeyValue> getPayType(){
		list = new ArrayList<KeyValue>();
		
		list.add(new KeyValue("0000", "请选择缴费类型"));
		list.add(new KeyValue("001", "当年缴费"));
		list.add(new KeyValue("002", "政策补缴"));
		list.add(new KeyValue("003", "中断补缴"));
		
		return list;
	}
	
	//把下拉框参数转换为key/value的Map列表
	public static List<Map<String, String>> getData(List<KeyValue> data){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		for (KeyValue keyValue : data) {
			// A new map per entry keeps the output maps independent of one another.
			Map<String, String> mapData = new HashMap<String, String>();
			
			mapData.put("key", keyValue.getKey());
			mapData.put("value", keyValue.getValue());
			
			list.add(mapData);
		}

		return list;
	}
}
