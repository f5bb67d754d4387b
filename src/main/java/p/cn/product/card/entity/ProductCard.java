/*
 * Holds the details of one card as a plain Serializable value object, with a getter and setter for
 * each field and no validation or derived values. All fields are Strings or a double, so Java
 * serialization can write every one of them. Nothing is set at construction, so fields read as
 * null or 0.0 until their setters are called.
 */
package p.cn.product.card.entity;

import java.io.Serializable;

public class ProductCard implements Serializable {

	/**
	 * Fixed so that data serialized earlier still reads back after compatible edits to the class;
	 * changing it makes that data fail to deserialize.
	 */
	private static final long serialVersionUID = -1972377398181801850L;

	private String carNo;

	private String carPassword;

	private String carUserName;

	private String carMobile;

	private String carShopName;

	private String carShopAddress;

	private String carProductName;

	private String carProductInfo;

	private String carStatus;

	private String carAuditStatus;

	/**
	 * A double here, while ProductCarQueryActivity reads Amount from JSON as an int.
	 */
	private double carAmount;

	private String remarks;

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarPassword() {
		return carPassword;
	}

	public void setCarPassword(String carPassword) {
		this.carPassword = carPassword;
	}

	public String getCarUserName() {
		return carUserName;
	}

	public void setCarUserName(String carUserName) {
		this.carUserName = carUserName;
	}

	public String getCarMobile() {
		return carMobile;
	}

	public void setCarMobile(String carMobile) {
		this.carMobile = carMobile;
	}

	public String getCarShopName() {
		return carShopName;
	}

	public void setCarShopName(String carShopName) {
		this.carShopName = carShopName;
	}

	public String getCarShopAddress() {
		return carShopAddress;
	}

	public void setCarShopAddress(String carShopAddress) {
		this.carShopAddress = carShopAddress;
	}

	public String getCarProductName() {
		return carProductName;
	}

	public void setCarProductName(String carProductName) {
		this.carProductName = carProductName;
	}

	public String getCarProductInfo() {
		return carProductInfo;
	}

	public void setCarProductInfo(String carProductInfo) {
		this.carProductInfo = carProductInfo;
	}

	public String getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(String carStatus) {
		this.carStatus = carStatus;
	}

	public String getCarAuditStatus() {
		return carAuditStatus;
	}

	public void setCarAuditStatus(String carAuditStatus) {
		this.carAuditStatus = carAuditStatus;
	}

	public double getCarAmount() {
		return carAmount;
	}

	public void setCarAmount(double carAmount) {
		this.carAmount = carAmount;
	}

	/**
	 * Static accessor for the serialization id; it is not a property of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
