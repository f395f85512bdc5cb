package kr.talvetia.android.supertap.model.view;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.view.properties.EventViewProperty;

/**
 * Plain holder for an event. Every field is set only through its setter and starts at zero or
 * null, so the Date getters can return null until a value is set.
 */
public class EventView implements BaseProperty, EventViewProperty {
	private long eventId;
	private String franchiseId;
	private String franchiseName;
	private String storeId;
	private String storeName;
	private String title;
	private int eventType;
	private String contents;
	private String callback;
	private String url;
	/**
	 * Both dates are stored by reference, not copied; changing a passed-in Date afterwards also
	 * changes the value this object returns.
	 */
	private Date expireDate;
	private Date issueDate;

	public long getEventId() {
		return eventId;
	}

	public String getFranchiseId() {
		return franchiseId;
	}

	public String getFranchiseName() {
		return franchiseName;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getTitle() {
		return title;
	}

	public int getEventType() {
		return eventType;
	}

	public String getContents() {
		return contents;
	}

	public String getCallback() {
		return callback;
	}

	/**
	 * Getter and setter use the upper-case URL spelling while the field is url.
	 */
	public String getURL() {
		return url;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public String getStoreName() {
		return storeName;
	}

	/**
	 * @param eventId
	 *            the eventId to set
	 */
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	/**
	 * @param franchiseId
	 *            the franchiseId to set
	 */
	public void setFranchiseId(String franchiseId) {
		this.franchiseId = franchiseId;
	}

	/**
	 * @param franchiseName
	 *            the franchiseName to set
	 */
	public void setFranchiseName(String franchiseName) {
		this.franchiseName = franchiseName;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * @param storeName
	 *            the storeName to set
	 */
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Set event title.
	 * 
	 * @param value
	 *            Data to set.
	 */
	public void setTitle(String value) {
		title = value;
	}

	/**
	 * Set event type.
	 * 
	 * @param value
	 *            Data to set.
	 */
	public void setEventType(int value) {
		eventType = value;
	}

	/**
	 * Set Contents.
	 * 
	 * @param value
	 *            Data to set.
	 */
	public void setContents(String value) {
		contents = value;
	}

	/**
	 * Set callback.
	 * 
	 * @param value
	 *            Data to set.
	 */
	public void setCallback(String value) {
		callback = value;
	}

	/**
	 * Set URL.
	 * 
	 * @param value
	 *            Data to set.
	 */
	public void setURL(String value) {
		url = value;
	}

	/**
	 * Set Expire date.
	 * 
	 * @param value
	 *            Data to set.
	 */
	public void setExpireDate(Date value) {
		expireDate = value;
	}

	/**
	 * @param issueDate
	 *            the issueDate to set
	 */
	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}
}
