/*
 * Stand-in for the Firebase event subscriber (obfuscated as com.google.firebase.b.d).
 */
package com.google.firebase.b;

import java.util.concurrent.Executor;

public interface d {
    <T> void a(Class<T> type, Executor executor, b<? super T> handler);
}
