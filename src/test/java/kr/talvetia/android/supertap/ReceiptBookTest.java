/*
 * Exercises the repository managers, the content provider and DatabaseHelper against Robolectric's
 * database, which starts empty for each test. Receipts are stored by deserializing Receipts.json
 * into a ReceiptPacket and passing it to ReceiptManager.pushAddReceipt, then read back through the
 * managers, through ReceiptViewManager's list and summary queries, or as raw rows through the
 * ContentResolver. The franchise, store, member, point and stamp tests build records by hand and
 * check how each manager finds, counts, updates and deletes them by id, including the return
 * values for ids that do not exist.
 */
package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.talvetia.android.supertap.message.ReceiptPacket;
import kr.talvetia.android.supertap.model.internal.FranchiseRecord;
import kr.talvetia.android.supertap.model.internal.MemberPoint;
import kr.talvetia.android.supertap.model.internal.MemberRecord;
import kr.talvetia.android.supertap.model.internal.ReceiptItem;
import kr.talvetia.android.supertap.model.internal.StampRecord;
import kr.talvetia.android.supertap.model.internal.StoreRecord;
import kr.talvetia.android.supertap.model.view.ReceiptView;
import kr.talvetia.android.supertap.model.view.properties.MemberViewProperty;
import kr.talvetia.android.supertap.model.view.properties.StampViewProperty;
import kr.talvetia.android.supertap.provider.DatabaseHelper;
import kr.talvetia.android.supertap.repository.FranchiseManager;
import kr.talvetia.android.supertap.repository.MemberManager;
import kr.talvetia.android.supertap.repository.MemberPointManager;
import kr.talvetia.android.supertap.repository.ReceiptManager;
import kr.talvetia.android.supertap.repository.ReceiptViewManager;
import kr.talvetia.android.supertap.repository.StampManager;
import kr.talvetia.android.supertap.repository.StoreManager;
import kr.talvetia.android.supertap.utility.GSonHandler;

@RunWith(RobolectricTestRunner.class)
public class ReceiptBookTest {

    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * Returns the new receipt's row id, used as the key for every later ReceiptManager call.
     */
    private long store(ReceiptManager receipts, String storeNo, String html) {
        return receipts.pushAddReceipt("uid", (ReceiptPacket) new GSonHandler().deserialize(Receipts.json(storeNo, html), ReceiptPacket.class));
    }

    @Test
    public void receiptsAreReadBackCategorisedAndDeleted() {
        ReceiptManager receipts = new ReceiptManager(context);
        long first = store(receipts, "100-01", "<p>1</p>");
        long second = store(receipts, "100-01", "<p>2</p>");
        // getReceiptsHtml gives one array per id, in the order of the list, with the HTML at index
        // 1.
        assertEquals("<p>2</p>", receipts.getReceiptHtml(second));
        assertEquals("<p>1</p>", receipts.getReceiptsHtml(new ArrayList<>(Arrays.asList(first, second))).get(0)[1]);
        // An unknown id yields an empty string rather than null, both alone and in the list form.
        assertEquals("", receipts.getReceiptHtml(99L));
        assertEquals("", receipts.getReceiptsHtml(new ArrayList<>(Arrays.asList(99L))).get(0)[1]);
        // The lazy pattern stops at the first "]}," which closes AttachedBinaryFile and the
        // BillDocument object, so the whole BillDocument key and its comma are cut and the JSON
        // stays valid; such a receipt is still stored with a positive id.
        String noBill = Receipts.json("100-01", "<p>3</p>").replaceFirst("\"BillDocument\":\\{.*?\\]\\},", "");
        assertTrue(receipts.pushAddReceipt("uid", (ReceiptPacket) new GSonHandler().deserialize(noBill, ReceiptPacket.class)) > 0);

        // Returns true when the ids match rows and false when none does, as for 99.
        assertTrue(receipts.updateCategory(new ArrayList<>(Arrays.asList(first, second)), 3));
        assertEquals(3, receipts.getCategory(first));
        assertFalse(receipts.updateCategory(new ArrayList<>(Arrays.asList(99L)), 3));

        // Deleting an already deleted id returns false, while the other receipt is left intact.
        assertTrue(receipts.deleteReceipts(new ArrayList<>(Arrays.asList(first))));
        assertNull(receipts.findReceipt(first));
        assertEquals("<p>2</p>", receipts.findReceipt(second).getHtml());
        assertFalse(receipts.deleteReceipts(new ArrayList<>(Arrays.asList(first))));
    }

    private FranchiseRecord franchise(String id, String name) {
        FranchiseRecord record = new FranchiseRecord();
        record.setFranchiseId(id);
        record.setFranchiseName(name);
        return record;
    }

