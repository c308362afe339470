package com.calterio.aichat.xm.business.podcast.player;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISessionCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * For the tests: Robolectric's system media session service answers nothing, so a controller's
 * transport controls and commands never reach its session, and the metadata and queue a session
 * sets never reach its controllers. These shadows join the two inside the process, as that
 * service does: controls and commands go to the session's own callback stub (which posts them to
 * the session's callback), and a session's metadata and queue are what its controllers read and
 * hear. Playback state already travels through the compat session's own binder.
 */
public final class InProcessMediaSessions {
    /** The sessions that have set their metadata or queue (a session connector does both at once). */
    private static final CopyOnWriteArrayList<MediaSession> SESSIONS = new CopyOnWriteArrayList<>();
    private static final List<Controller> CONTROLLERS = new CopyOnWriteArrayList<>();

    private InProcessMediaSessions() {
    }

    private static MediaSession sessionOf(MediaSession.Token token) {
        for (MediaSession session : SESSIONS) {
            if (session.getSessionToken().equals(token)) return session;
        }
        return null;
    }

    private static ISessionCallback stubOf(MediaController controller) {
        return ReflectionHelpers.getField(sessionOf(controller.getSessionToken()), "mCbStub");
    }

    private static String caller() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject private MediaSession real;
        private List<MediaSession.QueueItem> queue;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            SESSIONS.addIfAbsent(real);
            for (Controller controller : CONTROLLERS) {
                if (controller.real.getSessionToken().equals(real.getSessionToken())) {
                    controller.executeOnMetadataChanged(metadata);
                }
            }
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            SESSIONS.addIfAbsent(real);
            this.queue = queue;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject private MediaController real;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            CONTROLLERS.add(this);
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            MediaSession session = sessionOf(real.getSessionToken());
            return session == null ? null : ((Session) Shadow.extract(session)).queue;
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) throws RemoteException {
            stubOf(real).onCommand(caller(), Process.myPid(), Process.myUid(), command, args, cb);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject private MediaController.TransportControls real;

        private ISessionCallback stub() {
            return stubOf(ReflectionHelpers.getField(real, "this$0"));
        }

        @Implementation
        protected void play() throws RemoteException {
            stub().onPlay(caller(), Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) throws RemoteException {
            stub().onPlayFromMediaId(caller(), Process.myPid(), Process.myUid(), mediaId, extras);
        }

        @Implementation
        protected void pause() throws RemoteException {
            stub().onPause(caller(), Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void stop() throws RemoteException {
            stub().onStop(caller(), Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void seekTo(long position) throws RemoteException {
            stub().onSeekTo(caller(), Process.myPid(), Process.myUid(), position);
        }

        @Implementation
        protected void fastForward() throws RemoteException {
            stub().onFastForward(caller(), Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void rewind() throws RemoteException {
            stub().onRewind(caller(), Process.myPid(), Process.myUid());
        }
    }
}
