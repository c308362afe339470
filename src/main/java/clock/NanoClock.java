package clock;

import com.facebook.common.internal.DoNotStrip;

import javax.annotation.concurrent.ThreadSafe;

/**
 * 系统时间处理类，提供系统时间的获取
 */
@ThreadSafe
public interface NanoClock {

  /** Returns the current time in nanoseconds. */
  @DoNotStrip
  long nowNanos();
}
