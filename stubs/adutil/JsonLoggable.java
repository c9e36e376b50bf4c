// Stand-in for the Google Mobile Ads request-log entry (not served): writes itself as JSON.
package adutil;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonLoggable {
    void writeJson(JsonWriter writer) throws IOException;
}
