/*
 * Serializable mutable record of thirty-nine String fields, each reached only through its own
 * getter and setter, plus a static accessor for the serial version. Fields whose comments describe
 * counts, prices, flags and times are all kept as raw strings, so any parsing, defaulting or
 * comparison happens in the callers. Nothing is validated or derived inside the class; every field
 * starts null and keeps whatever a setter last stored.
 */
package com.evteto.bean.home;

import java.io.Serializable;

// 市场信息
public class PlMarket implements Serializable{

	/**
	 * Fixed at 1L so serialized instances are matched by this value instead of a hash computed
	 * from the class; reading a stream written before a field was added leaves that field null,
	 * while changing a field's type makes older streams fail to load.
	 */
	private static final long serialVersionUID = 1L;                                                                                                                                                                                                                                        //序列化

	/**
	 * Every field is a String, which is Serializable, so default serialization writes all of them
	 * without custom hooks.
	 */
	private String id;            				 // 市场信息ID
	private String ticket_id;     				// 来源ID
	private String ticket_name;   				//  市场信息名称
	private String ticket_number;  				//  取票序号
    /**
     * Start and end times are plain strings with no format enforced here, so ordering them as text
     * only works if every writer uses one fixed-width format.
     */
    private String starttime;   				// 开始时间
	private String endtime;     			   //   结束时间
	/**
	 * Price and count fields such as this one, read_num, support_num, surplusticket and mycount
	 * are strings, so arithmetic on them needs parsing first, and a null or non-numeric value then
	 * makes Integer.parseInt or similar throw.
	 */
	private String ticket_total;  				// 商品原价
	/**
	 * Name and id pairs such as classtypeid/classtypename, brand_id/brand and
	 * seller_id/seller_name are set separately, so nothing keeps a name consistent with its id.
	 */
	private String classtypeid;   				// 商品分类ID
	private String classtypename;   		   //     分类名称
	private String brand_id;  					// 品牌ID
	private String brand;  				       //     品牌名称
	private String campaign_intro; 				// 优惠券详情
	private String use_condition;  				// 使用条件
	private String seller_name;   				// 商户名称
	private String seller_id;   			   //       商户id
	/**
	 * Yes/no style fields such as this one, is_like, have_replace and is_delete hold raw strings;
	 * the class assigns no meaning to any value, so callers must agree on the encoding.
	 */
	private String is_competitive;  			// 是否进行竞拍
	private String read_num;                  // 阅读量
	private String ticket_image; // 市场信息图片
	private String is_like; // 是否收藏
	private String use_url; // 使用链接
	private String picrun_id; // 外链接（投票）在线H5
	private String support_num; // 点赞数
	private String have_replace; // 是否兑奖
	private String is_delete; // 是否删除
	private String update_time; // 更新时间
	private String add_time; // 创建时间
	/**
	 * sort is a String, so ordering by it as text puts "10" before "9"; convert it to a number
	 * first to get numeric order.
	 */
	private String sort; // 排序
	/**
	 * version is an ordinary data field of the record and is unrelated to serialVersionUID.
	 */
	private String version; // 版本
	private String grade_type; // 参加红包活动
	private String business_url; // 商家的链接
	private String surplusticket;// 剩余优惠券数量

	/**
	 * mycount and cjl_user_award_ticket_id are declared here but printed last in toString, after
	 * img_big, while ticket_qrcode is printed right after surplusticket.
	 */
	private String mycount; // 我的商品数量
	private String cjl_user_award_ticket_id;// 我的商品ID
	private String ticket_qrcode; // 二维码

