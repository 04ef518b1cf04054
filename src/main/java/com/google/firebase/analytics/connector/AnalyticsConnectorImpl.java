/*
 * Builds one process-wide analytics connector around the AppMeasurement that
 * MeasurementService.start returns. The connector is created lazily on the first getInstance call,
 * under double-checked locking. For the default app, the start bundle carries its data-collection
 * default. A DataCollectionDefaultChange subscription then turns measurement on or off on the held
 * instance whenever that setting changes later. Later calls return the first connector, whatever
 * app, context or subscriber they pass.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementParameters;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Volatile, so the unlocked first null check in getInstance sees a fully built connector that
     * another thread published.
     */
    private static volatile AnalyticsConnector singleton;

    private final AppMeasurement appMeasurement;

    /**
     * Concurrent map, created empty for each connector; nothing in this class reads or writes it.
     */
    final Map<String, Object> entries;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.entries = new ConcurrentHashMap<>();
    }

    /**
     * 获取Analytics连接对象
     */
    public static AnalyticsConnector getInstance(
            FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // The outer check skips the lock once the connector exists. The inner check stops two
        // racing threads from both starting the service.
        if (singleton == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (singleton == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Runnable::run makes the handler run inline, on whichever thread
                        // publishes the event.
                        subscriber.subscribe(
                                DataCollectionDefaultChange.class,
                                Runnable::run,
                                event -> {
                                    boolean enabled =
                                            event.getPayload().enabled;
                                    // Uses the same class lock as construction, so a change
                                    // published while the connector is still being built waits
                                    // until the assignment below has run.
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        ((AnalyticsConnectorImpl) singleton)
                                                .appMeasurement.setMeasurementEnabled(enabled);
                                    }
                                });
                        // Only the default app passes its setting; for any other app the start
                        // bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled",
                                firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    singleton =
                            new AnalyticsConnectorImpl(MeasurementService.start(context, MeasurementParameters.of(bundle)).getAppMeasurement());
                }
            }
        }
        return singleton;
    }
}
