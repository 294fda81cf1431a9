// Stand-in for Mojang authlib's API, written for this project's tests/console.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Multimap of property name to properties; a name may hold several properties. */
public class PropertyMap {

    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public synchronized boolean put(String name, Property property) {
        return map.computeIfAbsent(name, k -> new ArrayList<>()).add(property);
    }

    /**
     * Gives an unmodifiable copy, unlike authlib's Guava-backed map, whose get returns a live view
     * that takes additions.
     */
    public synchronized Collection<Property> get(String name) {
        List<Property> list = map.get(name);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    public synchronized Collection<Property> removeAll(String name) {
        List<Property> list = map.remove(name);
        return list == null ? Collections.emptyList() : list;
    }

    public synchronized boolean containsKey(String name) {
        return map.containsKey(name);
    }

    public synchronized Set<String> keySet() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(map.keySet()));
    }

    public synchronized Collection<Property> values() {
        List<Property> all = new ArrayList<>();
        map.values().forEach(all::addAll);
        return all;
    }

    public synchronized int size() {
        int n = 0;
        for (List<Property> list : map.values()) n += list.size();
        return n;
    }

    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }
}
