/*
 * Reads a DRM session's remaining license and playback durations from its key-value map as longs.
 */
package drm;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmUtil {

  /**
   * A null map, a missing key or a non-numeric value all yield the fixed constant below; "120"
   * yields 120.
   */
  public static long getLongFromMap(Map<String, String> map, String key) {
    try {
      String valueString = map != null ? map.get(key) : null;
      if (valueString != null) {
        return Long.parseLong(valueString);
      }
    } catch (NumberFormatException e) {
      // 非数字时按未设置处理
    }
    // 未设置的时间
    return -9223372036854775807L;
  }

  public static Pair<Long, Long> getRemainingDurations(DrmSession<?> drmSession) {
    Map<String, String> map = drmSession.b();
    return map == null ? null : new Pair<>(
            DrmUtil.getLongFromMap(map, "LicenseDurationRemaining"),
            DrmUtil.getLongFromMap(map, "PlaybackDurationRemaining"));
  }


}
