package modularbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import bus.BusTable;
import event.BusEvent;

/**
 * The app's event bus. of(Table.class) (also named event, getTable, getBusTable, provide, with)
 * gives an instance of a generated table interface; each of its methods returns the one BusEvent
 * of that table and method, so posts reach the observers of the same event of the same table only.
 */
public final class ModularBus {

    private static final ModularBus INSTANCE = new ModularBus();

    private final Map<Class<?>, Object> tables = new ConcurrentHashMap<>();
    private final Map<String, LiveBusEvent<Object>> events = new ConcurrentHashMap<>();

    private ModularBus() {
    }

    public static ModularBus get() {
        return INSTANCE;
    }

    public static ModularBus getInstance() {
        return INSTANCE;
    }

    public <T extends BusTable> T of(Class<T> table) {
        Object proxy = tables.get(table);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(table.getClassLoader(), new Class<?>[]{table}, new TableHandler(table));
            tables.put(table, proxy);
        }
        return table.cast(proxy);
    }

    public <T extends BusTable> T event(Class<T> table) {
        return of(table);
    }

    public <T extends BusTable> T getTable(Class<T> table) {
        return of(table);
    }

    public <T extends BusTable> T getBusTable(Class<T> table) {
        return of(table);
    }

    public <T extends BusTable> T provide(Class<T> table) {
        return of(table);
    }

    public <T extends BusTable> T with(Class<T> table) {
        return of(table);
    }

    private final class TableHandler implements InvocationHandler {
        private final Class<?> table;

        TableHandler(Class<?> table) {
            this.table = table;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return table.getName() + " bus table";
                }
            }
            String key = table.getName() + "." + method.getName();
            LiveBusEvent<Object> event = events.get(key);
            if (event == null) {
                synchronized (events) {
                    event = events.get(key);
                    if (event == null) {
                        event = new LiveBusEvent<>();
                        events.put(key, event);
                    }
                }
            }
            return event;
        }
    }

    /**
     * A MutableLiveData of numbered posts: an observer skips the posts made before it subscribed,
     * so an old event does not reach a page opened later. Posts from other threads are handed to
     * the main thread one by one, so none is lost.
     */
    private static final class LiveBusEvent<T> implements BusEvent<T> {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final MutableLiveData<Posted<T>> data = new MutableLiveData<>();
        private int count;

        @Override
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                data.setValue(new Posted<>(++count, value));
            } else {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        post(value);
                    }
                });
            }
        }

        @Override
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int seen = count;
            data.observe(owner, new Observer<Posted<T>>() {
                @Override
                public void onChanged(Posted<T> posted) {
                    if (posted.number > seen) {
                        observer.onChanged(posted.value);
                    }
                }
            });
        }
    }

    private static final class Posted<T> {
        final int number;
        final T value;

        Posted(int number, T value) {
            this.number = number;
            this.value = value;
        }
    }
}
