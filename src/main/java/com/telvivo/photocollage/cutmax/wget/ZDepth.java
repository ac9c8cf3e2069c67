/*
 * Shadow settings per elevation level, two layers per level, with the fields in the constructor's
 * order.
 */
package com.telvivo.photocollage.cutmax.wget;

/**
 * Material elevation levels for the cell shadows: the two shadow layers of each level, in dp and
 * alpha fractions.
 */
public enum ZDepth {
    /**
     * The only level: outer alpha, offset and blur, then inner alpha, offset and blur, so the
     * inner layer is offset further and blurred wider, at 20 dp.
     */
    Depth3(0.23f, 6f, 6f, 0.19f, 10f, 20f);

    public final float outerAlpha;
    public final float outerOffsetDp;
    public final float outerBlurDp;
    public final float innerAlpha;
    public final float innerOffsetDp;
    public final float innerBlurDp;

    ZDepth(float outerAlpha, float outerOffsetDp, float outerBlurDp, float innerAlpha, float innerOffsetDp, float innerBlurDp) {
        this.outerAlpha = outerAlpha;
        this.outerOffsetDp = outerOffsetDp;
        this.outerBlurDp = outerBlurDp;
        this.innerAlpha = innerAlpha;
        this.innerOffsetDp = innerOffsetDp;
        this.innerBlurDp = innerBlurDp;
    }
}
