package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a curve table file (.dat): four tables of 256 unsigned bytes, each giving the output level
 * of every input level, in the order composite RGB, red, green, blue.
 */
public class DATFileReader
{
	/** Four tables of 256 levels (0..255): composite, red, green, blue. */
	public static int[][] read(InputStream input) throws IOException
	{
		DataInputStream in = new DataInputStream(input);
		int[][] tables = new int[4][256];
		for (int[] table : tables) {
			for (int i = 0; i < 256; i++) {
				table[i] = in.readUnsignedByte();
			}
		}
		return tables;
	} // read()

} // DATFileReader class