    @Test
    public void franchisesAreFoundAndUpdatedEachByItsId() throws Exception {
        FranchiseManager franchises = new FranchiseManager(context);
        // addFranchise returns the stored record, including its created date.
        assertEquals("Coffee Co", franchises.addFranchise(franchise("M1", "Coffee Co")).getFranchiseName());
        FranchiseRecord tea = franchise("M2", "Tea Co");
        tea.setFaxNo("02-555-0101");
        Date added = franchises.addFranchise(tea).getCreatedDate();
        assertEquals("02-555-0101", franchises.findFranchiseById("M2").getFaxNo());
        // The pause puts the later writes in a later millisecond, so the created-date check at the
        // end would catch an update that rewrote it.
        Thread.sleep(5);

        assertEquals("Tea Co", franchises.findFranchiseById("M2").getFranchiseName());
        assertNull(franchises.findFranchiseById("M3"));
        // Each call finds its row by franchise id; updateReceiptCount and updateVisitCounter
        // report one changed row.
        assertTrue(franchises.updateFranchise(franchise("M2", "Tea House")));
        assertEquals(1, franchises.updateReceiptCount("M2"));
        assertEquals(1, franchises.updateVisitCounter("M2", System.currentTimeMillis()));

        // Looked up by the new name, the record shows the counters at 1 and the created date from
        // the insert.
        tea = franchises.findFranchiseByName("Tea House");
        assertEquals(1, tea.getReceiptCount());
        assertEquals(1, tea.getVisitTotal());
        assertEquals(added, tea.getCreatedDate());
        // The updates to M2 leave M1's count and name as they were.
        assertEquals(0, franchises.findFranchiseById("M1").getReceiptCount());
        assertEquals("Coffee Co", franchises.findFranchiseById("M1").getFranchiseName());
    }

    private StoreRecord storeRecord(String storeId, String franchiseId, String name) {
        StoreRecord record = new StoreRecord();
        record.setStoreId(storeId);
        record.setFranchiseId(franchiseId);
        record.setBranchName(name);
        return record;
    }

    @Test
    public void storesAreFoundListedAndCountedEachByItsId() {
        StoreManager stores = new StoreManager(context);
        // addStore returns the stored record with the id it was given.
        assertEquals("S1", stores.addStore(storeRecord("S1", "M1", "Gangnam")).getStoreId());
        stores.addStore(storeRecord("S2", "M1", "Jongno"));
        stores.addStore(storeRecord("S3", "M2", "Busan"));

        assertEquals("Jongno", stores.findBranchById("S2").getBranchName());
        assertEquals(2, stores.getStoreListByFranchiseId("M1").size());
        // Matches on franchise id and branch name together.
        assertTrue(stores.isStoreExists("M2", "Busan"));
        assertEquals(1, stores.updateReceiptCount("S2"));
        assertTrue(stores.updateEventCount("S2"));
        // A new store starts with a receipt count of 1, as S1 shows, so one updateReceiptCount
        // brings S2 to 2; the event count also reads 2 after one updateEventCount.
        assertEquals(2, stores.findBranchById("S2").getReceiptCount());
        assertEquals(2, stores.findBranchById("S2").getEventCount());
        assertEquals(1, stores.findBranchById("S1").getReceiptCount());
        // An unknown store id gives -1 instead of a row count.
        assertEquals(-1, stores.updateReceiptCount("S9"));
    }

