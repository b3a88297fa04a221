package com.mirimex.plugin;

/**
 * The game's listener for results that belong to no plugin, such as init (type 1).
 */
public class DxDefault extends DxListenerBase {
    private static DxDefault instance;

    public static DxDefault getInstance() {
        if (instance == null) {
            instance = new DxDefault();
        }
        return instance;
    }
}
