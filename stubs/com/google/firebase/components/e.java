/*
 * Stand-in for a Firebase component registrar (obfuscated as com.google.firebase.components.e).
 */
package com.google.firebase.components;

import java.util.List;

public interface e {
    List<a_2<?>> getComponents();
}
