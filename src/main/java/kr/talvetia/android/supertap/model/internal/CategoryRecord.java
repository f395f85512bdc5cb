package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.CategoryProperty;

/**
 * A receipt category.
 */
public class CategoryRecord implements BaseProperty, CategoryProperty {
}
