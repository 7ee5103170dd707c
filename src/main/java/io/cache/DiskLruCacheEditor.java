package io.cache;

import M0.a_2;
import M0.b_2;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.ActiveResources;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.EngineResource;
import com.bumptech.glide.load.engine.Resource;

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
        ((DiskLruCache) this.owner).completeEdit(this, false);
    }

    public synchronized void activate(Key key, EngineResource resource) {
        ActiveResources.ResourceWeakReference reference = new ActiveResources.ResourceWeakReference(key, resource, (ReferenceQueue) this.referenceQueue, this.retainResources);
        ActiveResources.ResourceWeakReference previous = (ActiveResources.ResourceWeakReference) ((HashMap) this.activeResources).put(key, reference);
        if (previous != null) {
            // Clearing resource makes cleanupActiveReference return early for the replaced
            // reference, so it is never passed back to the owner.
            previous.resource = null;
            previous.clear();
        }
    }

    public void cleanupActiveReference(ActiveResources.ResourceWeakReference reference) {
        Resource resource;
        synchronized (this) {
            ((HashMap) this.activeResources).remove(reference.key);
            // Only cacheable references with a non-null resource are handed on. The handoff
            // happens outside the lock.
            if (!reference.isCacheable || (resource = reference.resource) == null) {
                return;
            }
        }
        ((Engine) ((EngineResource.ResourceListener) this.owner)).onResourceReleased(reference.key, new EngineResource(resource, true, false, reference.key, (EngineResource.ResourceListener) this.owner));
    }

    public File getFile() {
        synchronized (((DiskLruCache) this.owner)) {
            DiskLruCache.Entry entry = (DiskLruCache.Entry) this.activeResources;
            // Only the editor currently registered on the entry may get its file.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // Slot 0 is flagged while entry.readable is false. The array exists only when
            // entry.readable was false at construction.
            if (!entry.readable) {
                ((boolean[]) this.referenceQueue)[0] = true;
            }
            File file = entry.dirtyFiles[0];
            ((DiskLruCache) this.owner).getDirectory().mkdirs();
            return file;
        }
    }

    public DiskLruCacheEditor(DiskLruCache cache, DiskLruCache.Entry entry) {
        this.owner = cache;
        this.activeResources = entry;
        this.referenceQueue = entry.readable ? null : new boolean[cache.valueCount];
    }
}
