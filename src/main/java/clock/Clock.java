package clock;

import javax.annotation.concurrent.ThreadSafe;

/**
 * 系统时间处理类，提供系统时间的获取
 */
@ThreadSafe
public interface Clock {

  /** Returns the current time in milliseconds since the epoch. */
  long now();
}
