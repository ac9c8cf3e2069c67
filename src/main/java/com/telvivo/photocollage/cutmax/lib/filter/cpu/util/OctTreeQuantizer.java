package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

import java.util.Vector;

/**
 * RGB octree quantizer.
 */
public class OctTreeQuantizer implements Quantizer {
	public Vector[] levels; // vector of OctTree nodes based on level

	public OctTreeQuantizer() {
		Math.max(512, 512);
		// One node list per tree level, indices 0 to 5. All start empty.
		levels = new Vector[6];
		for (int i = 0; i < 6; i++) {
			levels[i] = new Vector<>();
		}
	}

	public class OctTreeNode {}

} // OctTreeQuantizer class
