/*
 * Tests how GPUImageToneCurveFilter reads curve files into four 256-entry tables, one per colour
 * channel. For an acv file the composite curve is applied on top of each channel's own curve, so a
 * channel without a curve gets the composite alone. A dat file is read as raw byte tables once its
 * type is set, even when the type is set after the stream.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The curves of the tone curve filter, read from the two curve file formats.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUImageToneCurveFilterTest {

    @Test
    public void readsAnAcvFileChannelCurveThenComposite() throws Exception {
        // Composite: a line from (0, 50) to (255, 255); red: a curve through (0, 0), (128, 200),
        // (255, 255); green and blue have no curve.
        File acv = File.createTempFile("curves", ".acv");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(acv))) {
            out.writeShort(4);
            // Two curves follow: the composite first, then red.
            out.writeShort(2);
            short[][] curves = {{50, 0, 255, 255}, {0, 0, 200, 128, 255, 255}};
            for (short[] points : curves) {
                // Each curve gives its point count, then each point as output then input, so {50,
                // 0, ...} is the point at input 0, output 50.
                out.writeShort(points.length / 2);
                for (short value : points) {
                    out.writeShort(value); // output, then input
                }
            }
        }
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(new FileInputStream(acv));
        int[][] tables = filter.getCurveTables();
        Files.delete(acv.toPath());

        assertEquals(50, tables[0][0]);
        // Red maps 128 to 200, and the composite then maps 200 to 50 + 200 × 205 / 255 = 210.78,
        // rounded to 211.
        assertEquals(Math.round(50 + 200 * 205 / 255f), tables[0][128]);
        assertEquals(255, tables[0][255]);
        // Green has no curve, so 128 goes through the composite alone: 50 + 128 × 205 / 255 =
        // 152.9, rounded to 153.
        assertEquals(Math.round(50 + 128 * 205 / 255f), tables[1][128]);
        // Green and blue both have only the composite, so they agree at every input.
        assertEquals(tables[1][77], tables[2][77]);
        // A curve through rising points must give a red table that never falls.
        for (int i = 1; i < 256; i++) {
            assertEquals("red rises at " + i, true, tables[0][i] >= tables[0][i - 1]);
        }
    }

    @Test
    public void aDatFileIsReadAsTablesWhenItsTypeIsSetAfterReading() throws Exception {
        ByteArrayOutputStream dat = new ByteArrayOutputStream();
        // Four 256-byte blocks: identity, inverted, identity, halved.
        for (int table = 0; table < 4; table++) {
            for (int i = 0; i < 256; i++) {
                dat.write(table == 1 ? 255 - i : table == 3 ? i / 2 : i);
            }
        }
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(new ByteArrayInputStream(dat.toByteArray()));
        // The type may be set after the stream is given; the tables still come out as dat tables.
        filter.setCurveFileType("dat");
        int[][] tables = filter.getCurveTables();
        // The first block is the identity, so the channels show blocks two to four. Red is
        // inverted (0 gives 255), green unchanged (200 stays 200), blue halved (200 gives 100).
        assertEquals(255, tables[0][0]);
        assertEquals(0, tables[0][255]);
        assertEquals(200, tables[1][200]);
        assertEquals(100, tables[2][200]);
    }
}
