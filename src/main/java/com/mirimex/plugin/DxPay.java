package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PayParams;

/**
 * The game's calls to the pay plugin; the result (2001) comes back through setListener.
 */
public class DxPay extends DxListenerBase {
    private static DxPay instance;

    public static DxPay getInstance() {
        if (instance == null) {
            instance = new DxPay();
        }
        return instance;
    }

    /**
     * The track plugins hear of the pay first (start event 9), then the pay plugin is asked.
     */
    public void pay(PayParams payParams) {
        CustomData params = new CustomData();
        params.put("payParams", payParams);
        DxTrack.getInstance().onStartEvent(9, params);
        MiriMex.getInstance().invokePluginMethod(IPlugin.PLUGIN_TYPE_PAY, "pay", params);
    }
}
