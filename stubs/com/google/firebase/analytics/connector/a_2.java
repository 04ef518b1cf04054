/*
 * Stand-in for the Firebase analytics connector type (obfuscated as
 * com.google.firebase.analytics.connector.a_2).
 */
package com.google.firebase.analytics.connector;

public interface a_2 {
}
