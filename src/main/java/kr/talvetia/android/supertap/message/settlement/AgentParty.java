package kr.talvetia.android.supertap.message.settlement;

/**
 * The agent that took a payment.
 */
public class AgentParty {
}
