package kr.talvetia.android.supertap.message.settlement;

/**
 * The card a payment was made with.
 */
public class ApplicableFinancialCard {
}
