/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.shareboard.SnsPlatform (not served by any
 * Maven registry): a button of the share board; the app reads its keyword.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
