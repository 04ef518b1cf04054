package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class l implements b {

    private final Map<Class<?>, p<?>> b = new HashMap<>();

    private final List<a_2<?>> a;

    private final n c_3;

    /**
     * 构造函数，参数为初始化所需的组件。
     */
    public l(
            Executor executor, Iterable<e> registrars, a_2<?>... components) {
        this.c_3 = new n(executor);
        List<a_2<?>> components1 = new ArrayList<>();
        components1.add(a_2.a(c_3, n.class, com.google.firebase.b.d.class, com.google.firebase.b.c.class));
        for (e registrar : registrars) {
            components1.addAll(registrar.getComponents());
        }
        Collections.addAll(components1, components);
        a = Collections.unmodifiableList(m.a(components1));
        for (a_2<?> component : a) {
            this.a(component);
        }
        a();
    }

    // 检查所有必需的依赖是否都有提供者
    private void a() {
        for (a_2<?> component : a) {
            for (f dependency : component.b()) {
                if (dependency.b() && !b.containsKey(dependency.a())) {
                    throw new i(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependency.a()));
                }
            }
        }
    }

    // 为组件提供的每个接口登记同一个延迟实例
    private <T> void a(a_2<T> component) {
        p<T> object = new p<>(component.c(), new r(component, this));
        for (Class<? super T> anInterface : component.a()) {
            b.put(anInterface, object);
        }
    }

    @Override
    public final Object a(Class anInterface) {
        return c.a(this, anInterface);
    }

    /**
     * 急切地初始化被指定为热切实例化的组件。
     *
     * @param runsInForeground 为 true 时，部分组件也会被急切初始化
     */
    public final void a(boolean runsInForeground) {
        for (a_2<?> component : a) {
            if (component.e()
                    || (component.f() && runsInForeground)) {
                // 急切地获取组件
                this.a((Class) component.a().iterator().next());
            }
        }
        this.c_3.a();
    }

    @Override
    public final <T> com.google.firebase.c.a_2<T> b(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        return (com.google.firebase.c.a_2<T>) b.get(anInterface);
    }
}
