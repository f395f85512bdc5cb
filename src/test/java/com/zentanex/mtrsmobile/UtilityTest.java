/*
 * Checks that RPAD pads or cuts text to a width counted in EUC-KR bytes, and that AES output fits
 * the widths the request layouts reserve.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.Utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void rpadCountsEucKrBytes() throws Exception {
        assertEquals("AB   ", Utility.RPAD("AB", 5, ' '));
        assertEquals("ABC", Utility.RPAD("ABCDEF", 3, ' '));
        // A null input comes back as all padding, at the full width.
        assertEquals("    ", Utility.RPAD(null, 4, ' '));
        // Hangul takes two bytes; a character that no longer fits whole is left out.
        assertEquals("홍길 ", Utility.RPAD("홍길동", 5, ' '));
        assertEquals(5, Utility.RPAD("홍길동", 5, ' ').getBytes("euc-kr").length);
        assertEquals("", Utility.CheckNull(null));
    }

    @Test
    public void aesFitsItsFieldsAndRoundTrips() throws Exception {
        String passport = Aes128.encAES("M12345678");
        // Nine characters encrypt to 24, the width of the passport field in M100.
        assertEquals(24, passport.length());
        assertNotEquals("M12345678", passport);
        assertEquals("M12345678", Aes128.decAES(passport));
        // Twenty-five characters encrypt to 44, the width of the card field in R200.
        assertEquals(44, Aes128.encAES("1234567890123456789012345").length());
    }
}
