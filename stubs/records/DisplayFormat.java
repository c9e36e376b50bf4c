// Stand-in for jxl.biff.DisplayFormat: a number format of a cell style.
package records;

public interface DisplayFormat {
    void initialize(int flags);

    int getFormatIndex();

    boolean isInitialized();

    boolean isBuiltIn();
}
