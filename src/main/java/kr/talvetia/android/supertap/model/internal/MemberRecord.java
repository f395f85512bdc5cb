package kr.talvetia.android.supertap.model.internal;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.MemberProperty;

/**
 * A member card of a franchise.
 */
public class MemberRecord implements BaseProperty, MemberProperty {
}
