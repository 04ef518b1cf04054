package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.av;
import com.google.firebase.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ComponentRuntimeTest {
    interface Engine {
    }

    static final class Car {
        final Engine engine;

        Car(Engine engine) {
            this.engine = engine;
        }
    }

    private static <T> a_2<T> component(Class<T> type, Set<f> dependencies,
                                        java.util.function.Function<b, T> factory, int instantiation) {
        return new a_2<T>(Collections.<Class<? super T>>singleton(type), dependencies, factory, instantiation);
    }

    @Test
    public void containerMakesEagerAndLazyComponentsAndRefusesMissingOnes() {
        AtomicInteger enginesMade = new AtomicInteger();
        a_2<Engine> engine = component(Engine.class, Set.of(), container -> {
            enginesMade.incrementAndGet();
            return new Engine() {
            };
        }, a_2.ALWAYS_EAGER);
        a_2<Car> car = component(Car.class, Set.of(new f(Engine.class, true)),
                container -> new Car(container.a(Engine.class)), a_2.LAZY);
        e registrar = () -> List.of(car);

        l container = new l(Runnable::run, List.of(registrar), engine);
        container.a(false);
        assertEquals(1, enginesMade.get());
        b typed = container;
        Car made = typed.a(Car.class);
        assertSame(made, typed.b(Car.class).a());
        assertSame(typed.a(Engine.class), made.engine);
        assertEquals(1, enginesMade.get());

        assertThrows(i.class, () -> new l(Runnable::run, List.of(registrar)));
    }

    @Test
    public void eventsQueuedBeforeStartAreDeliveredAfter() {
        l container = new l(Runnable::run, List.of());
        b typed = container;
        List<String> seen = new ArrayList<>();
        typed.a(com.google.firebase.b.d.class).a(String.class, Runnable::run, event -> seen.add(event.b()));
        com.google.firebase.b.c publisher = typed.a(com.google.firebase.b.c.class);
        publisher.a(new com.google.firebase.b.a_2<>(String.class, "queued"));
        assertTrue(seen.isEmpty());
        container.a(true);
        publisher.a(new com.google.firebase.b.a_2<>(String.class, "live"));
        assertEquals(List.of("queued", "live"), seen);
    }

    @Test
    public void analyticsConnectorIsSharedAndFollowsDataCollection() {
        Context context = RuntimeEnvironment.getApplication();
        l container = new l(Runnable::run, List.of());
        container.a(true);
        b typed = container;
        c_2 app = new c_2(true, false);
        com.google.firebase.b.d subscriber = typed.a(com.google.firebase.b.d.class);
        com.google.firebase.analytics.connector.a_2 connector =
                com.google.firebase.analytics.connector.b.a(app, context, subscriber);
        assertNotNull(connector);
        assertSame(connector, com.google.firebase.analytics.connector.b.a(app, context, subscriber));
        AppMeasurement measurement = av.a(context, null).i();
        assertFalse(measurement.isMeasurementEnabled());
        typed.a(com.google.firebase.b.c.class).a(new com.google.firebase.b.a_2<>(
                com.google.firebase.a_2.class, new com.google.firebase.a_2(true)));
        assertTrue(measurement.isMeasurementEnabled());
    }
}
