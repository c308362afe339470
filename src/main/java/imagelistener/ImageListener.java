/*
 * Callback set for an image request keyed by id: start, intermediate image, success, failure,
 * cancel and generic events, each with optional extras maps from the view and from the load
 * pipeline.
 */
package imagelistener;

import java.util.Map;

import javax.annotation.Nullable;

@Deprecated
public interface ImageListener<INFO> {
    public static class ImageRequestExtras {
        /**
         * Screen related extras, or null if not available.
         */
        public @Nullable
        Map<String, Object> viewExtras;

        /**
         * Image load pipeline related extras, or null if not available.
         */
        public @Nullable
        Map<String, Object> pipelineExtras;

        @Override
        public String toString() {
            // Prints pipeline extras before view extras; a null map prints as null.
            return "pipe: " + pipelineExtras + ", view: " + viewExtras;
        }
    }

    public void onStart(String id);

    public void onSuccess(String id, @Nullable INFO info, ImageRequestExtras requestExtras);

    public void onFailure(String id, Throwable throwable, @Nullable ImageRequestExtras requestExtras);

    public void onEvent(String id, Object eventName, @Nullable ImageRequestExtras extras);

    public void onCancel(String id, @Nullable ImageRequestExtras requestExtras);

    public void onIntermediateImageSet(String id, @Nullable INFO info);
}
