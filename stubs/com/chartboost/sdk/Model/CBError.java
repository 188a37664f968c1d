package com.chartboost.sdk.Model;

/**
 * Stand-in for Chartboost's error types, which ChartboostDelegate's failure callbacks take.
 */
public class CBError {
	/**
	 * These enums have no constants, unlike Chartboost's.
	 */
	public enum CBImpressionError {
	}

	public enum CBClickError {
	}
}
