/*
 * Implements every ImageListener callback as an empty method, for places where a listener is
 * required but no reaction is wanted.
 */
package imagelistener;

import javax.annotation.Nullable;

@Deprecated
public class NoOpImageListener<INFO> implements ImageListener<INFO> {
    /**
     * Shared raw-typed instance; it holds no state, so one instance serves any INFO type.
     */
    public static final ImageListener NO_OP = new NoOpImageListener();

    @Override
    public void onStart(String id) {

    }

    @Override
    public void onSuccess(String id, @Nullable INFO info, ImageRequestExtras requestExtras) {

    }

    @Override
    public void onFailure(String id, Throwable throwable, ImageRequestExtras requestExtras) {

    }

    @Override
    public void onEvent(String s, Object eventName, @Nullable ImageRequestExtras extras) {

    }

    @Override
    public void onCancel(String id, ImageRequestExtras requestExtras) {

    }

    @Override
    public void onIntermediateImageSet(String s, @Nullable INFO info) {

    }
}
