/*
 * Builds the static factories list once at class load, from a fixed one-element array holding a
 * DefaultMainDispatcherFactory rather than from a service lookup.
 */
package coroutines.core;

import coroutines.dispatchers.DefaultMainDispatcherFactory;
import kotlin.sequences.SequencesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final List factories;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new DefaultMainDispatcherFactory[]{new DefaultMainDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            // Any failure while building the iterator surfaces as a ServiceConfigurationError that
            // carries the original cause and message.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        Intrinsics.checkNotNullParameter(it, "<this>");
        // constrainOnce makes the sequence single-use, and toList consumes it immediately into the
        // list.
        factories = SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(it)));
    }
}
