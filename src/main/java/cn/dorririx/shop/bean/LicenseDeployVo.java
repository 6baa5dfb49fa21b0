/*
 * Serializable holder for license-deployment details: a service phone, fee, business text, tips,
 * enterprise name, a payment amount and several image references. Every field is a String with a
 * direct getter and setter and no checks. Because String is itself serializable, the whole object
 * can be written with Java serialization as it stands.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping fields changes that value, and data serialized under the old shape can then no
 * longer be read.
 */
public class LicenseDeployVo implements Serializable {
	private String id;
	private String serverPhone;
	private String fee;
	private String business;
	private String tips;
	private String enterpriseName;
	private String payImage;
	private String payMoney;
	private String serverImage;
	private String officialSealImg;//公章

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getOfficialSealImg() {
		return officialSealImg;
	}

	public void setOfficialSealImg(String officialSealImg) {
		this.officialSealImg = officialSealImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getPayImage() {
		return payImage;
	}

	public void setPayImage(String payImage) {
		this.payImage = payImage;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getServerImage() {
		return serverImage;
	}

	public void setServerImage(String serverImage) {
		this.serverImage = serverImage;
	}

	public String getServerPhone() {
		return serverPhone;
	}

	public void setServerPhone(String serverPhone) {
		this.serverPhone = serverPhone;
	}
}