	/**
	 * The two yuliu fields and their url companions are independent strings; nothing links a value
	 * to its url.
	 */
	private String yuliuone; // 预留
	private String yuliuoneurl; // 预留连接
	private String yuliutwo; // 预留
	private String yuliutwourl; // 预留连接
	private String img_big; // 大的图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getTicket_name() {
		return ticket_name;
	}

	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}

	public String getTicket_number() {
		return ticket_number;
	}

	public void setTicket_number(String ticket_number) {
		this.ticket_number = ticket_number;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getTicket_total() {
		return ticket_total;
	}

	public void setTicket_total(String ticket_total) {
		this.ticket_total = ticket_total;
	}

	public String getClasstypeid() {
		return classtypeid;
	}

	public void setClasstypeid(String classtypeid) {
		this.classtypeid = classtypeid;
	}

	public String getClasstypename() {
		return classtypename;
	}

	public void setClasstypename(String classtypename) {
		this.classtypename = classtypename;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCampaign_intro() {
		return campaign_intro;
	}

	public void setCampaign_intro(String campaign_intro) {
		this.campaign_intro = campaign_intro;
	}

	public String getUse_condition() {
		return use_condition;
	}

	public void setUse_condition(String use_condition) {
		this.use_condition = use_condition;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getIs_competitive()
	{
		return is_competitive;
	}

	public void setIs_competitive(String is_competitive)
	{
		this.is_competitive = is_competitive;
	}

	public String getRead_num()
	{
		return read_num;
	}

	public void setRead_num(String read_num)
	{
		this.read_num = read_num;
	}

	public String getTicket_image() {
		return ticket_image;
	}

	public void setTicket_image(String ticket_image) {
		this.ticket_image = ticket_image;
	}

	public String getIs_like() {
		return is_like;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public String getUse_url() {
		return use_url;
	}

	public void setUse_url(String use_url) {
		this.use_url = use_url;
	}

	public String getPicrun_id() {
		return picrun_id;
	}

	public void setPicrun_id(String picrun_id) {
		this.picrun_id = picrun_id;
	}

	public String getSupport_num() {
		return support_num;
	}

	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}

	public String getHave_replace() {
		return have_replace;
	}

	public void setHave_replace(String have_replace) {
		this.have_replace = have_replace;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getGrade_type() {
		return grade_type;
	}

	public void setGrade_type(String grade_type) {
		this.grade_type = grade_type;
	}

	public String getBusiness_url() {
		return business_url;
	}

	public void setBusiness_url(String business_url) {
		this.business_url = business_url;
	}

	public String getSurplusticket() {
		return surplusticket;
	}

	public void setSurplusticket(String surplusticket) {
		this.surplusticket = surplusticket;
	}

	public String getTicket_qrcode() {
		return ticket_qrcode;
	}

	public void setTicket_qrcode(String ticket_qrcode) {
		this.ticket_qrcode = ticket_qrcode;
	}

	public String getYuliuone() {
		return yuliuone;
	}

	public void setYuliuone(String yuliuone) {
		this.yuliuone = yuliuone;
	}

	public String getYuliuoneurl() {
		return yuliuoneurl;
	}

	public void setYuliuoneurl(String yuliuoneurl) {
		this.yuliuoneurl = yuliuoneurl;
	}

	public String getYuliutwo() {
		return yuliutwo;
	}

	public void setYuliutwo(String yuliutwo) {
		this.yuliutwo = yuliutwo;
	}

	public String getYuliutwourl() {
		return yuliutwourl;
	}

	public void setYuliutwourl(String yuliutwourl) {
		this.yuliutwourl = yuliutwourl;
	}

	public String getImg_big() {
		return img_big;
	}

	public void setImg_big(String img_big) {
		this.img_big = img_big;
	}

	public String getMycount() {
		return mycount;
	}

	public void setMycount(String mycount) {
		this.mycount = mycount;
	}

	public String getCjl_user_award_ticket_id() {
		return cjl_user_award_ticket_id;
	}

	public void setCjl_user_award_ticket_id(String cjl_user_award_ticket_id) {
		this.cjl_user_award_ticket_id = cjl_user_award_ticket_id;
	}

	/**
	 * Static getter returning the serialVersionUID constant; it is a class-level value rather than
	 * instance state, and toString leaves it out.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Concatenates all thirty-nine fields with labels matching the field names, in the same
		// order as the accessors; unset fields print as null, so an empty string and an unset
		// field look different in the output.
		return "PlMarket [id=" + id + ", ticket_id=" + ticket_id
				+ ", ticket_name=" + ticket_name + ", ticket_number="
				+ ticket_number + ", starttime=" + starttime + ", endtime="
				+ endtime + ", ticket_total=" + ticket_total + ", classtypeid="
				+ classtypeid + ", classtypename=" + classtypename
				+ ", brand_id=" + brand_id + ", brand=" + brand
				+ ", campaign_intro=" + campaign_intro + ", use_condition="
				+ use_condition + ", seller_name=" + seller_name
				+ ", seller_id=" + seller_id + ", is_competitive="
				+ is_competitive + ", read_num=" + read_num + ", ticket_image="
				+ ticket_image + ", is_like=" + is_like + ", use_url="
				+ use_url + ", picrun_id=" + picrun_id + ", support_num="
				+ support_num + ", have_replace=" + have_replace
				+ ", is_delete=" + is_delete + ", update_time=" + update_time
				+ ", add_time=" + add_time + ", sort=" + sort + ", version="
				+ version + ", grade_type=" + grade_type + ", business_url="
				+ business_url + ", surplusticket=" + surplusticket
				+ ", ticket_qrcode=" + ticket_qrcode + ", yuliuone=" + yuliuone
				+ ", yuliuoneurl=" + yuliuoneurl + ", yuliutwo=" + yuliutwo
				+ ", yuliutwourl=" + yuliutwourl + ", img_big=" + img_big
				+ ", mycount=" + mycount + ", cjl_user_award_ticket_id="
				+ cjl_user_award_ticket_id + "]";
	}


}
