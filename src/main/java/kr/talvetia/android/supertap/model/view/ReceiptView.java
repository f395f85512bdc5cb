/*
 * Plain mutable holder for one flattened row of the receipt list, combining receipt, store,
 * franchise and category values as plain fields. It holds those values rather than references to
 * the records, so a later change to a StoreRecord or CategoryRecord does not change a view that
 * was built earlier.
 */
package kr.talvetia.android.supertap.model.view;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.view.properties.ReceiptViewProperty;

/**
 * One row of the receipt list: a receipt with its store, franchise and category.
 */
public class ReceiptView implements BaseProperty, ReceiptViewProperty {
	/**
	 * receiptId is the string id; this view has no int id field.
	 */
	private String receiptId;
	private String franchiseId;
	private String franchiseName;
	private String storeId;
	private String storeName;
	private String contactNumber;
	private String registerNumber;
	/**
	 * categoryId is an int, 0 until set, with color and categoryName held beside it as text.
	 */
	private int categoryId;
	private String color;
	private String categoryName;
	private String receiptType;
	/**
	 * receiptStatusCode is a String here, whereas ReceiptRecord keeps its statusCode as an int.
	 */
	private String receiptStatusCode;
	/**
	 * amount is a long here, wider than the int amount in ReceiptRecord.
	 */
	private long amount;
	/**
	 * issueDate is kept as text while createdDate is a Date, so sorting or comparing by issueDate
	 * follows string order unless the caller parses it first.
	 */
	private String issueDate;
	private Date createdDate;

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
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

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getReceiptStatusCode() {
		return receiptStatusCode;
	}

	public void setReceiptStatusCode(String receiptStatusCode) {
		this.receiptStatusCode = receiptStatusCode;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}
