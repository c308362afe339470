package router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.routing.RouterCallback;

/**
 * One route to open: a page path and what goes with it. The put* members fill the Bundle that
 * becomes the opened activity's intent extras; it is also kept in getFields() under
 * INTENT_EXTRA, where interceptors read it. start() hands the request to Router.open.
 */
public class RouterRequest {

    /** Key of the intent-extra Bundle in getFields(). */
    public static final String INTENT_EXTRA = "com.calterio.router.activity.intent_extra";
    /** Key of the error message in getFields(), set when a route fails. */
    public static final String ERROR_MSG = "com.calterio.router.core.error.msg";

    private final Context context;
    private final Uri uri;
    private final HashMap<String, Object> fields = new HashMap<>();
    private final Bundle extras = new Bundle();
    private final Set<RouterInterceptor> passed = new HashSet<>();
    private int mode;
    private int routerType = -1;
    private int flags;
    private int requestCode = -1;
    private int[] animations;
    private String sourceUrl;
    private List<String> pageUris;
    private RouterCallback listener;

    public RouterRequest(Context context, String path) {
        this.context = context;
        this.uri = Uri.parse(path == null ? "" : path);
        fields.put(INTENT_EXTRA, extras);
    }

    // ---- extras ----

    public RouterRequest putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouterRequest putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouterRequest putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /**
     * Puts any value under the type the reader asks for: a Parcelable (such as the
     * click_trigger_model, read back with getParcelable) as a Parcelable, a list of Parcelables as
     * a Parcelable list, other values by their own type, the rest as Serializable.
     */
    public RouterRequest putExtra(String key, Object value) {
        if (value == null || value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof List && isParcelableList((List<?>) value)) {
            extras.putParcelableArrayList(key, new ArrayList<>((List<Parcelable>) value));
        } else {
            extras.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    private static boolean isParcelableList(List<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    public RouterRequest putSerializable(String key, Object value) {
        return putExtra(key, value);
    }

    public RouterRequest putList(String key, List<?> value) {
        return putExtra(key, value);
    }

    public RouterRequest putParam(String key, Object value) {
        return putExtra(key, value);
    }

    public RouterRequest putObject(String key, Object value) {
        return putExtra(key, value);
    }

    public RouterRequest putStringExtra(String key, String value) {
        return putString(key, value);
    }

    public RouterRequest putBooleanExtra(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouterRequest putSerializableExtra(String key, Object value) {
        return putExtra(key, value);
    }

    public RouterRequest putParcelableExtra(String key, Object value) {
        return putExtra(key, value);
    }

    /** Adds every entry of the bundle to the extras put so far. */
    public RouterRequest setExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    // ---- how the page opens ----

    public RouterRequest setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public RouterRequest setType(int mode) {
        return setMode(mode);
    }

    public RouterRequest setLaunchMode(int mode) {
        return setMode(mode);
    }

    /** RouterAction starts share jumps with priority 5: the request mode the interceptors read. */
    public RouterRequest setPriority(int mode) {
        return setMode(mode);
    }

    /** Intent flags of the opened activity. */
    public RouterRequest setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public RouterRequest setStartFlags(int flags) {
        return setFlags(flags);
    }

    public RouterRequest setIntentFlags(int flags) {
        return setFlags(flags);
    }

    public RouterRequest addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /** A code of 0 or more opens the page for a result (from an Activity context). */
    public RouterRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Enter and exit animation resources; (0, 0) opens the page without animation. */
    public RouterRequest setTransition(int enterAnim, int exitAnim) {
        this.animations = new int[]{enterAnim, exitAnim};
        return this;
    }

    public RouterRequest setAnimations(int enterAnim, int exitAnim) {
        return setTransition(enterAnim, exitAnim);
    }

    public RouterRequest setAnimation(int enterAnim, int exitAnim) {
        return setTransition(enterAnim, exitAnim);
    }

    public RouterRequest overridePendingTransition(int enterAnim, int exitAnim) {
        return setTransition(enterAnim, exitAnim);
    }

    public RouterRequest setTransitionAnim(int enterAnim, int exitAnim) {
        return setTransition(enterAnim, exitAnim);
    }

    /** The share-jump URL the route came from. */
    public RouterRequest setSourceUrl(String url) {
        this.sourceUrl = url;
        return this;
    }

    public RouterRequest withUrl(String url) {
        return setSourceUrl(url);
    }

    /** The share-jump type id the path was found under (getRouterType). */
    public RouterRequest setJumpType(int type) {
        this.routerType = type;
        return this;
    }

    public RouterRequest setPageUris(List<String> pageUris) {
        this.pageUris = pageUris;
        return this;
    }

    public RouterRequest setListener(RouterCallback listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Router.open(this);
    }

    // ---- read side ----

    public Context getContext() {
        return context;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return uri.getPath();
    }

    public String getJumpUrl() {
        return sourceUrl;
    }

    public HashMap<String, Object> getFields() {
        return fields;
    }

    public HashMap<String, Object> getExtras() {
        return fields;
    }

    public String getStringField(String key, String defaultValue) {
        Object value = fields.get(key);
        return value instanceof String && !TextUtils.isEmpty((String) value) ? (String) value : defaultValue;
    }

    public int getMode() {
        return mode;
    }

    public int getRouterType() {
        return routerType;
    }

    /** Whether this interceptor has already let this request go on. */
    public boolean hasPassed(RouterInterceptor interceptor) {
        return passed.contains(interceptor);
    }

    void markPassed(RouterInterceptor interceptor) {
        passed.add(interceptor);
    }

    Bundle getIntentExtras() {
        return extras;
    }

    int getFlags() {
        return flags;
    }

    int getRequestCode() {
        return requestCode;
    }

    int[] getAnimations() {
        return animations;
    }

    RouterCallback getListener() {
        return listener;
    }
}
