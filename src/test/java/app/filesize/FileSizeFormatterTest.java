/*
 * Pins the size and number formats with worked values. 950 bytes passes the 900 cut-off and
 * becomes 950/1024 = 0.928 KB, shown as 0.93; negatives read as 0 B, and PB is the last unit.
 * formatNumber keeps two decimals for 0.125, rounding it up, one for 12.34 and none for 123.5.
 */
package app.filesize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeFormatterTest {
    @Test
    public void unitsStepBy1024WithA900CutOff() {
        assertArrayEquals(new String[]{"0", "B"}, FileSizeFormatter.formatSize(-5));
        assertArrayEquals(new String[]{"900", "B"}, FileSizeFormatter.formatSize(900));
        assertArrayEquals(new String[]{"0.93", "KB"}, FileSizeFormatter.formatSize(950));
        assertArrayEquals(new String[]{"1.50", "MB"}, FileSizeFormatter.formatSize(1.5f * 1024 * 1024));
        assertArrayEquals(new String[]{"2000", "PB"}, FileSizeFormatter.formatSize(2000f * (float) Math.pow(1024, 5)));
    }

    @Test
    public void precisionDropsAsTheValueGrows() {
        assertEquals("0.13", FileSizeFormatter.formatNumber(0.125f));
        assertEquals("12.3", FileSizeFormatter.formatNumber(12.34f));
        assertEquals("124", FileSizeFormatter.formatNumber(123.5f));
    }
}
