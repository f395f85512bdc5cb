/*
 * Plain mutable holder for one store row, carrying its own string storeId and the franchiseId of
 * its franchise as text keys rather than object links. The fields mirror FranchiseRecord's
 * contact, location, counter and date fields, plus a barcode type, and every getter and setter
 * passes the value through unchanged.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.StoreProperty;

/**
 * A store (branch) of a franchise.
 */
public class StoreRecord implements BaseProperty, StoreProperty {
	/**
	 * FranchiseRecord also has an int id, but a store's only identifier here is the string
	 * storeId, null until set.
	 */
	private String storeId;
	private String franchiseId;
	private String branchName;
	private String ownerName;
	private String registerNo;
	private String address;
	/**
	 * latitude and longitude are text and must be parsed before any numeric use.
	 */
	private String latitude;
	private String longitude;
	private String contactNumber;
	/**
	 * The fax number field and its accessors are named fax here but faxNo in FranchiseRecord, so
	 * code that copies between the two must map the names by hand.
	 */
	private String fax;
	private String homepage;
	/**
	 * barCodeType is free text, and no allowed values are checked here.
	 */
	private String barCodeType;
	/**
	 * Counters are ints that start at 0, with no increment logic or lower bound here; the setters
	 * take any value.
	 */
	private int visitTotal;
	private int visitMonth;
	private int visitYear;
	private int receiptCount;
	private int eventCount;
	/**
	 * Both dates are kept by reference, so mutating a returned Date changes this record.
	 */
	private Date createdDate;
	private Date modifiedDate;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getFranchiseId() {
		return franchiseId;
	}

	public void setFranchiseId(String franchiseId) {
		this.franchiseId = franchiseId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getRegisterNo() {
		return registerNo;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getBarCodeType() {
		return barCodeType;
	}

	public void setBarCodeType(String barCodeType) {
		this.barCodeType = barCodeType;
	}

	public int getVisitTotal() {
		return visitTotal;
	}

	public void setVisitTotal(int visitTotal) {
		this.visitTotal = visitTotal;
	}

	public int getVisitMonth() {
		return visitMonth;
	}

	public void setVisitMonth(int visitMonth) {
		this.visitMonth = visitMonth;
	}

	public int getVisitYear() {
		return visitYear;
	}

	public void setVisitYear(int visitYear) {
		this.visitYear = visitYear;
	}

	public int getReceiptCount() {
		return receiptCount;
	}

	public void setReceiptCount(int receiptCount) {
		this.receiptCount = receiptCount;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
