/*
 * An empty marker type that several callback interfaces extend to share one supertype.
 */
package com.meltefen.listener;

public interface AdBaseListener {
}
