package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /auth/login {areaCode, phone, code}: checks the code last sent to the number
 * (unused, at most 5 minutes old), makes the user on the first sign-in and a new token, and answers
 * {user, token}.
 */
public class Login implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String phone = exchange.param("phone");
        String areaCode = exchange.param("areaCode");
        String code = exchange.param("code");
        StubState state = exchange.server.state;
        StubState.Sms sent = null;
        synchronized (state.smsLog) {
            for (StubState.Sms sms : state.smsLog) {
                if (sms.phone.equals(phone) && String.valueOf(sms.areaCode).equals(String.valueOf(areaCode))) {
                    sent = sms;
                }
            }
        }
        if (sent == null || sent.used || !sent.code.equals(code)) {
            exchange.fail(400, "验证码错误");
            return;
        }
        if (System.currentTimeMillis() - sent.sentAt > StubState.CODE_LIFETIME_MS) {
            exchange.fail(400, "验证码已过期");
            return;
        }
        sent.used = true;
        boolean isNew = !state.usersByPhone.containsKey(areaCode + " " + phone);
        StubState.User user = state.userFor(areaCode, phone);
        String token = state.newSecret(16);
        state.tokens.put(token, user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", CurrentUserInfo.toJson(user, isNew));
        data.put("token", token);
        exchange.ok(data);
    }
}
