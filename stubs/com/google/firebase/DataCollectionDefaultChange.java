/*
 * Stand-in for the payload of Firebase's data-collection change event.
 */
package com.google.firebase;

public class DataCollectionDefaultChange {
    /** Whether data collection is now on. */
    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
