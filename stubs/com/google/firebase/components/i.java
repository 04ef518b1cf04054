/*
 * Stand-in for the Firebase dependency exception (obfuscated as com.google.firebase.components.i).
 */
package com.google.firebase.components;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
