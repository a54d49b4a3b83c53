/*
 * Holds the server code that MelteFenManager treats as an expired token.
 */
package com.meltefen.ad.module;

public class ErrorCode {
    /**
     * token过期
     */
    public static final int TOKEN_OVERDUE = 301;
}
