package kr.talvetia.android.supertap.message.general;

/**
 * The person acting for a seller.
 */
public class SpecifiedPerson {
}
