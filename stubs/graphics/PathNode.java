// Stand-in for androidx.core.graphics.PathParser.PathDataNode (as the bundled copy in
// SharedUtils.kt names it): one command of SVG path data and its parameters. toPath forwards to
// the served PathParser.
package graphics;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public final class PathNode {
    public char type;
    public float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode other) {
        this.type = other.type;
        this.params = other.params.clone();
    }

    public static void toPath(PathNode[] nodes, Path path) {
        StringBuilder sb = new StringBuilder();
        for (PathNode node : nodes) {
            sb.append(node.type);
            for (int i = 0; i < node.params.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(node.params[i]);
            }
        }
        PathParser.PathDataNode.nodesToPath(PathParser.createNodesFromPathData(sb.toString()), path);
    }
}
