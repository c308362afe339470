package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Podcasts;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.List;

/**
 * Stub server, POST aitool/podcast/reportPlayRecord {podcastId, playStatus, uid, reportTime,
 * playPosition}: keeps where the user is in the podcast. start_play puts it first in their queue,
 * playing moves the position (and queues it first if it was not queued), end_play resets it to 0 and takes the podcast out of the queue.
 */
public class ReportPlayRecord implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Podcasts.Podcast podcast = PodcastDetail.podcastOf(exchange);
        String status = exchange.param("playStatus");
        if (podcast == null) {
            exchange.fail(404, "播客不存在或已下线");
            return;
        }
        if (!"start_play".equals(status) && !"playing".equals(status) && !"end_play".equals(status)) {
            exchange.fail(400, "playStatus 无效");
            return;
        }
        long position;
        try {
            position = Math.max(0, Long.parseLong(exchange.param("playPosition")));
        } catch (RuntimeException e) {
            exchange.fail(400, "playPosition 无效");
            return;
        }
        List<Long> queue = exchange.server.state.podcastQueueOf(exchange.user.uid);
        StubState.PlayRecord record = exchange.server.state.playRecordOf(exchange.user.uid, podcast.id, true);
        synchronized (queue) {
            if (!"playing".equals(status) || !queue.contains(podcast.id)) {
                queue.remove(podcast.id);
                if (!"end_play".equals(status)) {
                    queue.add(0, podcast.id);
                }
            }
        }
        record.playPosition = "end_play".equals(status) ? 0 : position;
        record.reportTime = System.currentTimeMillis();
        record.mtime = record.reportTime;
        exchange.ok(record);
    }
}
