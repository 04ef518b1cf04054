/*
 * Stand-in for the Firebase dependency exception.
 */
package com.google.firebase.components;

public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
