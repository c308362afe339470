/*
 * Fills one shared DeviceInfo with runtime values and hands it to a callback once collection
 * finishes on an RxJava io thread. collectAsync wraps emitCollect in an Observable; emitCollect
 * runs the synchronized collect and then completes, and the observer's doFinish passes the static
 * deviceInfo to the callback and disposes the subscription. collect refreshes screen size, boot
 * time and proxy state on every call, but fills storage, memory, UUID, agent and the environment
 * flags only until the collected flag is set. Every caller gets the same DeviceInfo instance, so a
 * later collect overwrites what an earlier callback saw.
 */
package app.device;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class DeviceInfoCollector {
    /**
     * Single shared instance; its Build fields are fixed when it is created, while collect changes
     * the rest in place.
     */
    public static DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Once true, collect skips the one-time block and keeps its earlier values.
     */
    public static boolean collected = false;

    /**
     * Returns at once; the callback, which may be null, runs later on an io-scheduler thread
     * rather than the caller's thread.
     */
    public static void collectAsync(final Context context, final String httpAgent, final Callback callback) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitCollect(context, httpAgent, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    // Kept so doFinish can dispose after reporting; onSubscribe runs before any
                    // other event, so it is set by then.
                    Disposable disposable = null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer value) {
                        // emitCollect never emits a value, so completion or error is what triggers
                        // doFinish.
                        doFinish();
                    }

                    @Override
                    public void onComplete() {
                        doFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in collect still delivers deviceInfo, with whatever fields were
                        // set before the failure.
                        doFinish();
                    }

                    void doFinish() {
                        if (callback != null) {
                            callback.onResult(deviceInfo);
                        }
                        disposable.dispose();
                    }
                });
    }

    public static void emitCollect(final Context context, final String httpAgent, ObservableEmitter emitter) throws Exception {
        collect(context, httpAgent);
        // Only completion is signalled; an exception thrown by collect leaves subscribe and RxJava
        // routes it to onError.
        emitter.onComplete();
    }

    /**
     * Synchronized on the class so concurrent collects neither interleave writes to the shared
     * object nor race on collected.
     */
    public static synchronized void collect(Context context, String httpAgent) {
        deviceInfo.screenHeight = (int) ScreenMetrics.getScreenHeight(context);
        deviceInfo.screenWidth = (int) ScreenMetrics.getScreenWidth(context);
        // Boot time is recomputed each call, so small differences between calls are possible.
        deviceInfo.bootTime = String.valueOf(SystemInfo.getBootTime()).toString();
        deviceInfo.isProxy = toFlag(NetworkChecker.hasProxy());
        // The remaining values do not change while the process runs, so they are collected once
        if (!collected) {
            deviceInfo.platform = SystemInfo.getPlatform();
            deviceInfo.totalStorageSize = String.valueOf(SystemInfo.getTotalStorage()).toString();
            deviceInfo.availableStorageSize = String.valueOf(SystemInfo.getAvailableStorage()).toString();
            deviceInfo.ramSize = String.valueOf(SystemInfo.getTotalMemory(context)).toString();

            // A random UUID kept for the life of the process, because it sits inside the one-time
            // block.
            deviceInfo.uuid = UUID.randomUUID().toString();
            deviceInfo.httpAgent = httpAgent;
            deviceInfo.uiSys = HmsInfo.getUiSys();
            deviceInfo.uiSysVersion = HmsInfo.getUiSysVersion();
            deviceInfo.isXposed = toFlag(DeviceStateChecker.getInstance().isXposed(context));
            deviceInfo.isRoot = toFlag(DeviceStateChecker.getInstance().isRoot());
            deviceInfo.isDebugger = toFlag(DeviceStateChecker.getInstance().isDebugger());
            deviceInfo.isEmulator = toFlag(EmulatorDetector.getInstance().isEmulator());
            deviceInfo.airplaneModeOn = toFlag(SettingsUtils.isAirplaneModeOn(context));
            deviceInfo.isVirtualApk = toFlag(VirtualApkDetector.isVirtualApk(context));
            // Set last, so if any check above throws, the next call runs the whole block again.
            collected = true;
        }
    }

    /**
     * Encodes booleans as the strings "1" and "0" used by every flag field.
     */
    public static String toFlag(boolean b) {
        return b ? "1" : "0";
    }

    public interface Callback {
        void onResult(DeviceInfo deviceInfo);
    }
}
