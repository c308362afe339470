package com.calterio.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server (stands in for the app's API server): the podcasts it offers, each with its title,
 * tip, cover colour, highlights and dialogue script. They all play the one short audio file the
 * server keeps (podcast/podcast.wav, a tone made with sox), whose length is read from its header.
 */
public final class Podcasts {
    public static final String AUDIO_FILE = "stubs/server/com/calterio/stubserver/podcast/podcast.wav";

    public static final class Highlight {
        public final long timePointMS;
        public final String text;

        Highlight(long timePointMS, String text) {
            this.timePointMS = timePointMS;
            this.text = text;
        }
    }

    public static final class Podcast {
        public final long id;
        public final String title;
        public final String tip;
        /** The cover's colour (RGB). */
        public final int coverColor;
        public final List<Highlight> highlights;
        public final String script;

        Podcast(long id, String title, String tip, int coverColor, String script, Highlight... highlights) {
            this.id = id;
            this.title = title;
            this.tip = tip;
            this.coverColor = coverColor;
            this.script = script;
            this.highlights = Collections.unmodifiableList(Arrays.asList(highlights));
        }
    }

    public static final List<Podcast> ALL = Collections.unmodifiableList(Arrays.asList(
            new Podcast(1, "京都赏枫三日", "红叶季的寺院、小路和夜间点灯", 0xC0392B,
                    "主持人：秋天去京都，先看哪里？\n嘉宾：清晨去东福寺，通天桥的红叶最早。\n主持人：晚上呢？\n嘉宾：永观堂的夜间点灯，记得提前买票。",
                    new Highlight(5_000, "东福寺的清晨"), new Highlight(15_000, "哲学之道散步"), new Highlight(28_000, "永观堂夜间点灯")),
            new Podcast(2, "曼谷街头美食地图", "从唐人街到夜市，一晚吃遍", 0xD68910,
                    "主持人：曼谷第一站吃什么？\n嘉宾：耀华力路的粿条汤。\n主持人：夜市推荐？\n嘉宾：乔德夜市，芒果糯米饭必点。",
                    new Highlight(4_000, "耀华力路粿条汤"), new Highlight(20_000, "乔德夜市")),
            new Podcast(3, "冰岛环岛自驾", "一号公路的瀑布、冰川与极光", 0x2471A3,
                    "主持人：环岛要几天？\n嘉宾：七到十天比较从容。\n主持人：极光怎么追？\n嘉宾：看云量预报，远离城市灯光。",
                    new Highlight(8_000, "塞里雅兰瀑布"), new Highlight(24_000, "杰古沙龙冰河湖"))));

    private Podcasts() {
    }

    public static Podcast find(long id) {
        for (Podcast p : ALL) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public static byte[] audio() {
        try {
            return Files.readAllBytes(Paths.get(AUDIO_FILE));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The audio's length in ms: its sample count (the WAV "fact" chunk) over its sample rate. */
    public static long audioDurationMs() {
        ByteBuffer wav = ByteBuffer.wrap(audio()).order(ByteOrder.LITTLE_ENDIAN);
        int sampleRate = wav.getInt(24);
        for (int pos = 12; pos + 8 <= wav.limit(); pos += 8 + wav.getInt(pos + 4)) {
            if (wav.getInt(pos) == 0x74636166) { // "fact"
                return wav.getInt(pos + 8) * 1000L / sampleRate;
            }
        }
        throw new IllegalStateException("no fact chunk in " + AUDIO_FILE);
    }

    /** podcastBaseInfo as the app reads it; media urls point at this server. */
    public static Map<String, Object> toJson(Podcast p, String baseUrl) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("podcastId", p.id);
        json.put("title", p.title);
        json.put("podcastTip", p.tip);
        json.put("coverUrl", baseUrl + "/aitool/podcast/cover?podcastId=" + p.id);
        json.put("audioUrl", baseUrl + "/aitool/podcast/audio?podcastId=" + p.id);
        json.put("audioDuration", audioDurationMs());
        json.put("dialogueScript", p.script);
        json.put("updateTimeTip", "今日更新");
        List<Map<String, Object>> highlights = new ArrayList<>();
        for (Highlight h : p.highlights) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("timePointMS", h.timePointMS);
            item.put("timePoint", String.format("%02d:%02d", h.timePointMS / 60_000, h.timePointMS / 1000 % 60));
            item.put("highlightText", h.text);
            highlights.add(item);
        }
        json.put("highlightInfoList", highlights);
        return json;
    }
}
