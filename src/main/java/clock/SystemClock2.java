package clock;

/**
 * Wall-clock time, so readings can jump when the device clock is changed.
 */
public class SystemClock2 implements Clock {

  public static final SystemClock2 INSTANCE = new SystemClock2();

  /**
   * Get instance of this class
   *
   * @return a static instance of this class
   */
  public static SystemClock2 getInstance() {
    return INSTANCE;
  }

  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
