/*
 * Defines fixed string constants for analytics event codes, including launch and page timers, so
 * callers can share one spelling of each code.
 */
package analytics;

public class EventCodes {
    public static final String EVENT_CODE_DEVICE = "device";
    public static final String EVENT_CODE_SHUMENG_DID = "shumeng_did";
    public static final String EVENT_CODE_LAUNCH = "launch";
    public static final String EVENT_CODE_LAUNCHING_TIMER = "launching_timer";//启动计时
    public static final String EVENT_CODE_PAGE_TIMER = "page_timer";//页面计时
    public static final String EVENT_CODE_PAGE = "page";//页面


}
