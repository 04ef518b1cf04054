/*
 * Stand-in for the Firebase component sorter (obfuscated as com.google.firebase.components.m).
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class m {

    private m() {
    }

    /**
     * Orders the components so that each comes after the providers of its dependencies; a cycle is
     * refused with an {@link i}.
     */
    static List<a_2<?>> a(List<a_2<?>> components) {
        Map<Class<?>, a_2<?>> providers = new HashMap<>();
        for (a_2<?> component : components) {
            for (Class<?> anInterface : component.a()) {
                providers.put(anInterface, component);
            }
        }
        List<a_2<?>> sorted = new ArrayList<>();
        Set<a_2<?>> visiting = new HashSet<>();
        for (a_2<?> component : components) {
            visit(component, providers, visiting, sorted);
        }
        return sorted;
    }

    private static void visit(a_2<?> component, Map<Class<?>, a_2<?>> providers,
                              Set<a_2<?>> visiting, List<a_2<?>> sorted) {
        if (sorted.contains(component)) {
            return;
        }
        if (!visiting.add(component)) {
            throw new i("Dependency cycle detected: " + component);
        }
        for (f dependency : component.b()) {
            a_2<?> provider = providers.get(dependency.a());
            if (provider != null) {
                visit(provider, providers, visiting, sorted);
            }
        }
        visiting.remove(component);
        sorted.add(component);
    }
}
