package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.EventProperty;

/**
 * An event of a franchise or store.
 */
public class EventRecord implements BaseProperty, EventProperty {
}
