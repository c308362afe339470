package app.router;

import com.calterio.router.interfaces.annotation.RouterService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services looked up by interface and key. Implementations are registered by class name (from the
 * generated services.* initializers) and described by their @RouterService annotation; one that
 * is not in the app yet is skipped. Instances come from the no-argument constructor.
 */
public class ServiceRouter {

    private static final Map<String, Class<?>> IMPLS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Boolean> SINGLETON = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static void register(String className) {
        Class<?> impl;
        try {
            impl = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        RouterService service = impl.getAnnotation(RouterService.class);
        if (service == null) {
            return;
        }
        for (Class<?> type : service.interfaces()) {
            for (String key : service.key()) {
                IMPLS.put(type.getName() + "|" + key, impl);
            }
        }
        SINGLETON.put(impl, service.singleton());
    }

    /** The implementation registered for the interface under the key, or null. */
    public static <T> T get(Class<T> type, String key) {
        Class<?> impl = IMPLS.get(type.getName() + "|" + key);
        if (impl == null) {
            return null;
        }
        if (!Boolean.TRUE.equals(SINGLETON.get(impl))) {
            return type.cast(create(impl));
        }
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(impl);
            if (instance == null) {
                instance = create(impl);
                INSTANCES.put(impl, instance);
            }
            return type.cast(instance);
        }
    }

    private static Object create(Class<?> impl) {
        try {
            return impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
    }
}