    @Test
    public void aReceiptItemRowIsAddressedByItsRowId() {
        ContentValues values = new ContentValues();
        values.put("receiptId", 7);
        values.put("itemId", "P1");
        values.put("name", "Latte");
        // insert returns a row URI, which the later query, update and delete use to reach only
        // that row.
        Uri first = resolver.insert(ReceiptItem.CONTENT_URI, values);
        Cursor open = resolver.query(ReceiptItem.CONTENT_URI, null, null, null, null);
        values.put("itemId", "P2");
        Uri second = resolver.insert(ReceiptItem.CONTENT_URI, values);
        // A cursor opened before a write still reads.
        assertTrue(open.moveToFirst());
        open.close();

        Cursor cursor = resolver.query(second, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("P2", cursor.getString(cursor.getColumnIndexOrThrow("itemId")));
        cursor.close();

        ContentValues name = new ContentValues();
        name.put("name", "Mocha");
        // Updating through the first row's URI and deleting through the second's leaves one row,
        // now named Mocha.
        assertEquals(1, resolver.update(first, name, null, null));
        assertEquals(1, resolver.delete(second, null, null));
        cursor = resolver.query(ReceiptItem.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Mocha", cursor.getString(cursor.getColumnIndexOrThrow("name")));
        cursor.close();
    }

    @Test
    public void receiptListAndSummaryFollowTheirFiltersAndCategories() {
        ReceiptManager receipts = new ReceiptManager(context);
        long first = store(receipts, "100-01", "<p>1</p>");
        long second = store(receipts, "100-01", "<p>2</p>");
        ReceiptViewManager list = new ReceiptViewManager(context);
        // With every filter null both stored receipts are listed.
        assertEquals(2, list.getReceiptLists(null, null, null, null, null, null).size());
        // Both receipts fall in the 2000 to 2099 range and match the fifth filter "01"; a
        // 2000-only range and "02" match none.
        assertEquals(2, list.getReceiptLists("2000-1-1", "2099-12-31", null, null, "01", null).size());
        assertEquals(0, list.getReceiptLists("2000-1-1", "2000-12-31", null, null, null, null).size());
        // A null start with an end date still applies the end date alone.
        assertEquals(2, list.getReceiptLists(null, "2099-12-31", null, null, null, null).size());
        assertEquals(0, list.getReceiptLists(null, null, null, null, "02", null).size());
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR, -1);
        // The Calendar overload finds both receipts stored moments ago within the last hour.
        assertEquals(2, list.getReceiptLists(hourAgo, Calendar.getInstance()).size());

        assertTrue(receipts.updateCategory(new ArrayList<>(Arrays.asList(first)), 2));
        // The third filter is the category; only the first receipt was moved to category 2.
        List<ReceiptView> filed = list.getReceiptLists(null, null, "2", null, null, null);
        assertEquals(1, filed.size());
        assertEquals(String.valueOf(first), filed.get(0).getReceiptId());
        // An empty category string does not filter, so both receipts come back.
        assertEquals(2, list.getReceiptLists(null, null, "", null, null, null).size());
        // The summary joins the receipt to its franchise and store names and keeps the raw issue
        // date text from the JSON.
        ReceiptView summary = list.getReceiptSummary(first);
        assertEquals(String.valueOf(first), summary.getReceiptId());
        assertEquals("Coffee Co", summary.getFranchiseName());
        assertEquals("Gangnam store", summary.getStoreName());
        assertEquals(8000, summary.getAmount());
        assertEquals("20240105143000", summary.getIssueDate());
        assertEquals(2, summary.getCategoryId());
        assertTrue(receipts.updateCategory(new ArrayList<>(Arrays.asList(second)), 2));
        // Deleting category 2 puts its receipts back to category 0, and the summary then has no
        // category name.
        assertTrue(receipts.deleteCategory(2));
        assertEquals(0, list.getReceiptSummary(first).getCategoryId());
        assertNull(list.getReceiptSummary(first).getCategoryName());
    }

    @Test
    public void memberCardsCollectThePointsOfStoredReceipts() {
        long receipt = store(new ReceiptManager(context), "100-01", "<p>1</p>");
        MemberManager members = new MemberManager(context);
        MemberRecord card = new MemberRecord();
        card.setMemberNo("1001");
        card.setCardName("Gold");
        card.setHolderName("KIM");
        card.setCurrentPoint(100);
        card.setClaimedPoint(50);
        card.setExpireDate(new Date(1893456000000L));
        // Inserting the same card for the same franchise again returns the first record's member
        // id instead of a second row.
        MemberRecord saved = members.insertOrGetMemberShip("M1", card);
        assertEquals(saved.getMemberId(), members.insertOrGetMemberShip("M1", card).getMemberId());
        assertEquals(new Date(1893456000000L), saved.getExpireDate());
        assertEquals(50, saved.getClaimedPoint());

        MemberPointManager points = new MemberPointManager(context);
        MemberPoint point = new MemberPoint();
        point.setFranchiseId("M1");
        point.setStoreId("S1");
        point.setMemberNumber("1001");
        point.setPointAmount(300);
        point.setLinkedReceipt((int) receipt);
        point.setTransactionType("01");
        point.setMemo("Latte");
        point.setIssueDate(new Date(1704430000000L));
        // Each added point updates the card: 100 + 300 + 300 gives the current point of 700 and an
        // issue count of 2.
        assertTrue(points.addPoints(point) > 0);
        point.setLinkedReceipt(99);
        points.addPoints(point);

        MemberRecord after = members.findMemberByMemberNumber("1001");
        assertEquals(700, after.getCurrentPoint());
        assertEquals(2, after.getIssueCount());
        // Only one point is listed, although two were added, and the second differs only in
        // linking receipt 99, which does not exist.
        assertEquals(1, points.getPointList(1001).size());
        MemberPoint read = points.getPointList(1001).get(0);
        assertEquals(new Date(1704430000000L), read.getIssueDate());
        assertEquals("01", read.getTransactionType());
        assertEquals("Latte", read.getMemo());

        ArrayList<Long> ids = new ArrayList<>(Arrays.asList(saved.getMemberId()));
        // The first delete removes the card, so the second, with the same id, returns false.
        assertTrue(members.deleteMemberShip(ids));
        assertNull(members.findMemberByMemberNumber("1001"));
        assertFalse(members.deleteMemberShip(ids));
    }

    @Test
    public void stampCardsAreIssuedStampedFilledAndDeleted() {
        StampManager stamps = new StampManager(context);
        StampRecord card = new StampRecord();
        card.setStampId(-1L);
        card.setFranchiseId("M1");
        card.setStoreId("S1");
        card.setName("Coffee");
        card.setNeeded(10);
        card.setExpiryDate(new Date(1893456000000L));
        // addStamp returns the saved card, with the needed count it was given.
        StampRecord issued = stamps.addStamp(card);
        assertEquals(10, issued.getNeeded());

        StampRecord ask = new StampRecord();
        ask.setFranchiseId("M1");
        ask.setStoreId("S1");
        ask.setNeeded(10);
        ask.setExpiryDate(new Date(1893456000000L));
        // A request with the same franchise, store, needed count and expiry finds the issued card
        // instead of inserting one.
        assertEquals(issued.getStampId(), stamps.getOrInsertStamp(ask).getStampId());

        // A card that cannot be saved does not stop the stamping.
        StampRecord unsaved = stamps.findStamp(issued.getStampId());
        unsaved.setStampId(999L);
        unsaved.setStoreId("S9");
        unsaved.setReserved(9);
        // 9 reserved plus 2 stamps is 11 on a card of 10, so the new card takes the 1 left over,
        // even though id 999 matches no row.
        assertEquals(1, stamps.stampingCard(unsaved, 2, 1, new Date()).getReserved());

        // Five stamps on a card with 8 of 10: the card fills, and a new card takes 3.
        issued.setReserved(8);
        // 8 + 5 = 13 on a card of 10: the old card is saved at 10 and a new card of 10 starts at
        // 3.
        StampRecord next = stamps.stampingCard(issued, 5, 1, new Date());
        assertEquals(3, next.getReserved());
        assertEquals(10, next.getNeeded());
        assertEquals(10, stamps.findStamp(issued.getStampId()).getReserved());
        // The full card no longer matches the request, so the new card is the one found.
        assertEquals(next.getStampId(), stamps.getOrInsertStamp(ask).getStampId());

        assertTrue(stamps.deleteStamp(issued.getStampId()));
        assertNull(stamps.findStamp(issued.getStampId()));
        assertTrue(stamps.deleteStamp(next.getStampId()));
        // With both cards deleted a new card is inserted; a second call finds it rather than
        // inserting again.
        StampRecord inserted = stamps.getOrInsertStamp(ask);
        assertEquals(inserted.getStampId(), stamps.getOrInsertStamp(ask).getStampId());
        assertEquals("S1", stamps.findStamp(inserted.getStampId()).getStoreId());
    }

    @Test
    public void theStampAndMemberViewsCanBeRead() {
        new FranchiseManager(context).addFranchise(franchise("M1", "Coffee Co"));
        new StoreManager(context).addStore(storeRecord("S1", "M1", "Gangnam"));
        ContentValues values = new ContentValues();
        values.put("franchiseId", "M1");
        values.put("storeId", "S1");
        values.put("status", "1");
        // Rows written straight through the provider show in the views, which join the stamp to
        // its store's name.
        resolver.insert(StampRecord.CONTENT_URI, values);
        values.clear();
        values.put("cardName", "Gold");
        resolver.insert(MemberRecord.CONTENT_URI, values);

        Cursor cursor = resolver.query(StampViewProperty.CONTENT_URI, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Gangnam", cursor.getString(cursor.getColumnIndexOrThrow("storeName")));
        cursor.close();
        cursor = resolver.query(MemberViewProperty.CONTENT_URI, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Gold", cursor.getString(cursor.getColumnIndexOrThrow("cardName")));
        cursor.close();
        // One franchise yields two entries, with the franchise as the second.
        List<DatabaseHelper.SpinnerObject> offices = new DatabaseHelper(context).getHeadOfficeNameData();
        assertEquals(2, offices.size());
        assertEquals("Coffee Co", offices.get(1).getValue());
    }

    @Test
    public void anUpgradeRebuildsTheTablesAndViews() {
        DatabaseHelper helper = new DatabaseHelper(context);
        // After onUpgrade from version 1 to 2, a receipt can be stored and listed again, so the
        // tables and views the list reads exist.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        store(new ReceiptManager(context), "100-01", "<p>1</p>");
        assertEquals(1, new ReceiptViewManager(context).getReceiptLists(null, null, null, null, null, null).size());
    }
}
