/*
 * Stand-in for the platform's distributed lock, not the application's code: an in-process lock
 * per key, held from a successful tryLock until close.
 */
package kd.bos.dlock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class DLock implements AutoCloseable {

    private static final Map<String, Semaphore> LOCKS = new ConcurrentHashMap<>();

    private final Semaphore lock;
    private boolean held;

    private DLock(Semaphore lock) {
        this.lock = lock;
    }

    public static DLock create(String key) {
        return new DLock(LOCKS.computeIfAbsent(key, k -> new Semaphore(1)));
    }

    public boolean tryLock(long timeoutMillis) {
        try {
            held = lock.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return held;
    }

    @Override
    public void close() {
        if (held) {
            held = false;
            lock.release();
        }
    }
}
