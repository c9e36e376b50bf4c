// Stand-in for the static logger set-up of the jxl drawing classes (as the bundled JExcelAPI copy
// names it).
package boot;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void init() {
        jxl.common.Logger.getLogger(Bootstrap.class);
    }
}
