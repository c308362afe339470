package com.calterio.aichat.xm.business.chat.view.input.geo

import com.calterio.aichat.xm.business.chat.view.input.IBaseInputSpan

/**
 * 所有地点标记的span都实现对应的接口类
 */
interface IGeoSpan : IBaseInputSpan
