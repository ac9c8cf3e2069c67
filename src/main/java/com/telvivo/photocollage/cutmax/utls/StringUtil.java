package com.telvivo.photocollage.cutmax.utls;

/**
 * Builds log message and file-name strings.
 */
public class StringUtil {

    /** A builder that starts with the given text, for further appends. */
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /** The parts joined one after another, with nothing between them. */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Starts a log message. */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
