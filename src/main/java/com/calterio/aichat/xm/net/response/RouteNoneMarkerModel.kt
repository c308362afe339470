/*
 * A RouteMarkModel implementation with no fields or behaviour of its own.
 */
package com.calterio.aichat.xm.net.response

class RouteNoneMarkerModel : RouteMarkModel
