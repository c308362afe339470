/*
 * Marker interface; only character spans that implement it survive ClipSpanCleanHelper.
 */
package com.calterio.aichat.xm.business.chat.view.input

interface IBaseInputSpan
