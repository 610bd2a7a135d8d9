/*
 * Weakly references a Throwable, optionally registered with a reference queue, while keeping
 * hashing and equality usable after the referent is collected. The identity hash is captured at
 * construction, so hashCode never changes, and equals matches two references holding the same
 * throwable instance.
 */
package crypto.keys;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        // Null is rejected because the identity hash taken next needs a real referent.
        Objects.requireNonNull(throwable, "The referent cannot be null");
        this.identityHash = System.identityHashCode(throwable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == ThrowableWeakReference.class) {
            if (this == obj) {
                return true;
            }
            ThrowableWeakReference throwableWeakReference = (ThrowableWeakReference) obj;
            // After both referents are cleared, get() is null on each, so two cleared references
            // with equal hashes compare equal.
            if (this.identityHash == throwableWeakReference.identityHash && get() == throwableWeakReference.get()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
