package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;

/**
 * Stub server, POST /auth/sendCode {phone, areaCode}: a plain stand-in for the SMS service. It makes
 * a 6-digit code for the number and "sends" it to the server's log (StubServer.lastSmsCode).
 */
public class SendCode implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String phone = exchange.param("phone");
        String areaCode = exchange.param("areaCode");
        if (phone == null || !phone.matches("\\d{5,15}")) {
            exchange.fail(400, "请输入正确的手机号");
            return;
        }
        String code = String.format("%06d", exchange.server.state.random.nextInt(1_000_000));
        exchange.server.state.smsLog.add(new StubState.Sms(areaCode, phone, code, System.currentTimeMillis()));
        exchange.server.log("sms to +" + areaCode + " " + phone + ": code " + code);
        exchange.ok(true);
    }
}
