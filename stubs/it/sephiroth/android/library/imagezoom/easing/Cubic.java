/* Stand-in for imagezoom's easing package, which imagezoom 2.3.0 no longer ships: a cubic curve. */
package it.sephiroth.android.library.imagezoom.easing;

public class Cubic implements Easing {

    /** Fast at first, slowing to a stop: start at t = 0, start + delta at t = duration. */
    @Override
    public double easeOut(double t, double start, double delta, double duration) {
        double p = t / duration - 1;
        return delta * (p * p * p + 1) + start;
    }
}
