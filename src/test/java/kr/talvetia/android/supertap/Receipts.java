/*
 * Builds the receipt JSON that the tests feed both to PacketManager and to ReceiptManager, and
 * wraps a payload in a Packet read from the frame bytes.
 */
package kr.talvetia.android.supertap;

import kr.talvetia.android.supertap.protocol.Packet;

/** Receipts as the device sends them, for the tests. */
class Receipts {

    /** A receipt from store storeNo of franchise 123-45-67890, with two line items. */
    static String json(String storeNo, String html) {
        // The html is placed into a JSON string as is, so it must hold no double quote or
        // backslash; the two line items of 5000 and 3000 add up to the ChargeTotalAmount of 8000.
        return "{\"BillDocument\":{\"ID\":\"B1\",\"TypeCode\":\"01\",\"IssueDateTime\":\"20240105143000\",\"StatusCode\":\"00\","
                + "\"AttachedBinaryFile\":[{\"IncludedBinaryObject\":\"" + html + "\"}]},"
                + "\"ReceiptTradeAgreement\":{\"SellerReceiptParty\":{\"ID\":\"" + storeNo + "\",\"Name\":\"KIM\","
                + "\"SpecifiedOrganization\":{\"Name\":\"Gangnam store\"},\"PostalAddress\":{\"LineOne\":\"Seoul\"},"
                + "\"TelephoneCommunication\":{\"LocalNumber\":\"02-123-4567\"},"
                + "\"AssociatedParty\":{\"ID\":\"123-45-67890\",\"Name\":\"LEE\",\"SpecifiedOrganization\":{\"Name\":\"Coffee Co\"},"
                + "\"PostalAddress\":{\"LineOne\":\"Busan\"},\"TelephoneCommunication\":{\"LocalNumber\":\"051-000-0000\"}}},"
                + "\"BuyerReceiptParty\":{}},"
                + "\"ReceiptTradeSettlement\":{\"SpecifiedPaymentMeans\":[{\"TypeText\":\"CRD\"}],"
                + "\"SpecifiedMonetarySummation\":{\"ChargeTotalAmount\":8000}},"
                + "\"ReceiptTradeTransaction\":{\"IncludedTradeLineItem\":["
                + "{\"ID\":\"P1\",\"SequenceNumeric\":1,\"Name\":\"Latte\",\"ChargeableUnitQuantity\":1,\"ChargeAmount\":5000,\"UnitPrice\":{\"UnitAmount\":5000}},"
                + "{\"ID\":\"P2\",\"SequenceNumeric\":2,\"Name\":\"Bagel\",\"ChargeableUnitQuantity\":1,\"ChargeAmount\":3000,\"UnitPrice\":{\"UnitAmount\":3000}}]}}";
    }

    /** The packet as the device's bytes are read. */
    static Packet packet(int type, String payload) {
        // Generates the frame with result "0" and parses it back, so the test gets the Packet as
        // read from bytes.
        return new Packet(new Packet().generatePacket(type, "0", payload));
    }
}
