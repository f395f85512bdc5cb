/*
 * Plain mutable holder for one stamp card row of a store, with getters and setters that store
 * values as given. Its expiry date can be read through two getters, getExpiryDate and
 * getExpireDay, which return the same field, while only setExpiryDate writes it.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.StampProperty;

/**
 * A stamp card of a store.
 */
public class StampRecord implements BaseProperty, StampProperty {
	private long stampId;
	private String franchiseId;
	private String storeId;
	private String name;
	/**
	 * reserved and needed are plain ints, 0 until set. Nothing here checks reserved against needed
	 * or keeps either one non-negative.
	 */
	private int reserved;
	private int needed;
	private String description;
	/**
	 * Dates are held by reference, so if a caller mutates a returned Date it changes this record,
	 * and both expiry getters see the change.
	 */
	private Date expiryDate;
	private Date createdDate;
	private Date modifiedDate;

	public long getStampId() {
		return stampId;
	}

	public void setStampId(long stampId) {
		this.stampId = stampId;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public int getNeeded() {
		return needed;
	}

	public void setNeeded(int needed) {
		this.needed = needed;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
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

	/**
	 * The expiry date, under the name getOrInsertStamp asks for.
	 */
	public Date getExpireDay() {
		return expiryDate;
	}
}
