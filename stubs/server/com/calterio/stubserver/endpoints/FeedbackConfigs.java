package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /feedback/configs: what the feedback sheet after a like or a dislike asks (title,
 * hint, length limit and the options to tick); FeedbackAdd accepts these option ids.
 */
public class FeedbackConfigs implements Endpoint {
    static final int MAX_LENGTH = 200;
    static final String[] LIKE = {"回答准确", "行程实用", "推荐有惊喜"};
    static final String[] DISLIKE = {"信息有误", "没有回答问题", "推荐不合适", "内容太长"};

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("like", config("喜欢这个回答的哪些地方？", 1, LIKE));
        data.put("dislike", config("哪里不满意？", 101, DISLIKE));
        exchange.ok(data);
    }

    private static Map<String, Object> config(String title, int firstId, String[] names) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("id", firstId + i);
            option.put("name", names[i]);
            options.add(option);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("title", title);
        config.put("editorTip", "说说你的想法（选填）");
        config.put("editorMaxLength", MAX_LENGTH);
        config.put("options", options);
        return config;
    }

    /** Whether id is one of the options the sheets offer. */
    static boolean known(int id) {
        return (id >= 1 && id < 1 + LIKE.length) || (id >= 101 && id < 101 + DISLIKE.length);
    }
}
