package io.cache;

import I0.d_2;
import I0.e_2;

import M0.C_2;
import M0.a_2;
import M0.b_2;
import M0.c_2;
import M0.o;
import M0.v_2;
import M0.w_2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Holds either active resource references or a cache entry being edited, depending on the constructor used.
public final class DiskLruCacheEditor {
    public Object owner;
    public final Object activeResources;
    public boolean retainResources;
    public final Object referenceQueue;

    /**
     * This form makes activeResources a HashMap and referenceQueue a ReferenceQueue. The other
     * constructor stores an entry and a boolean[] there, so each method works only with the form
     * its casts expect.
     */
    public DiskLruCacheEditor() {
        Runnable cleanupTask = new a_2(1, this);
        Executor executor = Executors.newSingleThreadExecutor(new b_2());
        this.activeResources = new HashMap();
        this.referenceQueue = new ReferenceQueue();
        this.retainResources = false;
        // The cleanup task starts immediately on its own single-thread executor.
        executor.execute(cleanupTask);
    }

    public void abort() throws IOException {
        e_2.k((e_2) this.owner, this, false);
    }

    public synchronized void activate(K0.e_2 key, w_2 resource) {
        c_2 reference = new c_2(key, resource, (ReferenceQueue) this.referenceQueue, this.retainResources);
        c_2 previous = (c_2) ((HashMap) this.activeResources).put(key, reference);
        if (previous != null) {
            // Clearing c makes cleanupActiveReference return early for the replaced reference, so
            // it is never passed back to the owner.
            previous.c = null;
            previous.clear();
        }
    }

    public void cleanupActiveReference(c_2 reference) {
        C_2 resource;
        synchronized (this) {
            ((HashMap) this.activeResources).remove(reference.a);
            // Only references with b set and a non-null c are handed on. The handoff happens
            // outside the lock.
            if (!reference.b || (resource = reference.c) == null) {
                return;
            }
        }
        ((o) ((v_2) this.owner)).f(reference.a, new w_2(resource, true, false, reference.a, (v_2) this.owner));
    }

    public File getFile() {
        synchronized (((e_2) this.owner)) {
            d_2 entry = (d_2) this.activeResources;
            // Only the editor currently registered on the entry may get its file.
            if (entry.f != this) {
                throw new IllegalStateException();
            }
            // Slot 0 is flagged while entry.e is false. The array exists only when entry.e was
            // false at construction.
            if (!entry.e) {
                ((boolean[]) this.referenceQueue)[0] = true;
            }
            File file = entry.d[0];
            ((e_2) this.owner).a.mkdirs();
            return file;
        }
    }

    public DiskLruCacheEditor(e_2 cache, d_2 entry) {
        this.owner = cache;
        this.activeResources = entry;
        this.referenceQueue = entry.e ? null : new boolean[cache.g];
    }
}
