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

import kr.talvetia.android.supertap.message.ReceiptPacket;
import kr.talvetia.android.supertap.model.internal.FranchiseRecord;
import kr.talvetia.android.supertap.model.internal.ReceiptItem;
import kr.talvetia.android.supertap.model.internal.StoreRecord;
import kr.talvetia.android.supertap.repository.FranchiseManager;
import kr.talvetia.android.supertap.repository.ReceiptManager;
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

    private long store(ReceiptManager receipts, String storeNo, String html) {
        return receipts.pushAddReceipt("uid", (ReceiptPacket) new GSonHandler().deserialize(Receipts.json(storeNo, html), ReceiptPacket.class));
    }

    @Test
    public void receiptsAreReadBackCategorisedAndDeleted() {
        ReceiptManager receipts = new ReceiptManager(context);
        long first = store(receipts, "100-01", "<p>1</p>");
        long second = store(receipts, "100-01", "<p>2</p>");
        assertEquals("<p>2</p>", receipts.getReceiptHtml(second));
        assertEquals("<p>1</p>", receipts.getReceiptsHtml(new ArrayList<>(Arrays.asList(first, second))).get(0)[1]);

        assertTrue(receipts.updateCategory(new ArrayList<>(Arrays.asList(first, second)), 3));
        assertEquals(3, receipts.getCategory(first));
        assertFalse(receipts.updateCategory(new ArrayList<>(Arrays.asList(99L)), 3));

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
    public void franchisesAreFoundAndUpdatedEachByItsId() {
        FranchiseManager franchises = new FranchiseManager(context);
        assertEquals("Coffee Co", franchises.addFranchise(franchise("M1", "Coffee Co")).getFranchiseName());
        franchises.addFranchise(franchise("M2", "Tea Co"));

        assertEquals("Tea Co", franchises.findFranchiseById("M2").getFranchiseName());
        assertNull(franchises.findFranchiseById("M3"));
        assertTrue(franchises.updateFranchise(franchise("M2", "Tea House")));
        assertEquals(1, franchises.updateReceiptCount("M2"));
        assertEquals(1, franchises.updateVisitCounter("M2", System.currentTimeMillis()));

        FranchiseRecord tea = franchises.findFranchiseByName("Tea House");
        assertEquals(1, tea.getReceiptCount());
        assertEquals(1, tea.getVisitTotal());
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
        assertEquals("S1", stores.addStore(storeRecord("S1", "M1", "Gangnam")).getStoreId());
        stores.addStore(storeRecord("S2", "M1", "Jongno"));
        stores.addStore(storeRecord("S3", "M2", "Busan"));

        assertEquals("Jongno", stores.findBranchById("S2").getBranchName());
        assertEquals(2, stores.getStoreListByFranchiseId("M1").size());
        assertTrue(stores.isStoreExists("M2", "Busan"));
        assertEquals(1, stores.updateReceiptCount("S2"));
        assertTrue(stores.updateEventCount("S2"));
        assertEquals(2, stores.findBranchById("S2").getReceiptCount());
        assertEquals(2, stores.findBranchById("S2").getEventCount());
        assertEquals(1, stores.findBranchById("S1").getReceiptCount());
        assertEquals(-1, stores.updateReceiptCount("S9"));
    }

    @Test
    public void aReceiptItemRowIsAddressedByItsRowId() {
        ContentValues values = new ContentValues();
        values.put("receiptId", 7);
        values.put("itemId", "P1");
        values.put("name", "Latte");
        Uri first = resolver.insert(ReceiptItem.CONTENT_URI, values);
        values.put("itemId", "P2");
        Uri second = resolver.insert(ReceiptItem.CONTENT_URI, values);

        Cursor cursor = resolver.query(second, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("P2", cursor.getString(cursor.getColumnIndexOrThrow("itemId")));
        cursor.close();

        ContentValues name = new ContentValues();
        name.put("name", "Mocha");
        assertEquals(1, resolver.update(first, name, null, null));
        assertEquals(1, resolver.delete(second, null, null));
        cursor = resolver.query(ReceiptItem.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Mocha", cursor.getString(cursor.getColumnIndexOrThrow("name")));
        cursor.close();
    }
}
