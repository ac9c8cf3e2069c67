/* Stand-in for imagezoom's easing package, which imagezoom 2.3.0 no longer ships: the easing curve ShadowSeekBar animates with. */
package it.sephiroth.android.library.imagezoom.easing;

/**
 * Only easeOut here; the library's Easing also declares easeIn and easeInOut.
 */
public interface Easing {

    /** The value at time t of a move from start by delta that lasts duration (t in 0..duration). */
    double easeOut(double t, double start, double delta, double duration);
}
