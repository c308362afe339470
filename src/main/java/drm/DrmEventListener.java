package drm;

/**
 * Listener of DRM events.
 */
public interface DrmEventListener {

  /**
   * Called each time drm keys are loaded.
   */
  void onKeysLoaded();

  /**
   * Called when a drm error occurs.
   *
   * @param e The corresponding exception.
   */
  void onError(Exception e);

  /**
   * Called each time offline keys are restored.
   */
  void onKeysRestored();

  /**
   * Called each time a drm session is acquired.
   */
  default void onSessionOpened() {
  }

  /**
   * Called each time a drm session is released.
   */
  default void onSessionClosed() {
  }

}
