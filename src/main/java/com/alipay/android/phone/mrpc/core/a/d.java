/*
 * Parses an RPC response body as JSON: a resultStatus of 1000 yields the result field, returned
 * raw when the target type is String and decoded into that type otherwise; any other status raises
 * RpcException carrying the tips text.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.lang.reflect.Type;

import org.json.JSONObject;

import json.JsonDecoder;

public final class d extends a_2 {

  public d(Type type, byte[] body) {
    super(type, body);
  }

  @Override
  public final Object a() {
    try {
      // Bytes are decoded with the platform default charset.
      String result = new String(b);
      Thread.currentThread().getId();
      JSONObject object = new JSONObject(result);
      int resultStatus = object.getInt("resultStatus");
      if (resultStatus == 1000) {
        return a == String.class ? object.optString("result") : JsonDecoder.decode(object.optString("result"),
            a);
      } else {
        String tips = object.optString("tips");
        throw new RpcException(Integer.valueOf(resultStatus), tips);
      }
    } catch (RpcException e) {
      // Status errors pass through unchanged rather than being rewrapped below.
      throw e;
    } catch (Exception e) {
      // Parsing or decoding failures become code 10, with the raw response in the message.
      throw new RpcException(Integer.valueOf(10), "response  =" + new String(b) + ":"
          + (e == null ? "" : e.getMessage()));
    }
  }

}
