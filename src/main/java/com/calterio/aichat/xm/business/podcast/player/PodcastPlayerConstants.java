/*
 * Final class with no members, so it can't be subclassed or hold state.
 */
package com.calterio.aichat.xm.business.podcast.player;

public final class PodcastPlayerConstants {
}
