// Stand-in for the jxl base class the bundled copy's EmptyStyle extends (no members used).
package model;

public class Component {
}
