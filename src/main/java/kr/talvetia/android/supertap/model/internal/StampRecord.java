package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.StampProperty;

/**
 * A stamp card of a store.
 */
public class StampRecord implements BaseProperty, StampProperty {
}
