package kr.talvetia.android.supertap.message.settlement;

/**
 * An allowance or charge on the whole receipt.
 */
public class SpecifiedReceiptAllowanceCharge {
}
