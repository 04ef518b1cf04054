package com.solvoza.appsgiveaway.marketing;

/**
 * Made once per process by MyApplication; holds no marketing state of its own yet.
 */
public class MarketingHelper {
}
