/*
 * Plain mutable holder for one point entry of a member card, linked to its franchise, store and
 * card by string ids and to a receipt by an int. Accessors pass values straight through. The
 * boolean uses the getter name isReadFlag, which JavaBeans-style mappers read as the property
 * readFlag.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.MemberPointProperty;

/**
 * A point entry of a member card.
 */
public class MemberPoint implements BaseProperty, MemberPointProperty {
	private int id;
	private String franchiseId;
	private String storeId;
	private String memberNumber;
	private String transactionType;
	/**
	 * pointAmount is an int with no range check, so any value from Integer.MIN_VALUE to
	 * Integer.MAX_VALUE is stored as given.
	 */
	private int pointAmount;
	/**
	 * linkedReceipt defaults to 0, and readFlag to false, until their setters run.
	 */
	private int linkedReceipt;
	private String memo;
	private Date issueDate;
	private boolean readFlag;
	/**
	 * created and modified are stored and returned by reference, so a caller that mutates one
	 * changes this entry.
	 */
	private Date created;
	private Date modified;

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

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public int getPointAmount() {
		return pointAmount;
	}

	public void setPointAmount(int pointAmount) {
		this.pointAmount = pointAmount;
	}

	public int getLinkedReceipt() {
		return linkedReceipt;
	}

	public void setLinkedReceipt(int linkedReceipt) {
		this.linkedReceipt = linkedReceipt;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public boolean isReadFlag() {
		return readFlag;
	}

	public void setReadFlag(boolean readFlag) {
		this.readFlag = readFlag;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}
}
