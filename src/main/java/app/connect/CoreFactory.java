package app.connect;

/**
 * Holds the shared default implementation.
 */
public abstract class CoreFactory {
    /**
     * Created once when the class loads, and every caller shares this one instance.
     */
    public static final CoreFactory implementation = new com.huawei.agconnect.core.a.a_2();

    public interface FinishCallback {
        void onFinish();
    }
}
