/*
 * Final class declaring no members, so it can't be subclassed.
 */
package com.calterio.aichat.xm.business.podcast.player.notification;

public final class NotificationChannelConfig {
}
