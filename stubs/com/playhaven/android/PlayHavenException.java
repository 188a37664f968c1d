package com.playhaven.android;

/**
 * Stand-in for the PlayHaven SDK's checked exception, which PlayHaven.configure declares.
 */
public class PlayHavenException extends Exception {
}
