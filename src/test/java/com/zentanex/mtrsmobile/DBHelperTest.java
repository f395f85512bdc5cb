/*
 * Robolectric tests of the five database helpers, each opened by file name at version 1 on the
 * test application's context. Each test writes through a helper and checks the pipe-joined strings
 * it reads back. A second helper opened on the same file sees the same rows, so the data lives in
 * the database and not in the helper object.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zentanex.mtrsmobile.dbhelper.DBHelper;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTemp;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;
import com.zentanex.mtrsmobile.dbhelper.DBHelperUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theMemberIsStoredAloneAndForgotten() {
        // Starts with no member stored, so getUserCode answers the empty string and not null.
        DBHelperUser user = new DBHelperUser(context, "USERDATA.db", null, 1);
        assertEquals("", user.getUserCode());
        // Two members are inserted, but the code read back is the later one's: only the last
        // stored member is kept.
        user.insertUserData("000000000009", "old", "JPN", "OLD", "pw");
        user.insertUserData("000000000001", "encPass", "CHN", "ZHANG SAN", "secret");
        assertEquals("000000000001", user.getUserCode().split("\\|")[0]);
        // A fresh helper reads the row, proving it was written to USERDATA.db; after splitting on
        // pipes, the name sits at index 4 and the last inserted value at index 5.
        String[] row = new DBHelperUser(context, "USERDATA.db", null, 1).getUserData("000000000001").split("\\|");
        assertEquals("ZHANG SAN", row[4]);
        assertEquals("secret", row[5]);
        user.cleanUserData();
        assertEquals("", user.getUserCode());
    }

    @Test
    public void tranListKeysExistFromTheStart() {
        // TRANLIST is preset to a list head with zero records followed by the marker, PASSDATA to
        // NODATA, and a key that was never set reads as empty.
        DBHelperTranList tranList = new DBHelperTranList(context, "TRANLIST.db", null, 1);
        assertEquals("00|0jakartatest", tranList.getTranDataResult("TRANLIST"));
        assertEquals("NODATA", tranList.getTranDataResult("PASSDATA"));
        tranList.updateTranListData("PASSDATA", "M12345678|CHN");
        assertEquals("M12345678|CHN", tranList.getTranDataResult("PASSDATA"));
        assertEquals("", tranList.getTranDataResult("OTHER"));
    }

    @Test
    public void tranDetailIsReplacedBySlip() {
        DBHelperTranDetail detail = new DBHelperTranDetail(context, "TRANDETAIL.db", null, 1);
        // Inserting twice under the same slip key keeps only the second value, and
        // cleanTranDetailData empties every key.
        detail.insertTranDetailData("R1", "first");
        detail.insertTranDetailData("R1", "second");
        assertEquals("second", detail.getTranDetailData("R1"));
        detail.cleanTranDetailData();
        assertEquals("", detail.getTranDetailData("R1"));
    }

    @Test
    public void tempDataPutsItsValuesFromIndexTwo() {
        DBHelperTemp temp = new DBHelperTemp(context, "TEMPDATA.db", null, 1);
        // The seven values land from index 2 of the split row, so R1 is at 2, the date at 7 and
        // the amount at 8.
        temp.updateTempData("R1", "1234567890", "OWNER", "0212345678", "SEOUL", "20240105", "5000");
        String[] row = temp.getTempDataResult().split("\\|");
        assertEquals("R1", row[2]);
        assertEquals("20240105", row[7]);
        assertEquals("5000", row[8]);
    }

    @Test
    public void receiptsAndItemsAreListed() {
        // Items and receipts are numbered separately, so both start at 1; an item reads as
        // number|name|count|date followed by a newline.
        DBHelper receipts = new DBHelper(context, "RECEIPT.db", null, 1);
        receipts.insert("2024-01-05", "ITEM A", 3);
        receipts.insertReceipt("8801234567890");
        assertEquals("1|ITEM A|3|2024-01-05\n", receipts.getResult());
        assertTrue(receipts.getReceiptList(), receipts.getReceiptList().startsWith("1|8801234567890|"));
    }
}
