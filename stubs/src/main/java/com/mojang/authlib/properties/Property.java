// Stand-in for Mojang authlib's API, written for this project's tests/console.
package com.mojang.authlib.properties;

import java.util.Objects;

/** A named profile property (e.g. "textures"), optionally signed. */
public class Property {

    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value) {
        this(name, value, null);
    }

    public Property(String name, String value, String signature) {
        this.name = Objects.requireNonNull(name, "name");
        this.value = Objects.requireNonNull(value, "value");
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }

    public boolean hasSignature() {
        return signature != null;
    }

    @Override
    public String toString() {
        return "Property{" + name + "=" + value + (signature == null ? "" : ", signed") + "}";
    }
}
