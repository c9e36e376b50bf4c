// Stand-in for the jxl marker interface the bundled copy's NamedStyle/StyleListener implement (no
// members used).
package model;

public interface Entry {
}
