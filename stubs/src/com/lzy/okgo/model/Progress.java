/* Stand-in for the OkGo library: download progress. */
package com.lzy.okgo.model;

/**
 * The library's Progress carries more fields.
 */
public class Progress {

    /** 0 to 1. */
    public float fraction;
}
