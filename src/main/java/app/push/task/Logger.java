/*
 * Builds a log tag from the calling class's simple name and hands the message to a step that
 * splits it into pieces of at most 4000 characters.
 */
package app.push.task;

public class Logger {
    public static void logWithCaller(String msg) {
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        String callerTag = "";

        // Scanning starts at index 2, past the frames nearest the top of the stack.
        for (int i = 2; i < elements.length; i++) {
            if (!elements[i].getClass().equals(Logger.class)) {
                String fullClassName = elements[i].getClassName();
                // Keeps only the text after the last dot, so a.b.Foo gives Foo; a name without
                // dots stays whole because lastIndexOf returns -1.
                callerTag = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
                break;
            }
        }

        StringBuilder tagBuilder = new StringBuilder("HonorPush_");
        tagBuilder.append(callerTag);
        logChunked(tagBuilder.toString(), msg, null);
    }

    public static void logChunked(String tag, String message, Throwable throwable) {
        String state;
        // long messages are split into 4000-character pieces
        if (message.length() > 4000) {
            for (int i = 0; i < message.length(); i += 4000) {
                // Each piece spans i to i+4000, and the last is cut at the message end, so 9000
                // characters give pieces of 4000, 4000 and 1000.
                int end = i + 4000;
                state = message.length() > end ? message.substring(i, end) : message.substring(i);
            }
        }
    }
}
