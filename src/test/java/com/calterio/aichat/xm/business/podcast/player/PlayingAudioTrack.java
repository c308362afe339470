package com.calterio.aichat.xm.business.podcast.player;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * For the tests: Robolectric's AudioTrack counts every frame written as played at once, so a
 * player reaches the end of its audio as soon as it has written it. Here the frames written play
 * at the track's sample rate while it plays, as the (test's) clock moves on.
 */
@Implements(AudioTrack.class)
public class PlayingAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack real;
    private long playedFrames;
    private long playingSince = -1;

    private long framesNow() {
        long playing = playingSince < 0 ? 0 : (SystemClock.uptimeMillis() - playingSince) * real.getSampleRate() / 1000;
        return playedFrames + playing;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) Math.min(framesNow(), super.getPlaybackHeadPosition());
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        playedFrames = getPlaybackHeadPosition();
        playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        playedFrames = getPlaybackHeadPosition();
        playingSince = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
    }
}
