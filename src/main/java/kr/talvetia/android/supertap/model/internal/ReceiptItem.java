package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.ReceiptItemProperty;

/**
 * A line item of a stored receipt.
 */
public class ReceiptItem implements BaseProperty, ReceiptItemProperty {
}
