package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.zentanex.mtrsmobile.cameraread.MainActivity;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PassportScanTest {

    // A made-up passport's zone with valid check digits.
    private static final String LINE1 = "P<CHNZHANG<<SAN<<<<<<<<<<<<<<<<<<<<<<<<<<<<<";
    private static final String LINE2 = "E123456782CHN9001011M3001019<<<<<<<<<<<<<<02";

    @Test
    public void aPassportZoneIsStoredAsPassData() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        photograph(activity, "PASSPORT", LINE1, LINE2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("E12345678|CHN|ZHANG SAN|19900101|M|20300101", passData());
    }

    @Test
    public void noZoneOrAWrongCheckDigitStoresNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        photograph(activity, "REPUBLIC OF CHINA", "PASSPORT");
        answer(AlertDialog.BUTTON_POSITIVE);
        photograph(activity, LINE1, LINE2.replace("900101", "900102"));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("NODATA", passData());
    }

    /** Plays the camera app: draws the lines into the picture the activity asked for and returns to it. */
    private static void photograph(Activity activity, String... lines) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        BufferedImage image = new BufferedImage(1300, 100 * lines.length + 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 40));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 40, 100 * i + 100);
        }
        // Where the app's PictureProvider puts the picture of the Uri in EXTRA_OUTPUT.
        ImageIO.write(image, "jpg", new File(activity.getCacheDir(), "passport.jpg"));
        ShadowAlertDialog.reset();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        for (int i = 0; i < 300 && !activity.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String passData() {
        return new DBHelperTranList(RuntimeEnvironment.getApplication(), "TRANLIST.db", null, 1).getTranDataResult("PASSDATA");
    }
}
