package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /aitool/image/upload (multipart, the picture in part "f"): keeps the signed-in
 * user's picture and answers its file_id.
 */
public class ImageUpload implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String type = exchange.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(exchange.raw, StandardCharsets.ISO_8859_1);
        StubState.Picture picture = null;
        for (String part : at < 0 ? new String[0] : body.split("--" + type.substring(at + 9))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"f\"")) {
                continue;
            }
            String head = part.substring(0, split);
            int nameAt = head.indexOf("filename=\"");
            String content = part.substring(split + 4);
            picture = new StubState.Picture();
            picture.name = nameAt < 0 ? "picture" : new String(head.substring(nameAt + 10, head.indexOf('"', nameAt + 10))
                    .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            picture.bytes = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content)
                    .getBytes(StandardCharsets.ISO_8859_1);
        }
        if (picture == null || picture.bytes.length == 0) {
            exchange.fail(400, "请选择要上传的图片");
            return;
        }
        picture.fileId = exchange.server.state.newSecret(8);
        picture.uid = exchange.user.uid;
        exchange.server.state.pictures.put(picture.fileId, picture);
        exchange.server.log("stored " + picture.name + " (" + picture.bytes.length + " bytes) as " + picture.fileId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file_id", picture.fileId);
        exchange.ok(data);
    }
}
