/*
 * Reports how the app was launched by sending one click-style analytics event,
 * status_launch_source. Its parameters carry the source, an identifier, a platform and an optional
 * type code.
 */
package com.calterio.aichat.xm.common.event;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

import app.analytics.EventFacade;

import java.util.HashMap;

public class GeneralStartSourceEvent {

  private static final String START_SOURCE_STATUS_CODE = "status_launch_source";

  public static final String PUSH = "push";
  public static final String DEEPLINK = "deeplink";
  public static final String WXMINI = "wxmini";
  public static final String URI_SCHEME = "uri_scheme";
  public static final String WEIGHT = "weight";


  public static final String _SOURCE_WAY = "_source_way";

  public static final String _DEEPLINK_JUMP_STATUS = "_deeplink_jump_status";
  //未跳转
  public static final int _DEEPLINK_JUMP_NONE = -1;
  //跳转成功
  public static final int _DEEPLINK_JUMP_SUCCESS = 3;
  //跳转失败
  public static final int _DEEPLINK_JUMP_ERROR = 4;

  public static void sendStatusLaunchSource(String source, String reactId, String platform, int type, ClickTriggerModel model) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("item_id", source);
    params.put("item_type", "launch_source");
    params.put("item_info", reactId);
    params.put("cd4", platform);
    // A type of -1, the same value as _DEEPLINK_JUMP_NONE, leaves cd1 out entirely; a type of 3 is
    // sent as cd1 = 3.
    if (type != -1) {
      params.put("cd1", type);
    }
    // model is passed to the tracker unchanged, alongside the parameter map.
    EventFacade.trackClick(START_SOURCE_STATUS_CODE, params, model);
  }
}
