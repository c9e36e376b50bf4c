/*
 * Byte sink contract: append bytes, overwrite at a position, report the current position, copy
 * everything to a file stream and close.
 */
package protocol.packets;

import java.io.FileOutputStream;
import java.io.IOException;

public interface BinaryWriter {
   int getPosition();

   void close() throws IOException;

   void write(byte[] data);

   void writeAt(int position, byte[] data);

   void writeTo(FileOutputStream out) throws IOException;
}
