/*
 * Plain mutable holder for one event row, tied to its franchise and store by two string ids rather
 * than by object references. Every field has a getter and setter with no checks, so nothing here
 * keeps issueDate before expireDate or createdDate before modifiedDate; callers that need such an
 * order must enforce it themselves.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.EventProperty;

/**
 * An event of a franchise or store.
 */
public class EventRecord implements BaseProperty, EventProperty {
	private long eventId;
	private String franchiseId;
	private String storeId;
	private String title;
	/**
	 * eventType is a bare int code, 0 until set.
	 */
	private int eventType;
	private String contents;
	private String memo;
	private String callback;
	private String url;
	/**
	 * The Date getters return the stored objects themselves, so calling setTime on a returned Date
	 * changes this record too, and the setters keep the caller's Date object in the same way.
	 */
	private Date issueDate;
	private Date expireDate;
	private Date createdDate;
	private Date modifiedDate;

	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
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
