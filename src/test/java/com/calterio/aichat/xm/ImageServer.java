/*
 * A JUnit rule that, before each test, encodes one blank PNG of WIDTH x HEIGHT and serves those
 * bytes for every path from an HTTP server on the loopback interface; it stops the server
 * afterwards. Tests point image views at url(name), then use awaitShown. awaitShown walks the
 * view's drawable and its Fresco and platform wrappers for a bitmap of exactly that size, so the
 * size is what tells the served image apart from placeholders. The InBitmap shadow makes decodes
 * return the caller's inBitmap, reconfigured to the decoded size.
 */
package com.calterio.aichat.xm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.DrawableParent;
import com.facebook.drawee.drawable.FadeDrawable;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.rules.ExternalResource;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Image tests' scaffolding: serves a WIDTH x HEIGHT PNG from this machine (url()), finds the bitmap a
 * view shows, and (InBitmap, for @Config(shadows = ...)) lets decoding honour inBitmap as the
 * platform does, which Fresco's decoder requires and Robolectric's legacy graphics ignore.
 */
public final class ImageServer extends ExternalResource {
    /**
     * find matches on these dimensions alone, so they should differ from any placeholder bitmap's
     * size.
     */
    public static final int WIDTH = 37;
    public static final int HEIGHT = 23;
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The "/" context matches every path, so the name given to url() only tells requests
        // apart; each one gets the same PNG.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // Passing the body length fixes the Content-Length header before the bytes are
            // written; close() ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    public String url(String name) {
        // The port is read back from the running server because binding to port 0 chose it.
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/" + name;
    }

    /** Runs the main looper until the view's drawable shows a WIDTH x HEIGHT bitmap (null after 10 s). */
    public static Bitmap awaitShown(android.widget.ImageView view) throws InterruptedException {
        Bitmap[] shown = new Bitmap[1];
        ApiStub.await(() -> (shown[0] = find(view.getDrawable())) != null);
        return shown[0];
    }

    /**
     * For a null drawable, no branch matches and null is returned. Layers are searched in order
     * and the first match wins. For a FadeDrawable, only layers that are currently on are
     * searched, so a faded-out placeholder is skipped. DrawableParent wrappers are unwrapped to
     * their single child.
     */
    private static Bitmap find(Drawable d) {
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            return b != null && b.getWidth() == WIDTH && b.getHeight() == HEIGHT ? b : null;
        }
        Bitmap found = null;
        if (d instanceof LayerDrawable) {
            for (int i = 0; found == null && i < ((LayerDrawable) d).getNumberOfLayers(); i++) {
                found = find(((LayerDrawable) d).getDrawable(i));
            }
        } else if (d instanceof ArrayDrawable) {
            for (int i = 0; found == null && i < ((ArrayDrawable) d).getNumberOfLayers(); i++) {
                if (!(d instanceof FadeDrawable) || ((FadeDrawable) d).isLayerOn(i)) {
                    found = find(((ArrayDrawable) d).getDrawable(i));
                }
            }
        } else if (d instanceof DrawableParent) {
            found = find(((DrawableParent) d).getDrawable());
        }
        return found;
    }

    /** BitmapFactory that decodes into options.inBitmap when one is given. */
    @Implements(BitmapFactory.class)
    public static class InBitmap extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
            // Robolectric decodes as usual; the caller's inBitmap is then given the decoded width,
            // height and config and returned in place of the new bitmap.
            Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
            if (decoded == null || opts == null || opts.inBitmap == null) {
                return decoded;
            }
            opts.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
            return opts.inBitmap;
        }
    }
}
