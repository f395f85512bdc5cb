/*
 * Plain mutable holder for one franchise row: identity and contact fields, location, visit and
 * activity counters, and audit dates, each behind a getter and setter without checks. It carries
 * two ids, the int id and the string franchiseId. The string is the same key that EventRecord,
 * MemberPoint, StoreRecord and ReceiptRecord also carry as franchiseId.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.FranchiseProperty;

/**
 * A franchise (head office) that issued receipts.
 */
public class FranchiseRecord implements BaseProperty, FranchiseProperty {
	private int id;
	private String franchiseId;
	private String franchiseName;
	private String ownerName;
	/**
	 * registerNo is text, so leading zeros and separators are kept exactly as given.
	 */
	private String registerNo;
	private String address;
	/**
	 * latitude and longitude are held as text, so any arithmetic or map use must parse them first,
	 * and a null or malformed string only shows up at that point.
	 */
	private String latitude;
	private String longitude;
	private String contactNumber;
	private String faxNo;
	private String homepage;
	/**
	 * The visit and count fields are ints that start at 0. The setters accept any value, negative
	 * included, and nothing here increments them.
	 */
	private int visitTotal;
	private int visitMonth;
	private int visitYear;
	private int receiptCount;
	private int eventCount;
	/**
	 * Dates are stored and returned by reference, not copied, so mutating a returned Date alters
	 * this record.
	 */
	private Date createdDate;
	private Date modifiedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFranchiseId() {
		return franchiseId;
	}

	public void setFranchiseId(String franchiseId) {
		this.franchiseId = franchiseId;
	}

	public String getFranchiseName() {
		return franchiseName;
	}

	public void setFranchiseName(String franchiseName) {
		this.franchiseName = franchiseName;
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

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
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
