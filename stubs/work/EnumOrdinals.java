// Stands in for a WorkManager enum mapping as the bundled build left it: the ordinal of a
// 1-based enum code (0 stands for null and has none).
package work;

public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
