/*
 * Checks MediaHelper's pure helpers. correctRecordSize changes the given Size in place.
 */
package com.solrorel.vshow.beautylibrary.media;

import static org.junit.Assert.assertEquals;

import com.brivivo.wutasdk.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The recorder's sizes and bit rates (its encoding needs the device's codecs, which Robolectric lacks). */
@RunWith(RobolectricTestRunner.class)
public class MediaHelperTest {

    @Test
    public void recordSizesShrinkToSixteenAlignedSidesOfTheSameRatio() {
        // 540x960 is 9:16, and 432x768 is 27x48 blocks of 16 at that same ratio.
        Size portrait = new Size(540, 960);
        MediaHelper.correctRecordSize(portrait);
        assertEquals(432, portrait.width);
        assertEquals(768, portrait.height);

        // 500 is not a multiple of 16, and 496 is 31x16.
        Size square = new Size(500, 500);
        MediaHelper.correctRecordSize(square);
        assertEquals(496, square.width);
        assertEquals(496, square.height);

        // A 5:7 size is expected to come back unchanged rather than aligned.
        Size odd = new Size(500, 700);
        MediaHelper.correctRecordSize(odd);
        assertEquals(500, odd.width);
        assertEquals(700, odd.height);

        // A null quality must give the same bit rate as HIGH.
        assertEquals(MediaHelper.Video.calcBitRate(720, 1280, 20, MediaHelper.Quality.HIGH),
                MediaHelper.Video.calcBitRate(720, 1280, 20, (MediaHelper.Quality) null));
    }
}
