/*
 * Builds an RPC request body as a UTF-8 URL-encoded form holding optional extParam JSON, the
 * operation type, the numeric id and requestData as JSON. The one-argument a stores the ext params
 * that the no-argument a later encodes, so it must be called first for them to be sent.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import json.JsonEncoder;

public final class e_2 extends b {

  private Object d;
  private int c;

  public e_2(int id, String operationType, Object object) {
    super(operationType, object);
    c = id;
  }

  @Override
  public final void a(Object extParams) {
    this.d = extParams;
  }

  @Override
  public final byte[] a() {
    try {
      ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
      if (d != null)
        pairs.add((new BasicNameValuePair("extParam", JsonEncoder.encode(d))));

      pairs.add(new BasicNameValuePair("operationType", a));
      pairs.add(new BasicNameValuePair("id", "" + c));
      Objects.toString(b);
      // A null request payload is sent as an empty JSON array "[]".
      pairs.add(new BasicNameValuePair("requestData", b == null ? "[]" : JsonEncoder.encode(b)));
      return URLEncodedUtils.format(pairs, "utf-8").getBytes();

    } catch (Exception e) {
      // Any encoding failure becomes code 9, keeping the original exception as the cause.
      throw new RpcException(Integer.valueOf(9), "request  =" + b + ":"
          + (e == null ? "" : e.getMessage()), e);
    }
  }
}
