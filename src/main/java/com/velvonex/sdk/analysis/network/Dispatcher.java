package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Caps how many RequestTasks run at once and queues the rest. enqueue starts a task on the cached
 * pool while fewer than maxRequests are running; otherwise it parks the task in readyAsyncCalls.
 * When a task finishes, its slot is freed and promoteCalls moves waiting tasks into the running
 * deque until the cap is reached again. Both deques are only touched while the Dispatcher lock is
 * held.
 */
public class Dispatcher {
    private int maxRequests = 64;

    private final Deque<RequestTask> readyAsyncCalls = new ArrayDeque<>();
    private final Deque<RequestTask> runningAsyncCalls = new ArrayDeque<>();

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private void promoteCalls() {
        if (runningAsyncCalls.size() >= maxRequests) {
            return;
        }
        
        if (readyAsyncCalls.isEmpty()) {
            return; // No ready calls to promote.
        }

        for (Iterator<RequestTask> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            RequestTask call = i.next();
            
            if (!readyAsyncCalls.remove(call)) {
		        throw new AssertionError("Call wasn't in-flight!");
            }
            runningAsyncCalls.add(call);
            Log.d("requestTask从等待队列被调起：" + call);
            // Promoted tasks run on executorService too, like those that enqueue starts.
            call.executeOnExecutor(executorService);

            if (runningAsyncCalls.size() >= maxRequests) {
                return; // Reached max capacity.
            }
        }
    }

    synchronized void enqueue(RequestTask call) {
        if (runningAsyncCalls.size() < maxRequests) {
            runningAsyncCalls.add(call);
            call.executeOnExecutor(executorService);
        } else {
            Log.d("请求数目已经达到最大值，存入预备队列");
            readyAsyncCalls.add(call);
        }
    }

    void finished(RequestTask call) {
        synchronized (this) {
            // Every task that reaches here must have been added to runningAsyncCalls by enqueue or
            // by promoteCalls.
            if (!runningAsyncCalls.remove(call)) 
                throw new AssertionError("Call wasn't in-flight!");
            promoteCalls();
        }
    }
    
}
