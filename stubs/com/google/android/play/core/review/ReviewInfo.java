/*
 * Stand-in for Play Core's ReviewInfo: a granted review request.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
