/** The connector an app gets. */
package com.google.firebase.analytics.connector;

/**
 * Declares nothing; the tests compare connectors only by identity.
 */
public interface AnalyticsConnector {}
