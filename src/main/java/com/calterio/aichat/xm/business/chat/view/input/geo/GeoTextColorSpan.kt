/*
 * Paints location text in one fixed ARGB foreground color, marked as IGeoSpan.
 */
package com.calterio.aichat.xm.business.chat.view.input.geo

import android.text.style.ForegroundColorSpan

class GeoTextColorSpan : ForegroundColorSpan(0xFF237BFB.toInt()), IGeoSpan
