package com.mirimex.framework;

/**
 * The game's view of a result: type, code, message and data of a BaseResult.
 */
public interface MiriMexListener {
    void onResult(int nResult, int nCode, String strMsg, CustomData data);
}
