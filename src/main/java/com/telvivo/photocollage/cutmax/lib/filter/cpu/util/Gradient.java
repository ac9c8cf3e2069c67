/*
 * Builds the inherited 256-entry colour table from gradient nodes kept in parallel arrays of
 * positions, colours and curve-type bytes. The constructor sets four nodes, with sentinels at -1
 * and 256 around black at 0 and white at 255. It then walks each segment between neighbouring
 * nodes, reshapes the fraction t by the segment's edge bits, and blends the two end colours in RGB
 * or HSV according to its low bits. colors is filled once, in the constructor, and clone copies
 * all four arrays so a copy shares none of them.
 */
package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

import android.graphics.Color;

/**
 * Used to create and work with colour gradients, can be used
 * as a colormap.
 */
public class Gradient extends ArrayColormap  implements Cloneable
{
	private static final int NODE_LINEAR = 0x00;			// RGB
	private static final int NODE_CS_LINEAR = 0x01;		// clockwise hue
	private static final int NODE_CCS_LINEAR = 0x02;		// counter clockwise hue

	private static final int INTERPOLATION_MASK = 0x03;
	private static final int EDGE_MASK = 0x70;

	public int nodeCount = 4;
	public int[] positions;
	public int[] nodeColors;
	public byte[] curveTypes;

	public Gradient()
	{
		positions = new int[]{-1, 0, 255, 256};
		nodeColors = new int[]{0xff000000, 0xff000000, 0xffffffff, 0xffffffff};
		curveTypes = new byte[]{0x20, 0x20, 0x20, 0x20};

		positions[0] = -1;
		positions[nodeCount - 1] = 256;

		// The sentinel nodes take their neighbours' colours, so the end segments are flat.
		nodeColors[0] = nodeColors[1];
		nodeColors[nodeCount - 1] = nodeColors[nodeCount - 2];

		int currentPosition;

		for (int i = 1; i < nodeCount - 1; ++i)
		{
			currentPosition = positions[i + 1];

			float distance = currentPosition - positions[i];

			int range = currentPosition;

			// The last segment also covers its end position, so pixel 255 is written; the extra
			// position 256 is dropped by the bounds check below.
			if (i == nodeCount - 2)
				++range;

			for (int pos = positions[i]; pos < range; ++pos)
			{
				int color1 = nodeColors[i];
				int color2 = nodeColors[i + 1];

				float[] hsv1 = new float[3];

				// from RGB to HSV
				int r = (color1 >> 16) & 0xff;
				int g = (color1 >> 8) & 0xff;
				int b = color1 & 0xff;
				Color.RGBToHSV(r, g, b, hsv1);

				float[] hsv2 = new float[3];
				int r2 = (color2 >> 16) & 0xff;
				int g2 = (color2 >> 8) & 0xff;
				int b2 = color2 & 0xff;
				Color.RGBToHSV(r2, g2, b2, hsv2);

				float t = (pos - positions[i])/distance;
				// A curve type of 0x20 splits into blend 0 (RGB) and edge 0x20 (smooth step).
				int method = curveTypes[i] & INTERPOLATION_MASK;
				int edge = curveTypes[i] & EDGE_MASK;

				if ((pos < 0) || (pos > 255))
					continue;

				switch (edge)
				{
					// With the default nodes, pixels 0..38 stay black and pixels 217..254 turn
					// white. For pixel 128, t is 128/255≈0.502, which is stretched to 0.503 and
					// smoothed to 0.504, so lerpInt yields 128 and the colour is 0xff808080.
					case 0x20:
						// smooth step, flat below 0.15 and above 0.85
						if (t < 0.15f)
						{
							t = 0;
						}
						else if (t >= 0.85f)
						{
							t = 1.0f;
						}
						else
						{
							t = (t - 0.15f) / (0.85f - 0.15f);
							t = t * t * (3 - 2 * t);
						} // if else if ... else
						break;
					// Edges 0x30 and 0x40 bend t along quarter circles, 0x30 rising fast then
					// slowly and 0x40 slowly then fast; 0x50 holds the first colour, and any other
					// edge value leaves t linear.
					case 0x30:
						t = t - 1;
						t =  (float)Math.sqrt(1.0f - t * t);
						break;
					case 0x40:
						t =  1.0f - (float)Math.sqrt(1.0f - t * t);
						break;
					case 0x50:
						t = 0;
						break;
				} // switch

				switch (method)
				{
					case NODE_LINEAR:
						colors[pos] = (ImageMath.lerpInt(t, (color1 >> 24) & 0xff,
								(color2 >> 24) & 0xff) << 24)
								| (ImageMath.lerpInt(t, r, r2) << 16)
								| (ImageMath.lerpInt(t, g, g2) << 8)
								| (ImageMath.lerpInt(t, b, b2));
						break;
					case NODE_CS_LINEAR:
					case NODE_CCS_LINEAR:

						if (method == NODE_CS_LINEAR)
						{
							if (hsv2[0] <= hsv1[0])
								hsv2[0] += 1.0f;
						} // if
						else
						{
							if (hsv1[0] <= hsv2[1])
								hsv1[0] += 1.0f;
						} // else

						float[] hsv = {
								ImageMath.lerpFloat(t, hsv1[0], hsv2[0])%((float)Math.PI * 2),
								ImageMath.lerpFloat(t, hsv1[1], hsv2[1]),
								ImageMath.lerpFloat(t, hsv1[2], hsv2[2])
						};

						colors[pos] = Color.HSVToColor(hsv) | 0xff000000;
				} // switch
			} // for pos
		} // for i
	} // Gradient()

	@Override
	public Object clone()
	{
		Gradient g = (Gradient)super.clone();
		g.colors = colors.clone();
		g.positions = positions.clone();
		g.nodeColors = nodeColors.clone();
		g.curveTypes = curveTypes.clone();
		return g;
	} // clone()

} // Gradient class
