package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Podcasts;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stub server, GET /aitool/podcast/cover {podcastId}: the podcast's cover, a square PNG of its
 * colour, drawn on request; fetched by the image loader without signature or token.
 */
public class PodcastCover implements Endpoint {
    private static final int SIZE = 64;

    @Override
    public boolean signed() {
        return false;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Podcasts.Podcast podcast = PodcastDetail.podcastOf(exchange);
        if (podcast == null) {
            exchange.http.sendResponseHeaders(404, -1);
            return;
        }
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[SIZE * SIZE];
        Arrays.fill(pixels, podcast.coverColor);
        image.setRGB(0, 0, SIZE, SIZE, pixels, 0, SIZE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.sendBytes("image/png", png.toByteArray());
    }
}
