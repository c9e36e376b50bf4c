/*
 * A property reference built over a context element; invoke returns the simple class name of the
 * object held in field k. Equality, hashing and the string form are written here directly,
 * comparing the value from b(), fields m and n, and field k. getReflected stands in for a
 * reflected view and falls back to this object itself.
 */
package coroutines.core;

import coroutines.internal.DebugStrings;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.util.CommonHelpers;

public final class PropertyReferenceImpl extends t8.b_2 implements Function0, x8.a_2 {
    public final boolean noReflection;

    public PropertyReferenceImpl(ContextElement contextElement) {
        // Passes DebugStrings, the name classSimpleName and its JVM signature to the superclass;
        // noReflection is then fixed to false.
        super(contextElement, DebugStrings.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
        this.noReflection = false;
    }

    @Override
    public final Object invoke() {
        return this.k.getClass().getSimpleName();
    }

    /**
     * With noReflection false, the first call stores this object in j and returns it, so later
     * calls return the same object; a different result comes back only if j already held another
     * object.
     */
    public final x8.a_2 getReflected() {
        if (this.noReflection) {
            return this;
        }
        x8.a_2 reflected = this.j;
        if (reflected == null) {
            t8.l_2.a.getClass();
            this.j = this;
            return this;
        }
        return reflected;
    }

    @Override
    public final boolean equals(Object obj) {
        t8.b_2 propertyReference;
        // Two instances are equal when b(), m, n and k all match; any other x8.a_2 decides by
        // comparing itself against this object's getReflected result.
        if (obj != this) {
            if (obj instanceof PropertyReferenceImpl) {
                propertyReference = (PropertyReferenceImpl) obj;
                if (b().equals(propertyReference.b()) && this.m.equals(propertyReference.m) && this.n.equals(propertyReference.n) && Intrinsics.areEqual(this.k, propertyReference.k)) {
                    return true;
                }
            } else if (obj instanceof x8.a_2) {
                return obj.equals(getReflected());
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines b(), m and n with a multiplier of 31 but leaves out k, so objects equal by
        // equals still share a hash.
        return this.n.hashCode() + ((this.m.hashCode() + (b().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        x8.a_2 reflected = getReflected();
        // When getReflected returns this object, the text is built from the property prefix, field
        // m and a note that Kotlin reflection is not available.
        if (reflected != this) {
            return reflected.toString();
        }
        StringBuilder sb = new StringBuilder("property ");
        return CommonHelpers.appendAndBuild(this.m, " (Kotlin reflection is not available)", sb);
    }
}
