// Stand-in for androidx.lifecycle.Observer as the bundled AndroidX copy (ActionHandler) implements
// it under its R8 name: a() = onChanged.
package androidx.lifecycle;

public interface f0_2 {
    void a(Object value);
}
