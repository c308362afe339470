package com.calterio.aichat.xm.fewsco;

import a2.d;

import android.app.Application;
import android.graphics.Bitmap;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import h2.c;

import j3.r_2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import l3.i_2;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import s3.e_2;
import s3.f_2;

import w3.h_2;

import y1.a_2;
import y1.b;

public class MfwTaskFresco {

    public void execute(Application application) {
        if (c.d()) {
            return;
        }

        i_2.b builder = i_2.K(application);

        // Everything in this block runs only in debug builds; release builds add no request
        // listeners.
        if (CommonParamsGlobal.isDebug) {
            a_2.m(5);
            b.h().n("mfw-fresco");
            Set<e_2> requestListeners = new HashSet<>();
            requestListeners.add(new f_2());
            builder.P(requestListeners);
        }

        // 设置线程池
        Dispatcher dispatcher = new Dispatcher();
        // Allows at most 6 image requests in flight at once, below OkHttp's default of 64. The
        // pool keeps up to 6 idle connections for 5 minutes.
        dispatcher.setMaxRequests(6);
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(6, 5, TimeUnit.MINUTES))
                .build();

        d.b().a(new a2.b() {});

        c.e(application, builder
                .L(true)
                .O(new OkHttpNetworkFetcher(client))
                .J(new x1.i_2<r_2>() {
                    @Override
                    public r_2 get() {
                        int maxMemory = (int) (Runtime.getRuntime().maxMemory());
                        // One fifth of the heap limit. For example, a 256 MB limit gives 268435456
                        // / 5 = 53687091 bytes.
                        int maxSize = maxMemory / 5;

                        return new r_2(maxSize, Integer.MAX_VALUE, maxSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }
                })
                .K(Bitmap.Config.ARGB_4444)
                .N(d.b())
                .M(new h_2(2048))
                .I());
    }
}
