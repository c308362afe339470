package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Stub server, GET /static/experience/media (kind, id), unsigned as images and videos are fetched:
 * the picture of a place or thing to do, a PNG in one colour worked out from its id; or its video,
 * the app's own one-second clip (res/raw/inquiry_bg.mp4).
 */
public class ExperienceMedia implements Endpoint {
    public static final String PATH = "/static/experience/media";
    private static final Path VIDEO = Paths.get("src/main/res/raw/inquiry_bg.mp4");

    @Override
    public boolean signed() {
        return false;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        byte[] bytes;
        String type;
        if ("video".equals(exchange.param("kind"))) {
            if (!Files.exists(VIDEO)) {
                exchange.http.sendResponseHeaders(404, -1);
                return;
            }
            bytes = Files.readAllBytes(VIDEO);
            type = "video/mp4";
        } else {
            String id = exchange.param("id") == null ? "" : exchange.param("id");
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
            type = "image/png";
        }
        exchange.http.getResponseHeaders().set("Content-Type", type);
        exchange.http.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.http.getResponseBody()) {
            out.write(bytes);
        }
    }
}
