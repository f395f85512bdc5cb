/*
 * Plain mutable holder for one stored receipt: identifiers, type and status codes, currency and
 * amount, the receipt kept twice as raw json and as rendered html, a category link, and audit
 * dates. Accessors store and return values unchanged, so keeping json, html and the summary fields
 * in agreement is the caller's job.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.ReceiptProperty;

/**
 * A stored receipt: one row of the receipt master.
 */
public class ReceiptRecord implements BaseProperty, ReceiptProperty {
	/**
	 * There are two ids, the int id and the string receiptId. They are separate fields, and
	 * nothing here derives one from the other.
	 */
	private int id;
	private String franchiseId;
	private String storeId;
	private String version;
	private String typeCode;
	private String payee;
	private String receiptId;
	private Date issueDateTime;
	private int statusCode;
	private String currencyCode;
	/**
	 * amount is an int, so it holds whole numbers only. currencyCode is separate text and is not
	 * applied to it here.
	 */
	private int amount;
	/**
	 * json and html can be large strings, and each record holds them fully in memory.
	 */
	private String json;
	private String html;
	/**
	 * categoryId is an int and starts at 0 until setCategoryId runs.
	 */
	private int categoryId;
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public Date getIssueDateTime() {
		return issueDateTime;
	}

	public void setIssueDateTime(Date issueDateTime) {
		this.issueDateTime = issueDateTime;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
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
