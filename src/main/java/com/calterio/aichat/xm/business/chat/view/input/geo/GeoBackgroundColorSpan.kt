/*
 * Gives location text one fixed ARGB background color, marked as IGeoSpan.
 */
package com.calterio.aichat.xm.business.chat.view.input.geo

import android.text.style.BackgroundColorSpan

class GeoBackgroundColorSpan : BackgroundColorSpan(0xFFDFECFF.toInt()), IGeoSpan
