/*
 * Declares RoundLayout as a bare class with no members or supertype.
 */
package com.calterio.aichat.xm.common.view.vedio

class RoundLayout
