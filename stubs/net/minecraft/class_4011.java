/* Stand-in for Minecraft (intermediary class_4011, ResourceReload): progress of a resource reload backed by a future. */
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class class_4011 {
    private final CompletableFuture<?> future;
    private volatile float progress;

    public class_4011(CompletableFuture<?> future) {
        this.future = future;
        future.whenComplete((v, t) -> progress = 1.0f);
    }

    /** Host: report partial progress (0..1). */
    public void setProgress(float progress) { this.progress = Math.max(0f, Math.min(1f, progress)); }

    /** getProgress */
    public float method_18229() { return progress; }

    /** isComplete */
    public boolean method_18787() { return future.isDone(); }

    /** throwException: rethrows a failure of the reload. */
    public void method_18849() {
        if (future.isCompletedExceptionally()) {
            try { future.join(); } catch (CompletionException e) { throw e; }
        }
    }
}
