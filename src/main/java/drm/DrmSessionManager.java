package drm;

import android.annotation.TargetApi;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Manages a DRM session.
 */
@TargetApi(16)
public interface DrmSessionManager<T extends ExoMediaCrypto> {

  /**
   * Returns whether this instance can be used to acquire sessions for the given {@code drmInitData}.
   *
   * @param drmInitData Initialization data stored in the media stream.
   * @return True if this instance can be used to acquire sessions for the given {@code drmInitData}.
   * False otherwise.
   */
  boolean supportsInitData(DrmInitData drmInitData);

  /**
   * Sessions carry the same ExoMediaCrypto subtype T that the manager is declared with.
   */
  DrmSession<T> acquireSession(Looper playerLooper, DrmInitData drmInitData);

  /**
   * Takes back a session of type T, as returned by acquireSession.
   */
  void releaseSession(DrmSession<T> session);

}
