package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ComponentRuntime implements ComponentContainer {

    private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();

    private final List<Component<?>> components;

    private final EventBus eventBus;

    /**
     * 构造函数，参数为初始化所需的组件。
     */
    public ComponentRuntime(
            Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... components) {
        this.eventBus = new EventBus(executor);
        List<Component<?>> allComponents = new ArrayList<>();
        allComponents.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            allComponents.addAll(registrar.getComponents());
        }
        Collections.addAll(allComponents, components);
        this.components = Collections.unmodifiableList(ComponentSorter.sortByDependencies(allComponents));
        for (Component<?> component : this.components) {
            this.register(component);
        }
        validateDependencies();
    }

    // 检查所有必需的依赖是否都有提供者
    private void validateDependencies() {
        for (Component<?> component : components) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !lazyInstanceMap.containsKey(dependency.getInterface())) {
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
        Lazy<T> lazy = new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));
        for (Class<? super T> anInterface : component.getProvidedInterfaces()) {
            lazyInstanceMap.put(anInterface, lazy);
        }
    }

    @Override
    public final Object get(Class anInterface) {
        return InstanceLookup.fromProvider(this, anInterface);
    }

    /**
     * 急切地初始化被指定为热切实例化的组件。
     *
     * @param runsInForeground 为 true 时，部分组件也会被急切初始化
     */
    public final void initializeEagerComponents(boolean runsInForeground) {
        for (Component<?> component : components) {
            if (component.isAlwaysEager()
                    || (component.isEagerInDefaultApp() && runsInForeground)) {
                // 急切地获取组件
                this.get((Class) component.getProvidedInterfaces().iterator().next());
            }
        }
        this.eventBus.enablePublishingAndFlushPending();
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        return (Provider<T>) lazyInstanceMap.get(anInterface);
    }
}
