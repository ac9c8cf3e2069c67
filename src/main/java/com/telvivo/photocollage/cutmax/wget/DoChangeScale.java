/*
 * Wraps one ChangeScale reference, supplied at construction, in a public field.
 */
package com.telvivo.photocollage.cutmax.wget;

public class DoChangeScale {

    public ChangeScale changeScale;

    public DoChangeScale(ChangeScale changeScale) {
        this.changeScale = changeScale;
    }
}
