/*
 * Dependency container that merges its own EventBus component, every registrar's components and
 * any extra ones, then orders them with ComponentSorter. Each provided interface is mapped to one
 * shared Lazy holder. Construction fails with DependencyException when a required dependency has
 * no provider. initializeEagerComponents builds the eager instances and only afterwards opens the
 * event bus, so events published before or during that step are queued and delivered once it ends.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ComponentRuntime implements ComponentContainer {

    /**
     * All interfaces of one component map to the same Lazy, so they share one instance. A later
     * component offering the same interface replaces the earlier entry.
     */
    private final Map<Class<?>, Lazy<?>> lazyInstances = new HashMap<>();

    private final List<Component<?>> components;

    private final EventBus eventBus;

    /**
     * 构造函数，参数为初始化所需的组件。
     */
    public ComponentRuntime(
            Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... components) {
        this.eventBus = new EventBus(executor);
        List<Component<?>> components1 = new ArrayList<>();
        // The bus goes in first as a ready-made object under EventBus, Subscriber and Publisher,
        // so any component may depend on those.
        components1.add(Component.of(eventBus, EventBus.class, com.google.firebase.events.Subscriber.class, com.google.firebase.events.Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            components1.addAll(registrar.getComponents());
        }
        Collections.addAll(components1, components);
        this.components = Collections.unmodifiableList(ComponentSorter.sort(components1));
        for (Component<?> component : this.components) {
            this.register(component);
        }
        // Runs only after every component is registered, so a dependency may be met by a component
        // listed after its dependent. Optional dependencies are never checked.
        checkDependencies();
    }

    // 检查所有必需的依赖是否都有提供者
    private void checkDependencies() {
        for (Component<?> component : components) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !lazyInstances.containsKey(dependency.getInterface())) {
                    throw new DependencyException(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependency.getInterface()));
                }
            }
        }
    }

    // 为组件提供的每个接口登记同一个延迟实例
    private <T> void register(Component<T> component) {
        // One Lazy per component, so its factory runs at most once however many interfaces lead to
        // it.
        Lazy<T> lazy = new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));
        for (Class<? super T> anInterface : component.getProvidedInterfaces()) {
            lazyInstances.put(anInterface, lazy);
        }
    }

    @Override
    public final Object get(Class anInterface) {
        return ProviderInstance.get(this, anInterface);
    }

    /**
     * 急切地初始化被指定为热切实例化的组件。
     *
     * @param runsInForeground 为 true 时，部分组件也会被急切初始化
     */
    public final void initializeEagerComponents(boolean runsInForeground) {
        for (Component<?> component : components) {
            // A component counts as eager if it is always eager, or if it is eager in the default
            // app and runsInForeground is true. With false, only ALWAYS_EAGER components are built
            // here. Any one provided interface suffices because they all share one Lazy.
            if (component.isAlwaysEager()
                    || (component.isEagerInDefaultApp() && runsInForeground)) {
                // 急切地获取组件
                this.get(component.getProvidedInterfaces().iterator().next());
            }
        }
        // Opened last, so events fired by eager factories wait in the queue instead of being
        // dispatched early.
        this.eventBus.enablePublishingAndFlushPending();
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Returns null for an interface that no component provides, because the map lookup finds
        // nothing.
        return (Provider<T>) lazyInstances.get(anInterface);
    }
}
