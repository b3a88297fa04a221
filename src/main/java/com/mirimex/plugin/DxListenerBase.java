package com.mirimex.plugin;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.BaseResultListener;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexListener;

/**
 * Hands each MiriMex result to the listener that the game set; a later setListener replaces it.
 */
public abstract class DxListenerBase implements BaseResultListener {
    private MiriMexListener listener;

    public void setListener(MiriMexListener listener) {
        this.listener = listener;
        MiriMex.getInstance().setBaseResultListener(this);
    }

    @Override
    public void onBaseResult(BaseResult result) {
        if (listener != null) {
            listener.onResult(result.getType(), result.getCode(), result.getMsg(), result.getData());
        }
    }
}
