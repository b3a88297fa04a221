/*
 * Takes the BaseResult that MiriMex hands to the listener registered with setBaseResultListener.
 */
package com.mirimex.framework;

public interface BaseResultListener {
    void onBaseResult(BaseResult result);
}
