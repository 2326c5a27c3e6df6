/*
 * Holds one filled-in form, extending Base, with coded fields, flags, image references, status
 * values and times, plus a second group of *Str fields for display text. The coded string setters
 * trim whitespace and pass null through. The Long, Short, BigDecimal and Date setters and every
 * *Str setter store exactly what they are given. No method reads another field, so setters can run
 * in any order, and nothing is checked or derived inside the class.
 */
package com.dranerix.cjb.model.rsp;

import com.dranerix.cjb.model.Base;

import java.math.BigDecimal;
import java.util.Date;

//用来存储登入用户或报名用户表单资料
public class BusinessInsurance extends Base {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 7061265952477974932L;

	private Long id;

    private String cxjbNo;

    /**
     * A Long wrapper, so null means not set. The setter stores it without checks.
     */
    private Long userid;

    private String memberAccesstoken;

    private String username;

    private String sex;

    /**
     * The birth value is kept as a String, not a Date, so its format is whatever the caller
     * supplies. The setter only trims it.
     */
    private String borth;

    private String usercard;

    private String area;

    private String mzNo;

    private String grsfNo;

    private String hjxzNo;

    private String jzdz;

    private String jmlxNo;

    /**
     * The flags isLnb, isTssf, isZgjfdc and isSbk are Short, not boolean, so null is possible and
     * any number is accepted. The class does not limit them to 0 or 1.
     */
    private Short isLnb;

    private Short isTssf;

    /**
     * The tssf fields, including tssfKsrq and tssfZzrq, are free strings. Nothing here ties them
     * to isTssf, so they can be filled whatever that flag holds.
     */
    private String tssfCbsf;

    private String tssfZjlx;

    private String tssfZjbh;

    private String tssfCjrlb;

    private String tssfCjrdj;

    private String tssfRdnf;

    private String tssfKsrq;

    private String tssfZzrq;

    private String tssfZjz;

    private Short isZgjfdc;

    /**
     * The level is kept as a string code, separate from the BigDecimal jfjz amount, and nothing
     * here derives one from the other.
     */
    private String jfdc;

    private BigDecimal jfjz; //缴费基准
    
    private Short isSbk;
    
    private String jrjg;

    /**
     * img01 to img05 are five independent strings, each trimmed on set. There is no list, so a
     * sixth image would need its own field and accessors.
     */
    private String img01;

    private String img02;

    private String img03;

    private String img04;

    private String img05;
    
    private String busild;

    /**
     * status and sxtStatus are Short values with no set of states defined in this class. Any
     * value, including null, is stored.
     */
    private Short status;

    private Short sxtStatus;

    /**
     * Trimming means a message of only spaces is stored as "" rather than null.
     */
    private String errorMsg;

    /**
     * The Date setters keep the caller's object itself, so later changes made to that object show
     * through here.
     */
    private Date createTime;

    private Date submitTime;

    private String remark;
    
    //性别
    private String sexStr;
    //市
    private String cityStr;
    //区
    private String distictStr;
    //乡镇/街道
    private String townStr;
    //村委
    private String communityStr;
    //民族
    private String mzStr;
    //个人身份
    private String grsfStr;
    //户籍性质
    private String hjxzStr;
    //居民类型
    private String jmlxStr;
    //	老农保转入
    private String islnbStr;
    //	特殊身份再次参保
    private String istssfStr;
    //	特殊参保身份
    private String tssfCbsfStr;
    /**
     * Stored untrimmed and separate from the Short isZgjfdc. Setting one never updates the other.
     */
    private String isZgjfdcStr;
    //	缴费档次
    private String jfdcStr;
    /**
     * Also untrimmed and independent of isSbk. The two must be set separately to stay consistent.
     */
    private String isSbkStr;
    //	金融机构
    private String jrjgStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCxjbNo() {
        return cxjbNo;
    }

