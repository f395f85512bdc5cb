package com.zentanex.mtrsmobile.cameraread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Passport scan: a picture from the camera app, its machine-readable zone (two lines of 44) read by text
 * recognition and checked by its check digits, stored under PASSDATA in TRANLIST.db as
 * "passport no|nationality|name|birth yyyyMMdd|sex|expiry yyyyMMdd". Finishes with RESULT_OK; a picture
 * without a readable zone lets the user take another or go back (RESULT_CANCELED).
 */
public class MainActivity extends Activity {

    private static final int REQUEST_PICTURE = 1;

    // The places of the second line that hold digits only (check digits and dates), and letters that look like digits.
    private static final int[][] DIGIT_FIELDS = {{9, 10}, {13, 20}, {21, 28}, {42, 44}};
    private static final String LETTERS = "OQDILZSB";
    private static final String DIGITS = "00011258";
    private static final String FILLER = "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takePicture();
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture through the provider, not a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureProvider.URI);
        // Without this grant the camera app may not write to the provider's URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture ends the scan with RESULT_CANCELED and nothing stored.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Recognition and the database write run off the UI thread; the result is handled back on
        // it, since finish() and the dialog belong there.
        new Thread(new Runnable() {
            public void run() {
                final String passData = readZone(recognize(PictureProvider.file(MainActivity.this)));
                if (passData != null) {
                    // Written only on a good read, so a failed read leaves the earlier PASSDATA in
                    // place.
                    new DBHelperTranList(MainActivity.this, "TRANLIST.db", null, 1).updateTranListData("PASSDATA", passData);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (passData != null) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showRetry();
                        }
                    }
                });
            }
        }).start();
    }

    private void showRetry() {
        new AlertDialog.Builder(this)
                .setMessage("The passport could not be read. Take the picture again with the two lines at the bottom of the photo page in view.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the camera again on the same file, overwriting the last picture.
                        takePicture();
                    }
                })
                .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private String recognize(File picture) {
        TessBaseAPI tessBaseAPI = new TessBaseAPI();
        try {
            // tess-two reads its language data from files/tessdata/eng.traineddata; without it init fails.
            new File(getFilesDir(), "tessdata").mkdirs();
            // A failed init gives empty text, which readZone turns into null and so into the retry
            // dialog.
            if (!tessBaseAPI.init(getFilesDir().getPath() + "/", "eng")) {
                return "";
            }
            // Limits recognition to the characters a zone can hold.
            tessBaseAPI.setVariable(TessBaseAPI.VAR_CHAR_WHITELIST, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<");
            tessBaseAPI.setImage(picture);
            return tessBaseAPI.getUTF8Text();
        } finally {
            tessBaseAPI.end();
        }
    }

    /** The PASSDATA string of the first line pair in text that is a passport's zone with right check digits, or null. */
    private static String readZone(String text) {
        List<String> lines = new ArrayList<String>();
        for (String line : text.split("\n")) {
            if (line.trim().length() > 0) {
                lines.add(line.replace(" ", ""));
            }
        }
        // Each neighbouring pair of non-empty lines is tried in turn; the first that passes every
        // check wins.
        for (int i = 1; i < lines.size(); i++) {
            String first = fill(lines.get(i - 1));
            String second = fill(lines.get(i));
            // fill runs first so that a shortened run of '<' does not fail the length test.
            if (!first.startsWith("P") || first.length() != 44 || second.length() != 44) {
                continue;
            }
            // Text recognition takes some letters and digits for each other; the zone says which each place holds.
            first = lookalikes(first, 0, 44, DIGITS, LETTERS);
            // Places 10 to 13 hold the nationality, which is letters only.
            second = lookalikes(second, 10, 13, DIGITS, LETTERS);
            for (int[] digits : DIGIT_FIELDS) {
                second = lookalikes(second, digits[0], digits[1], LETTERS, DIGITS);
            }
            // Document number with its check digit, birth date with its check digit, and expiry
            // through place 42: 39 characters followed by the check digit at place 43.
            String composite = second.substring(0, 10) + second.substring(13, 20) + second.substring(21, 44);
            if (checked(second, 0, 9) && checked(second, 13, 19) && checked(second, 21, 27) && checked(composite, 0, 39)) {
                // A two-digit birth year above this year's last two digits is taken as 19xx, any
                // other as 20xx; expiry always gets 20.
                String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
                String birth = second.substring(13, 19);
                // Document number, nationality, name from the first line, birth, sex at place 20,
                // expiry.
                return field(second, 0, 9) + "|" + field(second, 10, 13) + "|" + field(first, 5, 44)
                        + "|" + (birth.substring(0, 2).compareTo(thisYear) > 0 ? "19" : "20") + birth
                        + "|" + field(second, 20, 21) + "|20" + second.substring(21, 27);
            }
        }
        return null;
    }

    /** line with each character from start to end that is in from replaced by the one at its place in to. */
    private static String lookalikes(String line, int start, int end, String from, String to) {
        char[] chars = line.toCharArray();
        for (int i = start; i < end; i++) {
            // from and to must line up character for character.
            int lookalike = from.indexOf(chars[i]);
            if (lookalike >= 0) {
                chars[i] = to.charAt(lookalike);
            }
        }
        return new String(chars);
    }

    /** line made 44 long by widening its longest run of '<', which text recognition tends to shorten. */
    private static String fill(String line) {
        Matcher run = Pattern.compile("<+").matcher(line);
        int start = -1;
        int longest = 0;
        while (run.find()) {
            // >= makes the later run win a tie.
            if (run.end() - run.start() >= longest) {
                start = run.start();
                longest = run.end() - run.start();
            }
        }
        // A line with no '<' or already 44 or longer is returned unchanged and then fails the
        // length test unless it is exactly 44.
        if (start < 0 || line.length() >= 44) {
            return line;
        }
        // The missing '<' go in at the start of the longest run.
        return line.substring(0, start) + FILLER.substring(line.length()) + line.substring(start);
    }

    /** Whether the digit at end is the check digit of s from start to end (weights 7, 3, 1; A-Z 10-35; '<' 0). */
    private static boolean checked(String s, int start, int end) {
        int sum = 0;
        for (int i = start; i < end; i++) {
            // getNumericValue gives 0-9 for digits and 10-35 for letters, and -1 for '<', which
            // max turns into 0. Example: "L898902C3" sums to 316, so its check digit is 6.
            sum += Math.max(0, Character.getNumericValue(s.charAt(i))) * new int[]{7, 3, 1}[(i - start) % 3];
        }
        return s.charAt(end) == (char) ('0' + sum % 10);
    }

    /** A field with its '<' fillers as single spaces, trimmed. */
    private static String field(String line, int start, int end) {
        // Example: "SMITH<<JOHN<PAUL<<<" gives "SMITH JOHN PAUL".
        return line.substring(start, end).replaceAll("<+", " ").trim();
    }
}
