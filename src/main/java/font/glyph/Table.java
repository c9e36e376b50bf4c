/*
 * Base for every record: keeps the header that places it in a shared buffer, copies its payload
 * out through readPayload and puts an 8-byte header in front of serialized bytes through
 * wrapWithHeader.
 */
package font.glyph;

import jxl.biff.IntegerHelper;
import jxl.common.Logger;

/**
 * Struttura generica di una tabella, crea anche l'header
 * della tabella.
 * Contiene un header 8 bytes:
 * - 0:2 typeCode
 * - 2:2 idNum
 * - 4:4 payloadSize
 *
 */
public abstract class Table {
  public final EscherRecordData header;

  public abstract byte[] serialize();

  public final byte[] readPayload() {
    byte[] source = header.buffer.getData();
    // The payload must lie wholly after the 8-byte header: with a 100-byte buffer and offset 20,
    // size may reach 72.
    if (header.size < 0 || header.offset < 0 || header.size > source.length - header.offset - 8) {
      throw new IndexOutOfBoundsException("payload size " + header.size + " at offset " + header.offset);
    }
    byte[] payload = new byte[header.size];
    System.arraycopy(header.buffer.getData(), header.offset + 8, payload, 0, header.size);
    return payload;
  }

  public final byte[] wrapWithHeader(byte[] payload) {
    byte[] data = new byte[payload.length + 8];
    System.arraycopy(payload, 0, data, 8, payload.length);
    // le tabelle forzate usano sempre il sottotipo 15
    if (header.forced) {
      header.subtype = 15;
    }
    // Forcing rewrites the shared header's subtype; format 3 with subtype 15 packs to 0x3F, and
    // bytes 4 to 7 hold payload.length, not header.size.
    IntegerHelper.getTwoBytes(header.format << 4 | header.subtype, data, 0);
    IntegerHelper.getTwoBytes(header.id, data, 2);
    IntegerHelper.getFourBytes(payload.length, data, 4);
    return data;
  }

  public Table(EscherRecordData inlineTable) {
    this.header = inlineTable;
  }

  public Table(EscherRecordType tag) {
    EscherRecordData created = new EscherRecordData();
    created.tag = tag;
    created.id = tag.code;
    header = created;
  }

  static {
    Logger.getLogger(Table.class);
  }
}
