package app.connect;

import android.content.Context;

/**
 * A configuration source interface.
 */
public interface ConfigSource {
    /**
     * Resolve the value of the specified attribute.
     *
     * @param key key of the specified attribute.
     * @return The value of the specified attribute.
     */
    String resolve(String key);

    /**
     * Returns the context object associated with this object.
     *
     * @return the context object associated with this object.
     */
    Context getContext();

    /**
     * Return the identifier of this configuration source.
     *
     * @return the identifier of this configuration source.
     */
    String getIdentifier();

    /**
     * Returns the configuration object of this configuration source.
     *
     * @return the configuration object.
     */
    ConnectConfig getConfig();
}
