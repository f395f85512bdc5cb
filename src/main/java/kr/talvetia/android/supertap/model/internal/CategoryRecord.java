/*
 * Plain mutable holder for one category row, with no validation and no equals or hashCode, so two
 * records with the same categoryId are still different objects.
 */
package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.CategoryProperty;

/**
 * A receipt category.
 */
public class CategoryRecord implements BaseProperty, CategoryProperty {
	/**
	 * Starts at 0, and the three strings below start null, until their setters run.
	 */
	private long categoryId;
	private String name;
	private String color;
	private String memo;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
