/*
 * Builds every request with TelegramAdapter and checks each header length against the real EUC-KR
 * byte count. It then checks fields at fixed byte offsets, some of them AES-encrypted. Each
 * Receive_ method is fed a synthetic reply made by reply() and must return the expected "|"-joined
 * text. Lists use "jakartatest" between records. Several parsers also store their result in the
 * TRANLIST or TRANDETAIL database, and the tests read it back under keys such as TRANLIST, POINT
 * or the receipt number.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.Charset;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TelegramAdapterTest {

    /**
     * All offsets and widths in these tests count EUC-KR bytes, where a Hangul character takes two
     * bytes.
     */
    static final Charset EUC_KR = Charset.forName("euc-kr");

    private final TelegramAdapter adapter = new TelegramAdapter();
    private DBHelperTranList tranList;
    private DBHelperTranDetail tranDetail;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        tranList = new DBHelperTranList(context, "TRANLIST.db", null, 1);
        tranDetail = new DBHelperTranDetail(context, "TRANDETAIL.db", null, 1);
    }

    /** A reply of the given byte length, blank but for the fields given as offset, text pairs. */
    static String reply(int length, Object... fields) {
        // Spaces fill the whole reply, so unset fields read as blanks, and a later field
        // overwrites an earlier one where they overlap.
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) ' ');
        for (int i = 0; i < fields.length; i += 2) {
            byte[] field = ((String) fields[i + 1]).getBytes(EUC_KR);
            System.arraycopy(field, 0, bytes, (Integer) fields[i], field.length);
        }
        return new String(bytes, EUC_KR);
    }

    private static String field(String message, int offset, int width) {
        // Cuts by bytes, not characters, to match how the adapter lays out fields.
        return new String(Arrays.copyOfRange(message.getBytes(EUC_KR), offset, offset + width), EUC_KR);
    }

    @Test
    public void everyRequestIsAsLongAsItsHeaderSays() throws Exception {
        StringBuffer[] requests = {
                adapter.Telegram_MemberRegist("M12345678", "홍길동", "KOR", "M", "19900101", "pw", "I"),
                adapter.Telegram_Certification("000000000001", "pw"),
                adapter.Telegram_existingMemberReg("M12345678", "KOR", "pw"),
                adapter.Telegram_MemberInfo("000000000001", ""),
                adapter.Telegram_TranList("000000000001", "1"),
                adapter.Telegram_TranDetailList("000000000001", "20240105", "undefined"),
                adapter.Telegram_PointTranList("000000000001"),
                adapter.Telegram_RefundList("000000000001"),
                adapter.Telegram_Point("000000000001"),
                adapter.Telegram_TranInfo("000000000001"),
                adapter.Telegram_Mapping("000000000001", "R1"),
                adapter.Telegram_RequestRefund("000000000001", "1", "4111111111111111"),
                adapter.Telegram_PointChange("000000000001", "1", "4111111111111111", "500"),
        };
        for (StringBuffer request : requests) {
            String text = request.toString();
            // The failure message is the four-character type code. For M100 the header says
            // 000362, so the request must be 372 bytes long.
            assertEquals(text.substring(0, 4), Integer.parseInt(text.substring(4, 10)) + 10, text.getBytes(EUC_KR).length);
        }
    }

    @Test
    public void memberRegistrationLaysOutItsFields() throws Exception {
        String m100 = adapter.Telegram_MemberRegist("M12345678", "홍길동", "KOR", "M", "19900101", "secret", "I").toString();
        // The first 14 bytes are the type code, the six-digit body length and four more header
        // characters.
        assertEquals("M1000003621001", field(m100, 0, 14));
        assertEquals("IP", field(m100, 40, 2));
        // The passport number goes in encrypted as 24 characters at offset 54, the length
        // UtilityTest checks for a nine-character input.
        assertEquals("M12345678", Aes128.decAES(field(m100, 54, 24)));
        assertEquals("KOR", field(m100, 78, 3));
        // The name field is 40 bytes wide: three Hangul characters fill 6 bytes and 34 spaces pad
        // the rest.
        assertEquals("홍길동" + " ".repeat(34), field(m100, 81, 40));
        assertEquals("19900101M", field(m100, 121, 9));
        // The password sits in a 20-byte space-padded field at 146.
        assertEquals("secret", field(m100, 146, 20).trim());

        String r200 = adapter.Telegram_PointChange("000000000001", "2", "4111111111111111", "500").toString();
        assertEquals("AM000000000001", field(r200, 40, 14));
        assertEquals("2", field(r200, 81, 1));
        // The card number goes in encrypted as 44 characters at offset 82.
        assertEquals("4111111111111111", Aes128.decAES(field(r200, 82, 44)));
        assertEquals("500", field(r200, 126, 9).trim());
    }

    @Test
    public void memberRepliesAreReadAtTheirOffsets() throws Exception {
        // A reply of 306 bytes matches its header length 296 plus the 10-byte header. The output
        // splits the header into type, length and code, then gives status and message from 40 and
        // 42, followed by the data from 142 and 206.
        assertEquals("M110|000296|1001||0000||00|정상|000000000001|M12345678|KOR|홍길동|secret",
                adapter.Receive_MemberRegist(reply(306, 0, "M1100002961001", 34, "0000", 40, "00정상",
                        142, "000000000001M12345678KOR홍길동", 206, "secret")));
        assertEquals("00|정상|000000000001|1500|",
                adapter.Receive_Certification(reply(163, 40, "00정상", 142, "000000000001     1500")));
        // Status "98" replaces all fields with "socketError".
        assertEquals("socketError", adapter.Receive_Certification(reply(163, 40, "98")));

        String m140 = reply(352, 40, "00정상", 142, "000000000001" + Aes128.encAES("M12345678") + "KOR홍길동",
                221, "202001012030010119900101M", 246, "secret");
        // The reply carries the passport number encrypted, and Receive_MemberInfo returns it
        // decrypted.
        assertEquals("M12345678|KOR|홍길동|19900101|M|", adapter.Receive_MemberInfo(m140));
        // Adds the status, member number and password that the member-info form leaves out.
        assertEquals("00|000000000001|M12345678|KOR|홍길동|19900101|M|secret|", adapter.Receive_ExitingMemberInfo(m140));
        assertEquals("socketError", adapter.Receive_MemberInfo(reply(352, 40, "99")));
        // No log line written during the test may contain the password value.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("secret"));
        }
    }

    @Test
    public void aTextIsCutAtItsEucKrByteLength() {
        // Three Hangul characters take 6 bytes, within the 9 asked for, so the whole text comes
        // back.
        assertEquals("가나다", adapter.substringByte("가나다", 0, 9));
        // Eleven bytes hold five two-byte characters. The sixth would end at byte 12, so it is
        // left out rather than split.
        assertEquals("가나다라마", adapter.substringByte("가나다라마바사아자차", 0, 11));
    }

    @Test
    public void purchaseListsAreReadRecordByRecordAndKept() throws Exception {
        String record = "000000000001M12345678CHNZHANG SAN" + " ".repeat(31) + "000123001STORE A" + " ".repeat(33)
                + "1234567890OWNER KIM" + " ".repeat(11) + "0212345678     SEOUL" + " ".repeat(135)
                + "MREF01" + " ".repeat(14) + "20240105143000R1" + " ".repeat(18) + "NNN0000000001"
                + "TRACK" + " ".repeat(35) + "AUTH000001ISSUER" + " ".repeat(14) + "002000000055000000005000";
        // Each purchase record is exactly 459 bytes; the record count "002" sits at 142 and the
        // records start at 145 and 604.
        assertEquals(459, record.getBytes(EUC_KR).length);
        String second = record.replace("R1 ", "R2 ");
        String expected = "00|002jakartatest"
                + "000000000001|M12345678|CHN|ZHANG SAN|000123|001|STORE A|1234567890|OWNER KIM|0212345678|SEOUL|MREF01|"
                + "20240105|143000|R1|N|N|N|000000000|1|TRACK|AUTH000001|ISSUER|002|000000055000|000005000| jakartatest";
        String result = adapter.Receive_TranList(reply(145 + 2 * 459, 40, "00", 142, "002", 145, record, 604, second), tranList);
        // The second record is expected without the 17-character "00|002jakartatest" prefix and
        // with R2 in place of R1. The 14-digit date-time is split into date and time.
        assertEquals(expected + expected.substring(17).replace("|R1|", "|R2|"), result);
        assertEquals(result, tranList.getTranDataResult("TRANLIST"));

        // A "98" status still produces a count of 0, and that result is stored too.
        assertEquals("98|0jakartatest", adapter.Receive_UnTranList(reply(795, 40, "98"), tranList));
        assertEquals("98|0jakartatest", tranList.getTranDataResult("UNTRANLIST"));
    }

    @Test
    public void purchaseDetailReadsTrackDataAndItems() throws Exception {
        // A 392-byte head is followed by one 189-byte item. Track data, approval and receipt
        // number come out as fields 12, 13 and 14.
        String head = reply(392 + 189, 40, "00", 142, "M12345678CHNZHANG SAN", 194, "000123001STORE A",
                243, "MREF01", 263, "202401051430001TRACKDATA0001", 318, "AUTH000001ISSUER", 348, "R1",
                368, "000000000000000055000001", 392, "ITEM A", 492, "P001", 522, "00001000030000000030000000002727000000000000000000000000000");
        String detail = adapter.Receive_TranDetailList(head);
        String[] parts = detail.split("jakartatest");
        String[] fields = parts[0].split("\\|");
        assertEquals("TRACKDATA0001", fields[12]);
        assertEquals("AUTH000001", fields[13]);
        assertEquals("R1", fields[14]);
        assertEquals("ITEM A|P001|00001|000030000|000030000|000002727|000000000|000000000|000000000| ", parts[1]);

        assertEquals(detail, adapter.Receive_TranDetailListMapping(head, tranDetail));
        // The mapping form stores the same text keyed by the receipt number read from offset 348.
        assertEquals(detail, tranDetail.getTranDetailData("R1"));
        // Status "99" gives "noData" instead of parsed fields.
        assertEquals("noData", adapter.Receive_TranDetailListMapping(reply(392, 40, "99", 348, "R9"), tranDetail));
    }

    @Test
    public void pointsRefundsAndSummaryAreKept() throws Exception {
        // The summary at 142 is two 9-digit amounts and a 3-digit count of 001, followed by one
        // 147-byte record at 163.
        String points = adapter.Receive_PointTranList(reply(163 + 147, 40, "00", 142, "000001500000001000001",
                163, "M12345678CHNZHANG SAN", 215, "000123001STORE A", 264, "20240105143000R1", 298, "01N000000500"), tranList);
        assertEquals("00|000001500|000001000|001| jakartatest"
                + "M12345678|CHN|ZHANG SAN|000123|001|STORE A|20240105|143000|R1|01|N|000000500| jakartatest", points);
        assertEquals(points, tranList.getTranDataResult("POINTLIST"));

        String refunds = adapter.Receive_RefundList(reply(166 + 189, 40, "00", 142, "000005000000000055000001",
                218, "000123001STORE A", 267, "20240105143000R1", 301, "000055000000005000000000000000000000000000000000005000"), tranList);
        assertEquals("00|000005000|000000055000|001| jakartatest"
                + "000005000|000055000|000123|001|STORE A|20240105|143000|R1|000005000|000000000|000000000|000000000|000005000| jakartatest", refunds);
        assertEquals(refunds, tranList.getTranDataResult("REFUNDLIST"));
        // The count at 163 promises one record, but 200 bytes cannot hold the 166-byte head plus a
        // 189-byte record, so the result is "error".
        assertEquals("error", adapter.Receive_RefundList(reply(200, 40, "00", 163, "001"), tranList));

        // Three 9-digit values are read from 154.
        assertEquals("00|000001500|000001000|000000500| jakartatest",
                adapter.Receive_Point(reply(181, 40, "00", 154, "000001500000001000000000500"), tranList));
        // A "98" reply gives zeros for all three values and is still stored under POINT.
        assertEquals("98|0|0|0| jakartatest", adapter.Receive_Point(reply(795, 40, "98"), tranList));
        assertEquals("98|0|0|0| jakartatest", tranList.getTranDataResult("POINT"));

        assertEquals("00|000000000001|002|000000110000|001|000000055000| jakartatest",
                adapter.Receive_TranInfo(reply(184, 40, "00", 142, "000000000001002000000110000001000000055000"), tranList));
        assertEquals("00|000000000001|002|000000110000|001|000000055000| jakartatest", tranList.getTranDataResult("TRANINFO"));
    }

    @Test
    public void mappingRefundAndPointChangeReplies() throws Exception {
        // A 705-byte head is followed by one 189-byte item.
        String mapping = adapter.Receive_Mapping(reply(705 + 189, 40, "00", 142, "20240105143000R1", 176, "1234567890BIZ",
                226, "000123001STORE A", 531, "1TRACK", 601, "M12345678CHNZHANG SAN", 670, "000005000NN000000000000000055000001",
                705, "ITEM A", 805, "P001", 835, "00001"));
        String[] parts = mapping.split("jakartatest");
        String[] head = parts[0].split("\\|");
        assertEquals("R1", head[4]);
        assertEquals("TRACK", head[15]);
        assertEquals("ZHANG SAN", head[19]);
        assertEquals("001", head[28]);
        assertEquals("ITEM A|P001|00001|", parts[1].substring(0, 18));

        // A 224-byte head is followed by two 158-byte records at 224 and 382. Offsets 372 and 530
        // fall in the same place within each record.
        String refund = adapter.Receive_RequestRefund(reply(224 + 2 * 158, 40, "00", 142, "M12345678CHNZHANG SAN",
                194, "000005000000000055000001000002", 224, "000123001MREF01", 253, "STORE A", 293, "20240105143000R1",
                327, "000055000", 372, "Y000005000", 382, "000124", 530, "Y000001000"));
        String[] records = refund.split("jakartatest");
        assertEquals("00||M12345678|CHN|ZHANG SAN|000005000|000000055000|001|000|002| ", records[0]);
        assertEquals("000123|001|MREF01|STORE A|20240105|143000|R1|000055000|||||Y|000005000| ", records[1]);
        assertTrue(records[2], records[2].startsWith("000124|"));
        assertTrue(records[2], records[2].endsWith("|Y|000001000| "));

        assertEquals("00|정상|000000000001|M12345678|CHN|R1|AUTH|000005000|000001500|000001000",
                adapter.Receive_PointChange(reply(233, 40, "00정상", 142, "000000000001M12345678CHNR1", 186, "AUTH",
                        206, "000005000000001500000001000")));
    }

    @Test
    public void aReplyTooShortForItsFieldsThrows() throws Exception {
        try {
            // This 200-byte reply ends before the PointChange fields that reach past 206, so
            // parsing throws instead of returning blanks.
            adapter.Receive_PointChange(reply(200, 40, "00"));
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("less"));
        }
    }
}
