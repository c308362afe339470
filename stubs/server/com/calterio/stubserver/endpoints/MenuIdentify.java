package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /aitool/menu/check/identify {fileId, isPublic}: checks that the picture is the
 * user's and that their points pay for it; a picture that is an image (JPEG, PNG or WebP) can be
 * translated, which takes the points, and its menuLoadUrl is the translation page naming it.
 */
public class MenuIdentify implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        StubState.User user = exchange.user;
        String fileId = exchange.param("fileId");
        StubState.Picture picture = fileId == null ? null : exchange.server.state.pictures.get(fileId);
        if (picture == null || picture.uid != user.uid) {
            exchange.fail(404, "图片不存在，请重新上传");
            return;
        }
        synchronized (user) {
            if (user.points < StubState.MENU_TRANSLATION_POINTS) {
                exchange.fail(402, "积分不足");
                return;
            }
            boolean canTranslate = isImage(picture.bytes);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("canTranslate", canTranslate);
            if (canTranslate) {
                user.points -= StubState.MENU_TRANSLATION_POINTS;
                picture.isPublic = "1".equals(exchange.param("isPublic"));
                data.put("orderId", exchange.server.state.newSecret(8));
                data.put("menuLoadUrl", exchange.server.url() + "/h5/menu/translate?fileId=" + fileId
                        + "&name=" + URLEncoder.encode(picture.name, StandardCharsets.UTF_8));
            }
            exchange.ok(data);
        }
    }

    private static boolean isImage(byte[] b) {
        return b.length > 12 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
                || b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P');
    }
}
