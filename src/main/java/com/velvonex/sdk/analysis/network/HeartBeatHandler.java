package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

/**
 * Runs one background thread that sends a heartbeat request every five minutes until it is
 * stopped. start replaces any live thread and stores the content that every heartbeat reuses. stop
 * sets the shared flag and interrupts the sleep, which ends the loop at once.
 */
public class HeartBeatHandler {
    private static HeartBeatThread heartBeatThread;
    private static RequestContent requestContent;
    private static boolean stop = false;

    public static void start(RequestContent rc) {
        if (heartBeatThread != null && heartBeatThread.isAlive()) {
            Log.d("heartBeatThread.interrupt.....");
            heartBeatThread.interrupt();
            heartBeatThread = null;
        }

        stop = false;
        requestContent = rc;
        heartBeatThread = new HeartBeatThread();
        heartBeatThread.start();
    }

    public static void stop() {
        stop = true;

        if (heartBeatThread != null) {
            heartBeatThread.interrupt();
            heartBeatThread = null;
        }
    }

    private static class HeartBeatThread extends Thread {
        @Override
        public void run() {
            while (!stop) {
                Log.d("循环心跳包....");
                new HeartbeatTask(requestContent).execute();

                try {
                    // 1000 * 60 * 5 = 300000 ms, which is five minutes between heartbeats.
                    Thread.sleep(1000 * 60 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from start or stop leaves the loop even while stop is still
                    // false.
                    break;
                }
            }
        }
    }
}
