package app.connect;

import android.content.Context;

/**
 * Represents a connection instance.
 */
public abstract class ConnectInstance {
    /**
     * Initializes with the specified application context.
     *
     * @param context The specified application context.
     */
    public static void init(Context context) {
        // Delegates the context. This class keeps no state of its own.
        com.huawei.agconnect.core.a.b.j(context);
    }


    /**
     *  Return the default instance.
     *
     * @return the default instance.
     */
    public static ConnectInstance getDefault() {
        // Delegates with no arguments. Nothing here caches the returned instance.
        return com.huawei.agconnect.core.a.b.f();
    }

    /**
     * Return the instance for the specified configuration.
     *
     * @param source Configuration items for the instance.
     * @return the instance for the specified configuration.
     */
    public static ConnectInstance fromConfig(final ConfigSource source) {
        // Delegates with the given source. What instance comes back for a repeated source is
        // decided there, not here.
        return com.huawei.agconnect.core.a.b.h(source);
    }


    /**
     * Return the application context of this instance.
     *
     * @return the application context of this instance.
     */
    public abstract Context getContext();

    /**
     * Returns the configuration object associated with this instance.
     *
     * @return the configuration object associated with this instance.
     */
    public abstract ConfigSource getConfig();
}
