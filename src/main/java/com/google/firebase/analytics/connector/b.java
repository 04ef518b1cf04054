package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.av;
import com.google.android.gms.measurement.a.l;
import com.google.firebase.b.d;
import com.google.firebase.c_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b implements a_2 {

    private static volatile a_2 b;

    private final AppMeasurement c;

    final Map<String, Object> a;

    private b(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.c = appMeasurement;
        this.a = new ConcurrentHashMap<>();
    }

    /**
     * 获取Analytics连接对象
     */
    public static a_2 a(
            c_2 firebaseApp, Context context, d subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (b == null) {
            synchronized (b.class) {
                if (b == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.f()) {
                        subscriber.a(
                                com.google.firebase.a_2.class,
                                Runnable::run,
                                event -> {
                                    boolean enabled =
                                            (((com.google.firebase.a_2) event.b()).a);
                                    synchronized (b.class) {
                                        a_2 analyticsConnector = b;
                                        ((b) analyticsConnector)
                                                .c.a(enabled);
                                    }
                                });
                        bundle.putBoolean("dataCollectionDefaultEnabled",
                                firebaseApp.e());
                    }
                    b =
                            new b(av.a(context, l.a(bundle)).i());
                }
            }
        }
        return b;
    }
}