    /**
     * Trims whitespace, so "  A1 " is stored as "A1". A null argument stays null instead of
     * throwing, so passing null clears the field.
     */
    public void setCxjbNo(String cxjbNo) {
        this.cxjbNo = cxjbNo == null ? null : cxjbNo.trim();
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getMemberAccesstoken() {
        return memberAccesstoken;
    }

    public void setMemberAccesstoken(String memberAccesstoken) {
        this.memberAccesstoken = memberAccesstoken == null ? null : memberAccesstoken.trim();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username == null ? null : username.trim();
    }

    public String getSex() {
        return sex;
    }

    /**
     * Trimmed like the other codes. The class does not limit the value to any particular set.
     */
    public void setSex(String sex) {
        this.sex = sex == null ? null : sex.trim();
    }

    public String getBorth() {
        return borth;
    }

    public void setBorth(String borth) {
        this.borth = borth == null ? null : borth.trim();
    }

    public String getUsercard() {
        return usercard;
    }

    public void setUsercard(String usercard) {
        this.usercard = usercard == null ? null : usercard.trim();
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area == null ? null : area.trim();
    }

    public String getMzNo() {
        return mzNo;
    }

    public void setMzNo(String mzNo) {
        this.mzNo = mzNo == null ? null : mzNo.trim();
    }

    public String getGrsfNo() {
        return grsfNo;
    }

    public void setGrsfNo(String grsfNo) {
        this.grsfNo = grsfNo == null ? null : grsfNo.trim();
    }

    public String getHjxzNo() {
        return hjxzNo;
    }

    public void setHjxzNo(String hjxzNo) {
        this.hjxzNo = hjxzNo == null ? null : hjxzNo.trim();
    }

    public String getJzdz() {
        return jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz == null ? null : jzdz.trim();
    }

    public String getJmlxNo() {
        return jmlxNo;
    }

    public void setJmlxNo(String jmlxNo) {
        this.jmlxNo = jmlxNo == null ? null : jmlxNo.trim();
    }

    public Short getIsLnb() {
        return isLnb;
    }

    public void setIsLnb(Short isLnb) {
        this.isLnb = isLnb;
    }

    public Short getIsTssf() {
        return isTssf;
    }

    public void setIsTssf(Short isTssf) {
        this.isTssf = isTssf;
    }

    public String getTssfCbsf() {
        return tssfCbsf;
    }

    public void setTssfCbsf(String tssfCbsf) {
        this.tssfCbsf = tssfCbsf == null ? null : tssfCbsf.trim();
    }

    public String getTssfZjlx() {
        return tssfZjlx;
    }

    public void setTssfZjlx(String tssfZjlx) {
        this.tssfZjlx = tssfZjlx == null ? null : tssfZjlx.trim();
    }

    public String getTssfZjbh() {
        return tssfZjbh;
    }

    public void setTssfZjbh(String tssfZjbh) {
        this.tssfZjbh = tssfZjbh == null ? null : tssfZjbh.trim();
    }

    public String getTssfCjrlb() {
        return tssfCjrlb;
    }

    public void setTssfCjrlb(String tssfCjrlb) {
        this.tssfCjrlb = tssfCjrlb == null ? null : tssfCjrlb.trim();
    }

    public String getTssfCjrdj() {
        return tssfCjrdj;
    }

    public void setTssfCjrdj(String tssfCjrdj) {
        this.tssfCjrdj = tssfCjrdj == null ? null : tssfCjrdj.trim();
    }

    public String getTssfRdnf() {
        return tssfRdnf;
    }

    public void setTssfRdnf(String tssfRdnf) {
        this.tssfRdnf = tssfRdnf == null ? null : tssfRdnf.trim();
    }

    public String getTssfKsrq() {
        return tssfKsrq;
    }

    public void setTssfKsrq(String tssfKsrq) {
        this.tssfKsrq = tssfKsrq == null ? null : tssfKsrq.trim();
    }

    public String getTssfZzrq() {
        return tssfZzrq;
    }

    public void setTssfZzrq(String tssfZzrq) {
        this.tssfZzrq = tssfZzrq == null ? null : tssfZzrq.trim();
    }

    public String getTssfZjz() {
        return tssfZjz;
    }

    public void setTssfZjz(String tssfZjz) {
        this.tssfZjz = tssfZjz == null ? null : tssfZjz.trim();
    }

    public Short getIsZgjfdc() {
        return isZgjfdc;
    }

    public void setIsZgjfdc(Short isZgjfdc) {
        this.isZgjfdc = isZgjfdc;
    }

    public String getJfdc() {
        return jfdc;
    }

    public void setJfdc(String jfdc) {
        this.jfdc = jfdc == null ? null : jfdc.trim();
    }

    public BigDecimal getJfjz() {
        return jfjz;
    }

    /**
     * Stores the BigDecimal with the scale it was given, with no rounding, so 500 and 500.00
     * remain distinct under equals.
     */
    public void setJfjz(BigDecimal jfjz) {
        this.jfjz = jfjz;
    }

    public Short getIsSbk() {
        return isSbk;
    }

    public void setIsSbk(Short isSbk) {
        this.isSbk = isSbk;
    }

    public String getJrjg() {
        return jrjg;
    }

    public void setJrjg(String jrjg) {
        this.jrjg = jrjg == null ? null : jrjg.trim();
    }

    public String getImg01() {
        return img01;
    }

    public void setImg01(String img01) {
        this.img01 = img01 == null ? null : img01.trim();
    }

    public String getImg02() {
        return img02;
    }

    public void setImg02(String img02) {
        this.img02 = img02 == null ? null : img02.trim();
    }

    public String getImg03() {
        return img03;
    }

    public void setImg03(String img03) {
        this.img03 = img03 == null ? null : img03.trim();
    }

    public String getImg04() {
        return img04;
    }

    public void setImg04(String img04) {
        this.img04 = img04 == null ? null : img04.trim();
    }

    public String getImg05() {
        return img05;
    }

    public void setImg05(String img05) {
        this.img05 = img05 == null ? null : img05.trim();
    }

    public String getBusild() {
        return busild;
    }

    public void setBusild(String busild) {
        this.busild = busild == null ? null : busild.trim();
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getSxtStatus() {
        return sxtStatus;
    }

    public void setSxtStatus(Short sxtStatus) {
        this.sxtStatus = sxtStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg == null ? null : errorMsg.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

	public String getSexStr() {
		return sexStr;
	}

	/**
	 * The *Str setters from here on store values untrimmed, so " 男 " stays padded, whereas setSex
	 * would store "男".
	 */
	public void setSexStr(String sexStr) {
		this.sexStr = sexStr;
	}

	public String getCityStr() {
		return cityStr;
	}

	public void setCityStr(String cityStr) {
		this.cityStr = cityStr;
	}

	public String getDistictStr() {
		return distictStr;
	}

	public void setDistictStr(String distictStr) {
		this.distictStr = distictStr;
	}

	public String getTownStr() {
		return townStr;
	}

	public void setTownStr(String townStr) {
		this.townStr = townStr;
	}

	public String getCommunityStr() {
		return communityStr;
	}

	public void setCommunityStr(String communityStr) {
		this.communityStr = communityStr;
	}

	public String getMzStr() {
		return mzStr;
	}

	public void setMzStr(String mzStr) {
		this.mzStr = mzStr;
	}

	public String getGrsfStr() {
		return grsfStr;
	}

	public void setGrsfStr(String grsfStr) {
		this.grsfStr = grsfStr;
	}

	public String getHjxzStr() {
		return hjxzStr;
	}

	public void setHjxzStr(String hjxzStr) {
		this.hjxzStr = hjxzStr;
	}

	public String getJmlxStr() {
		return jmlxStr;
	}

	public void setJmlxStr(String jmlxStr) {
		this.jmlxStr = jmlxStr;
	}

	public String getIslnbStr() {
		return islnbStr;
	}

	public void setIslnbStr(String islnbStr) {
		this.islnbStr = islnbStr;
	}

	public String getIstssfStr() {
		return istssfStr;
	}

	public void setIstssfStr(String istssfStr) {
		this.istssfStr = istssfStr;
	}

	public String getTssfCbsfStr() {
		return tssfCbsfStr;
	}

	public void setTssfCbsfStr(String tssfCbsfStr) {
		this.tssfCbsfStr = tssfCbsfStr;
	}

	public String getIsZgjfdcStr() {
		return isZgjfdcStr;
	}

	public void setIsZgjfdcStr(String isZgjfdcStr) {
		this.isZgjfdcStr = isZgjfdcStr;
	}

	public String getJfdcStr() {
		return jfdcStr;
	}

	public void setJfdcStr(String jfdcStr) {
		this.jfdcStr = jfdcStr;
	}

	public String getIsSbkStr() {
		return isSbkStr;
	}

	public void setIsSbkStr(String isSbkStr) {
		this.isSbkStr = isSbkStr;
	}

	public String getJrjgStr() {
		return jrjgStr;
	}

	/**
	 * jrjg keeps its trimmed code and jrjgStr its untrimmed text. Nothing here keeps the two in
	 * step.
	 */
	public void setJrjgStr(String jrjgStr) {
		this.jrjgStr = jrjgStr;
	}
	
	
}
