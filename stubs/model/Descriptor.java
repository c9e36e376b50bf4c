// Stand-in for the jxl marker interface the bundled copy's StyleSize extends (no members used).
package model;

public interface Descriptor {
}
