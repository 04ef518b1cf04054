/*
 * Stand-in for the Firebase analytics connector type.
 */
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
