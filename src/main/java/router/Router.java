/*
 * open checks the request, resolves its path to a page class, and then walks the route's
 * interceptors through next. next advances by index each time an interceptor calls onNext.
 * startPage builds and launches the intent only after the last interceptor passes, and any
 * interceptor can end the chain early through onComplete. Every exit reaches complete, which
 * stores any error message in the request's fields and then notifies the listeners.
 */
package router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.router.RouteTable;

/**
 * Opens a RouterRequest: finds its path in the navigation table (RouteTable.getInstance()), runs
 * the route's interceptors one after another, then starts the route's activity with the request's
 * extras, flags, request code and animations. The request's listener and the global listener hear
 * how it ended.
 */
public final class Router {

    public static final int CODE_SUCCESS = 200;
    /** No context or no path. */
    public static final int CODE_BAD_REQUEST = -10400;
    /** No route for the path, or its activity is not in the app. */
    public static final int CODE_NOT_FOUND = -10404;
    /** Starting the activity failed. */
    public static final int CODE_ERROR = -10500;

    /**
     * Static, so one listener serves all requests. While it is null, only each request's own
     * listener hears results.
     */
    private static app.routing.RouterCallback globalListener;

    private Router() {
    }

    /** Told of every route's end after the request's own listener (set at start-up). */
    public static void setGlobalCompleteListener(app.routing.RouterCallback listener) {
        globalListener = listener;
    }

    public static void start(RouterRequest request) {
        open(request);
    }

    public static void open(RouterRequest request) {
        String path = request.getPath();
        // The path comes from the request's parsed Uri, so a missing or empty path ends here with
        // CODE_BAD_REQUEST before the table is consulted.
        if (request.getContext() == null || path == null || path.isEmpty()) {
            complete(request, CODE_BAD_REQUEST, "no context or path");
            return;
        }
        RouteTable.Route route = RouteTable.getInstance().getRoute(path);
        // A route whose class cannot be resolved is treated like a missing route. Both end with
        // CODE_NOT_FOUND, but with different messages.
        Class<?> page = route == null ? null : route.resolveClass();
        if (page == null) {
            complete(request, CODE_NOT_FOUND, route == null ? "no route for " + path : "no page " + route.className);
            return;
        }
        next(request, route.interceptors, 0, page);
    }

    private static void next(final RouterRequest request, final List<RouterInterceptor> interceptors,
                             final int index, final Class<?> page) {
        // An index equal to the size means every interceptor has called onNext. With an empty list
        // this holds at index 0, so the page opens at once.
        if (index == interceptors.size()) {
            startPage(request, page);
            return;
        }
        final RouterInterceptor interceptor = interceptors.get(index);
        interceptor.intercept(request, new RouterCallback() {
            @Override
            public void onNext() {
                // Recorded before moving on, so the request's hasPassed reports true for this
                // interceptor from then on.
                request.markPassed(interceptor);
                next(request, interceptors, index + 1, page);
            }

            @Override
            public void onComplete(int resultCode) {
                // Passes the interceptor's code straight through with no message. Passing
                // CODE_SUCCESS here reports success without opening the page.
                complete(request, resultCode, null);
            }
        });
    }

    private static void startPage(RouterRequest request, Class<?> page) {
        Context context = request.getContext();
        Intent intent = new Intent(context, page);
        intent.putExtras(request.getIntentExtras());
        intent.addFlags(request.getFlags());
        // Added on top of the request's own flags, because starting from a non-Activity context
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A request code of 0 or more opens for a result only from an Activity. For example,
            // code 3 with a non-Activity context falls through to startActivity.
            if (request.getRequestCode() >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, request.getRequestCode());
            } else {
                context.startActivity(intent);
            }
            int[] animations = request.getAnimations();
            // Applied only for an Activity context and only after the start call returned. Index 0
            // is the enter animation and index 1 the exit animation, as setTransition stores them.
            if (animations != null && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(animations[0], animations[1]);
            }
        } catch (ActivityNotFoundException e) {
            complete(request, CODE_NOT_FOUND, e.getMessage());
            return;
        } catch (RuntimeException e) {
            complete(request, CODE_ERROR, e.toString());
            return;
        }
        complete(request, CODE_SUCCESS, null);
    }

    private static void complete(RouterRequest request, int resultCode, String errorMsg) {
        if (errorMsg != null) {
            // Stored so listeners can read it under ERROR_MSG. A null message leaves any earlier
            // value in place.
            request.getFields().put(RouterRequest.ERROR_MSG, errorMsg);
        }
        // The request's listener is told first, then the global one. Null entries are skipped, so
        // either may be unset.
        app.routing.RouterCallback[] listeners = {request.getListener(), globalListener};
        for (app.routing.RouterCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            if (resultCode == CODE_SUCCESS) {
                listener.onSuccess(request);
            } else {
                listener.onError(request, resultCode);
            }
        }
    }
}
