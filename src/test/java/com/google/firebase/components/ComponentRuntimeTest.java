/*
 * Robolectric tests of the component container and event bus. They cover eager and lazy
 * construction with a shared dependency, refusal of an unmet required dependency, and replay of
 * events published before start. They also cover the analytics connector's singleton and its
 * data-collection subscription. Every runtime uses Runnable::run, so handlers run on the test
 * thread before publish returns and asserts can follow directly.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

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
    /**
     * Empty interface used only as a dependency key; engines are anonymous implementations of it.
     */
    interface Engine {
    }

    static final class Car {
        final Engine engine;

        Car(Engine engine) {
            this.engine = engine;
        }
    }

    /**
     * Wraps one type as the sole provided interface, so lookups by that class reach this factory.
     */
    private static <T> Component<T> component(Class<T> type, Set<Dependency> dependencies,
                                              java.util.function.Function<ComponentContainer, T> factory,
                                              int instantiation) {
        return new Component<T>(Collections.<Class<? super T>>singleton(type), dependencies, factory, instantiation);
    }

    @Test
    public void containerMakesEagerAndLazyComponentsAndRefusesMissingOnes() {
        // Counts factory calls, showing the engine is built once and then shared.
        AtomicInteger enginesMade = new AtomicInteger();
        Component<Engine> engine = component(Engine.class, Set.of(), container -> {
            enginesMade.incrementAndGet();
            return new Engine() {
            };
        }, Component.ALWAYS_EAGER);
        // Car requires Engine and is lazy, so it is built only on first request and gets its
        // engine through the container.
        Component<Car> car = component(Car.class, Set.of(new Dependency(Engine.class, true)),
                container -> new Car(container.get(Engine.class)), Component.LAZY);
        // Car arrives through a registrar while the engine is passed directly, so both sources are
        // exercised.
        ComponentRegistrar registrar = () -> List.of(car);

        ComponentRuntime container = new ComponentRuntime(Runnable::run, List.of(registrar), engine);
        // With false, only always-eager components are built, and the engine is one of them.
        container.initializeEagerComponents(false);
        assertEquals(1, enginesMade.get());
        ComponentContainer typed = container;
        // The first request builds the car; getProvider must then hand back the same cached
        // instance.
        Car made = typed.get(Car.class);
        assertSame(made, typed.getProvider(Car.class).get());
        assertSame(typed.get(Engine.class), made.engine);
        // Still 1, because the car reused the eager engine instead of calling its factory again.
        assertEquals(1, enginesMade.get());

        // Without the engine component, Car's required dependency has no provider, so construction
        // itself throws.
        assertThrows(DependencyException.class, () -> new ComponentRuntime(Runnable::run, List.of(registrar)));
    }

    @Test
    public void eventsQueuedBeforeStartAreDeliveredAfter() {
        // initializeEagerComponents has not run yet, so the bus is still queueing.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, List.of());
        ComponentContainer typed = container;
        List<String> seen = new ArrayList<>();
        typed.get(Subscriber.class).subscribe(String.class, Runnable::run, event -> seen.add(event.getPayload()));
        Publisher publisher = typed.get(Publisher.class);
        publisher.publish(new Event<>(String.class, "queued"));
        // The event is queued, not delivered, while the bus is closed.
        assertTrue(seen.isEmpty());
        container.initializeEagerComponents(true);
        publisher.publish(new Event<>(String.class, "live"));
        // The queued event is delivered during start, ahead of the later live one.
        assertEquals(List.of("queued", "live"), seen);
    }

    @Test
    public void analyticsConnectorIsSharedAndFollowsDataCollection() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentRuntime container = new ComponentRuntime(Runnable::run, List.of());
        // Started first, so the data-collection event below is dispatched at once instead of being
        // queued.
        container.initializeEagerComponents(true);
        ComponentContainer typed = container;
        FirebaseApp app = new FirebaseApp(true, false);
        Subscriber subscriber = typed.get(Subscriber.class);
        // The subscription is made only for a default app, and the final assert depends on it.
        AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, subscriber);
        assertNotNull(connector);
        // The second call returns the same object, since the singleton is built only once.
        assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, subscriber));
        // Expects start to hand back the same measurement for this context, so its state reflects
        // the connector's.
        AppMeasurement measurement = MeasurementService.start(context, null).getAppMeasurement();
        // Measurement starts disabled, so the change below shows that the handler ran.
        assertFalse(measurement.isMeasurementEnabled());
        typed.get(Publisher.class).publish(new Event<>(
                DataCollectionDefaultChange.class, new DataCollectionDefaultChange(true)));
        // Turned on by the subscribed handler, which ran inline through Runnable::run.
        assertTrue(measurement.isMeasurementEnabled());
    }
}
