/*
 * Stand-in for the application's thread pools, not the application's code.
 */
package kd.fi.bcm.business.allinone.service.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;

public class ThreadPoolService {

    private static final ExecutorService CHECK_POOL = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "check-runner");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the tasks on the pool, each with the caller's request context, and waits for all of them. */
    public static void runInWaitingCheckThread(IRunner... tasks) {
        RequestContext context = RequestContext.get();
        List<Callable<Object>> calls = new ArrayList<>();
        for (IRunner task : tasks) {
            calls.add(() -> {
                RequestContext.set(context);
                task.run();
                return null;
            });
        }
        try {
            for (Future<Object> done : CHECK_POOL.invokeAll(calls)) {
                done.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
