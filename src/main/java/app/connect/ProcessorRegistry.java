package app.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * A value handler registry class.
 */
public final class ProcessorRegistry {
    /**
     * A value handler provider.
     */
    public interface ValueProcessor {
        /**
         * Produces a value for the given configuration source.
         *
         * @return A processed value.
         */
        String process(ConfigSource source);
    }

    /**
     * Shared static HashMap with no synchronization. Registering a key again replaces the earlier
     * processor.
     */
    public static final Map<String, ValueProcessor> processors = new HashMap<>();

    /**
     * Register a value processor.
     *
     * @param key       value handler identifier.
     * @param processor The object of the handler.
     */
    public static void register(String key, ValueProcessor processor) {
        processors.put(key, processor);
    }

    /**
     * Returns the same map object, so changes made through it affect every caller.
     */
    public static Map<String, ValueProcessor> getProcessors() {
        return processors;
    }
}
