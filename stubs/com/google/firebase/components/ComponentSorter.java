/*
 * Stand-in for the Firebase component sorter.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ComponentSorter {

    private ComponentSorter() {
    }

    /**
     * Orders the components so that each comes after the providers of its dependencies; a cycle is
     * refused with a {@link DependencyException}.
     */
    static List<Component<?>> sort(List<Component<?>> components) {
        Map<Class<?>, Component<?>> providers = new HashMap<>();
        for (Component<?> component : components) {
            for (Class<?> anInterface : component.getProvidedInterfaces()) {
                providers.put(anInterface, component);
            }
        }
        List<Component<?>> sorted = new ArrayList<>();
        Set<Component<?>> visiting = new HashSet<>();
        for (Component<?> component : components) {
            visit(component, providers, visiting, sorted);
        }
        return sorted;
    }

    private static void visit(Component<?> component, Map<Class<?>, Component<?>> providers,
                              Set<Component<?>> visiting, List<Component<?>> sorted) {
        if (sorted.contains(component)) {
            return;
        }
        if (!visiting.add(component)) {
            // This stub throws a plain DependencyException naming only the component it reached
            // twice. Firebase throws its DependencyCycleException subclass instead.
            throw new DependencyException("Dependency cycle detected: " + component);
        }
        for (Dependency dependency : component.getDependencies()) {
            Component<?> provider = providers.get(dependency.getInterface());
            if (provider != null) {
                visit(provider, providers, visiting, sorted);
            }
        }
        visiting.remove(component);
        sorted.add(component);
    }
}
