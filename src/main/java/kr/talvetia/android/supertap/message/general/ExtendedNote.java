package kr.talvetia.android.supertap.message.general;

/**
 * A free note attached to a party, a membership, a payment means or a line item.
 */
public class ExtendedNote {
}
