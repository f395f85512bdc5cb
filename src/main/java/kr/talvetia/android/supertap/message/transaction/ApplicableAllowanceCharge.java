package kr.talvetia.android.supertap.message.transaction;

/**
 * An allowance or charge on one line item.
 */
public class ApplicableAllowanceCharge {
}
