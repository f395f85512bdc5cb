package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.MemberPointProperty;

/**
 * A point entry of a member card.
 */
public class MemberPoint implements BaseProperty, MemberPointProperty {
}
