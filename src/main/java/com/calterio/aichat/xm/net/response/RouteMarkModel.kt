/*
 * An empty interface that groups the route marker model classes under one shared type.
 */
package com.calterio.aichat.xm.net.response

interface RouteMarkModel
