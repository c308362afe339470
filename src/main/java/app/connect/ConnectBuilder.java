package app.connect;

import android.content.Context;

import app.interceptor.ConfigInterceptor;
import app.options.ConfigSourceImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a connect configuration set.
 *
 */
public final class ConnectBuilder {

    /**
     * Starts as DEFAULT. Public and mutable, so callers may change it before build.
     */
    public ConnectConfig MODE;

    /**
     * Public, so callers add properties straight into the map before calling build.
     */
    public final Map<String, String> PREDEFINED_PROPERTIES;

    /**
     * Public list that callers fill directly. Its order is the order handed to ConfigSourceImpl.
     */
    public final List<ConfigInterceptor> mInterceptors;

    /**
     * No setter exists here, so this stays null unless assigned directly.
     */
    public String appId;

    public InputStream inputStream;

    /**
     * Create of ConnectBuilder object.
     */
    public ConnectBuilder() {
        MODE = ConnectConfig.DEFAULT;
        PREDEFINED_PROPERTIES = new HashMap<>();
        mInterceptors = new ArrayList<> ();
    }

    /**
     * Set the input stream of the connect configuration file.
     *
     * @param inputStream The stream of the connect configuration file.
     * @return The object of ConnectBuilder.
     */
    public ConnectBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    /**
     * Create a configuration source for the specified Context.
     *
     * @param context The specified Context.
     * @return A configuration source.
     */
    public ConfigSource build(Context context) {
        // Each call builds a new source from the fields' current values. The last argument is
        // always null.
        return new ConfigSourceImpl(
                context,
                appId,
                MODE,
                inputStream,
                PREDEFINED_PROPERTIES,
                mInterceptors,
                null);
    }
}
