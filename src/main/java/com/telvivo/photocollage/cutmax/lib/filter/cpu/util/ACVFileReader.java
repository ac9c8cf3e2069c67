package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a Photoshop curves file (.acv): big-endian shorts, a version and a curve count, then per
 * curve a point count and the points as (output, input) pairs from 0 to 255. The curves are the
 * composite RGB curve, then red, green and blue; a missing curve keeps its channel. Each curve is
 * a natural cubic spline through its points, flat beyond the first and last.
 */
public class ACVFileReader
{
	/** Four tables of 256 levels (0..255): composite, red, green, blue. */
	public static int[][] read(InputStream input) throws IOException
	{
		DataInputStream in = new DataInputStream(input);
		in.readShort(); // version
		int count = in.readShort();
		int[][] tables = new int[4][];
		for (int curve = 0; curve < 4; curve++) {
			if (curve < count) {
				int points = in.readShort();
				int[] xs = new int[points];
				int[] ys = new int[points];
				for (int i = 0; i < points; i++) {
					ys[i] = in.readShort();
					xs[i] = in.readShort();
				}
				tables[curve] = spline(xs, ys);
			} else {
				tables[curve] = spline(new int[]{0, 255}, new int[]{0, 255});
			}
		}
		return tables;
	} // read()

	/** The natural cubic spline through the points (inputs rising), sampled at 0..255. */
	private static int[] spline(int[] xs, int[] ys)
	{
		int n = xs.length;
		// Second derivatives at the points, 0 at both ends, from the tridiagonal system.
		double[] second = new double[n];
		double[] upper = new double[n];
		for (int i = 1; i < n - 1; i++) {
			double h0 = xs[i] - xs[i - 1];
			double h1 = xs[i + 1] - xs[i];
			double rhs = (ys[i + 1] - ys[i]) / h1 - (ys[i] - ys[i - 1]) / h0;
			double diagonal = (h0 + h1) / 3 - h0 / 6 * upper[i - 1];
			upper[i] = h1 / 6 / diagonal;
			second[i] = (rhs - h0 / 6 * second[i - 1]) / diagonal;
		}
		for (int i = n - 2; i > 0; i--) {
			second[i] -= upper[i] * second[i + 1];
		}
		int[] table = new int[256];
		int segment = 0;
		for (int x = 0; x < 256; x++) {
			double y;
			if (n == 0) {
				y = x;
			} else if (x <= xs[0]) {
				y = ys[0];
			} else if (x >= xs[n - 1]) {
				y = ys[n - 1];
			} else {
				while (x > xs[segment + 1]) {
					segment++;
				}
				double h = xs[segment + 1] - xs[segment];
				double a = (xs[segment + 1] - x) / h;
				double b = (x - xs[segment]) / h;
				y = a * ys[segment] + b * ys[segment + 1]
						+ ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6;
			}
			table[x] = (int) Math.max(0, Math.min(255, Math.round(y)));
		}
		return table;
	} // spline()

} // ACVFileReader class
