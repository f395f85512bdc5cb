/*
 * Checks how MainActivity handles photographed text through App.photograph, which hands the
 * activity text lines as a camera shot would. A valid two-line passport zone finishes the activity
 * with RESULT_OK and stores the parsed fields under PASSDATA. Text without a zone, or a zone whose
 * check digit fails, raises a dialog each time. The test answers those dialogs in turn and expects
 * a canceled finish with nothing parsed stored.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.zentanex.mtrsmobile.cameraread.MainActivity;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class PassportScanTest {

    // A made-up passport's zone with valid check digits.
    private static final String LINE1 = "P<CHNZHANG<<SAN<<<<<<<<<<<<<<<<<<<<<<<<<<<<<";
    /**
     * The second line changes "900101" to "900102" only to break the birth-date check digit; the
     * digits are otherwise unchanged.
     */
    private static final String LINE2 = "E123456782CHN9001011M3001019<<<<<<<<<<<<<<02";

    @Test
    public void aPassportZoneIsStoredAsPassData() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.photograph(activity, "PASSPORT", LINE1, LINE2);
        assertTrue(activity.isFinishing());
        // Fields are joined by "|" in this order: number, nationality, name, birth date, sex,
        // expiry. "E123456782" yields E12345678 once its trailing check digit is dropped. Birth
        // "900101" becomes 19900101 and expiry "300101" becomes 20300101. The "<<" between surname
        // and given names becomes one space.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("E12345678|CHN|ZHANG SAN|19900101|M|20300101", passData());
    }

    @Test
    public void noZoneOrAWrongCheckDigitStoresNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.photograph(activity, "REPUBLIC OF CHINA", "PASSPORT");
        // The positive answer leaves the activity running, so the next photograph still reaches
        // it.
        answer(AlertDialog.BUTTON_POSITIVE);
        App.photograph(activity, LINE1, LINE2.replace("900101", "900102"));
        // The negative answer to the second dialog is what ends the activity.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("NODATA", passData());
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String passData() {
        // Opens the same TRANLIST.db, version 1, that the app writes and reads back the entry kept
        // under PASSDATA.
        return new DBHelperTranList(RuntimeEnvironment.getApplication(), "TRANLIST.db", null, 1).getTranDataResult("PASSDATA");
    }
}
