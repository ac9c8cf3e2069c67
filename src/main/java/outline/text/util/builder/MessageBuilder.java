package outline.text.util.builder;

/**
 * Starts a log message.
 */
public class MessageBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
