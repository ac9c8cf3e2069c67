/*
 * Wraps androidx's PathParser so that malformed path data surfaces as a checked ParseException
 * rather than a runtime exception.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import java.text.ParseException;

/**
 * Parses the d attribute of an SVG path into a Path; androidx's PathParser reads the data.
 */
public class SvgPathParser {

    public SvgPathParser() {
    }

    public Path parsePath(String svgPathData) throws ParseException {
        try {
            return PathParser.createPathFromPathData(svgPathData);
        } catch (RuntimeException e) {
            // The error offset is always 0, because no position is taken from the failure.
            throw new ParseException(e.getMessage(), 0);
        }
    }
}
