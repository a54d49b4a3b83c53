/*
 * A callback type for native ads that adds nothing to the shared marker supertype.
 */
package com.meltefen.listener;

public interface NeoNativeAdListener extends AdBaseListener {
}
