/*
 * Robolectric tests of the repository managers on the app's database. CategoryManager is taken
 * through add, lookup, rename and delete, and EventsManager writes events that EventsViewManager
 * then reads back joined with franchise and store rows.
 */
package kr.talvetia.android.supertap.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import kr.talvetia.android.supertap.model.internal.CategoryRecord;
import kr.talvetia.android.supertap.model.internal.EventRecord;
import kr.talvetia.android.supertap.model.internal.FranchiseRecord;
import kr.talvetia.android.supertap.model.internal.StoreRecord;
import kr.talvetia.android.supertap.model.view.EventView;

/** CategoryManager and EventsManager are package-private, so these tests sit in their package. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndEventTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesAreAddedListedRenamedAndDeleted() {
        CategoryManager categories = new CategoryManager(context);
        // The name is stored trimmed, and the color comes back unchanged from a lookup by id.
        CategoryRecord travel = categories.addCategory(" Travel ", "trips", "#00FF00");
        assertEquals("Travel", travel.getName());
        // Seven entries, counting the one just added.
        assertEquals(7, categories.getCategorySpinnerList().length);
        assertEquals("#00FF00", categories.getCategoryById(travel.getCategoryId()).getColor());

        // Returns the number of rows changed: 1 for the single category with this id.
        assertEquals(1, categories.updateCategory(travel.getCategoryId(), "Trips", "", "#0000FF"));
        // The rename keeps the id, so a lookup by the new name finds the same row.
        assertEquals(travel.getCategoryId(), categories.getCategoryByName("Trips").getCategoryId());
        assertEquals("Trips", categories.getCategoryList("").get(0).getName());
        assertTrue(categories.deleteCategory(travel.getCategoryId()));
        assertNull(categories.getCategoryByName("Trips"));
        // A second delete finds no row and gives false, so a delete can be told apart from a miss.
        assertFalse(categories.deleteCategory(travel.getCategoryId()));
    }

    /**
     * Builds an unsaved event; the caller may set more fields before addEvent, as with the sale's
     * issue date.
     */
    private EventRecord event(String title, int type) {
        EventRecord event = new EventRecord();
        // EVENTS_VIEW joins an event to the franchise and store rows by their _id, 1 here.
        event.setFranchiseId("1");
        event.setStoreId("1");
        event.setTitle(title);
        event.setEventType(type);
        event.setMemo("for members");
        event.setExpireDate(new Date(1893456000000L));
        return event;
    }

    @Test
    public void eventsAreStoredListedAndFilteredThroughTheirView() {
        // Added before any event so the view has rows to join; the store's branch name is what
        // comes back as an event's store name.
        FranchiseRecord franchise = new FranchiseRecord();
        franchise.setFranchiseId("M1");
        franchise.setFranchiseName("Coffee Co");
        new FranchiseManager(context).addFranchise(franchise);
        StoreRecord store = new StoreRecord();
        store.setStoreId("S1");
        store.setBranchName("Gangnam");
        new StoreManager(context).addStore(store);

        EventsManager events = new EventsManager(context);
        EventRecord saleEvent = event("Sale", 1);
        saleEvent.setIssueDate(new Date(1740787200000L));
        // addEvent returns the row id that getEventDetail and deleteEvent take.
        long sale = events.addEvent(saleEvent);
        long coupon = events.addEvent(event("Coupon", 2));
        EventRecord detail = events.getEventDetail(sale);
        assertEquals("for members", detail.getMemo());
        // The issue date survives the round trip through the table exactly.
        assertEquals(new Date(1740787200000L), detail.getIssueDate());
        detail.setTitle("Big sale");
        assertTrue(events.updateEvent(detail));

        EventsViewManager view = new EventsViewManager(context);
        assertEquals(2, view.getEventList().size());
        // Filters the type column on value 2, so only the coupon comes back, carrying the branch
        // name from the joined store row.
        List<EventView> coupons = view.getEventList("type", "2", null);
        assertEquals(1, coupons.size());
        assertEquals("Gangnam", coupons.get(0).getStoreName());
        assertTrue(events.deleteEvent(coupon));
        assertFalse(events.deleteEvent(coupon));
        // The one event left is the sale, and its title shows that updateEvent reached the table
        // the view reads.
        assertEquals("Big sale", view.getEventList().get(0).getTitle());
    }
}
