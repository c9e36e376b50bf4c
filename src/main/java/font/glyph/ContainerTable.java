/*
 * Holds child tables inside one record and fills that list lazily from the record's own buffer the
 * first time the children are requested or serialized. parseChildren walks the bytes after the
 * container's 8-byte header, builds a table type chosen by each child's tag, decodes that type's
 * payload fields and steps to the next child. serialize joins the children's bytes, recursing
 * through nested containers, and prefixes this container's header through wrapWithHeader.
 */
package font.glyph;

import java.util.ArrayList;

import jxl.biff.IntegerHelper;
import jxl.biff.StringHelper;
import jxl.common.Logger;

/**
 * Tabella contenitore di altre tabelle.
 *
 */
public class ContainerTable extends Table {
  /**
   * Guards the lazy parse: serialize and getChildren call parseChildren only while this is false,
   * and parseChildren sets it only after the whole region is read.
   */
  public boolean parsed = false;
  public final ArrayList<Table> children = new ArrayList<>();

  /**
   * Marks the header forced, so wrapWithHeader writes subtype 15 for this container whatever the
   * header held.
   */
  public ContainerTable(EscherRecordType tag) {
    super(tag);
    header.forced = true;
  }

  public ContainerTable(EscherRecordData header) {
    super(header);
  }

  @Override
  public final byte[] serialize() {
    if (!parsed)
      parseChildren();

    byte[] data = new byte[0];
    for (Table child : children) {
      byte[] childData = child.serialize();
      if (childData != null) {
        byte[] joined = new byte[data.length + childData.length];
        System.arraycopy(data, 0, joined, 0, data.length);
        System.arraycopy(childData, 0, joined, data.length, childData.length);
        data = joined;
      }
    }

    return wrapWithHeader(data);
  }

  /**
   * Leaves parsed untouched, so if the buffer has not been parsed yet, a later getChildren or
   * serialize still parses it and appends the records found there after the tables added here.
   */
  public final void addChild(Table table) {
    children.add(table);
  }

  public final Table[] getChildren() {
    if (!parsed)
      parseChildren();
    return children.toArray(new Table[children.size()]);
  }

  /**
   * Each call appends what it reads to children without clearing the list; serialize and
   * getChildren call it only while parsed is false.
   */
  public final void parseChildren() {
    // calcola la regione di parsing
    EscherRecordData parent = header;
    // Children start after the container's own 8-byte header and end at its payload end, cut short
    // by the enclosing limit; a container at offset 100 with size 40 scans from 108 up to 148.
    int offset = parent.offset + 8;
    int limit = Math.min(
      parent.size + 8 + parent.offset,
      parent.limit);

    while (offset < limit) {
      EscherRecordData recordData = new EscherRecordData(parent.buffer, offset);
      // A negative size is rejected before its child is built, ending the parse with an exception
      // and leaving parsed false.
      if (recordData.size < 0) {
        throw new IndexOutOfBoundsException("table size " + recordData.size + " at offset " + offset);
      }
      EscherRecordType tag = recordData.tag();

      Table table;
      // interpreta e costruisce la tabella appropriata al tag
      if (tag == EscherRecordType.DGG) {
        Dgg dgg = new Dgg(recordData);

        dgg.entries = new ArrayList<>();
        final byte[] payload = dgg.readPayload();

        // i byte 0-3 e 12-15 non vengono usati
        dgg.count = IntegerHelper.getInt(payload[4], payload[5], payload[6], payload[7]);
        dgg.size = IntegerHelper.getInt(payload[8], payload[9], payload[10], payload[11]);
        // The count must fit the payload, which has 16 fixed bytes and then 4 per entry, so a
        // 24-byte payload allows at most 2 entries.
        if (dgg.count < 0 || dgg.count > (payload.length - 16) / 4) {
          throw new IndexOutOfBoundsException("entry count " + dgg.count);
        }

        int position = 16;
        for (int entry = 0; entry < dgg.count; entry++) {
          int letter = IntegerHelper.getInt(payload[position], payload[position + 1]);
          int number = IntegerHelper.getInt(payload[position + 2], payload[position + 3]);

          DggCluster cluster = new DggCluster(letter, number);
          dgg.entries.add(cluster);
          position += 4;
        }

        table = dgg;
      }
      else if (tag == EscherRecordType.DG) {
        Dg dg = new Dg(recordData);

        byte[] payload = dg.readPayload();
        dg.width = IntegerHelper.getInt(payload[0], payload[1], payload[2], payload[3]);
        dg.height = IntegerHelper.getInt(payload[4], payload[5], payload[6], payload[7]);

        table = dg;
      }
      else if (tag == EscherRecordType.CLIENT_TEXT_BOX) {
        ClientTextBox textBox = new ClientTextBox(recordData);
        textBox.value = recordData.format;

        table = textBox;
      }
      else if (tag == EscherRecordType.CLIENT_DATA) {
        table = new ClientData(recordData);
      }
      else if (tag == EscherRecordType.SP_CONTAINER) {
        table = new SpContainer(recordData);
      }
      else if (tag == EscherRecordType.SPGR_CONTAINER) {
        table = new SpgrContainer(recordData);
      }
      else if (tag == EscherRecordType.SP) {
        Sp sp = new Sp(recordData);
        sp.kind = recordData.format;

        byte[] payload = sp.readPayload();
        sp.first = IntegerHelper.getInt(payload[0], payload[1], payload[2], payload[3]);
        sp.second = IntegerHelper.getInt(payload[4], payload[5], payload[6], payload[7]);

        table = sp;
      }
      else if (tag == EscherRecordType.CLIENT_ANCHOR) {
        ClientAnchor anchor = new ClientAnchor(recordData);

        byte[] payload = anchor.readPayload();
        // Each scale and skew is a 2-byte whole part plus a 2-byte fraction, divided by 1024 for
        // scales and by 256 for skews; whole part 2 with fraction 512 gives a scaleX of 2.5.
        anchor.unitsPerEm = IntegerHelper.getInt(payload[0], payload[1]);
        anchor.scaleX = IntegerHelper.getInt(payload[2], payload[3]);
        anchor.scaleX += IntegerHelper.getInt(payload[4], payload[5]) / 1024.0;
        anchor.skewX = IntegerHelper.getInt(payload[6], payload[7]);
        anchor.skewX += IntegerHelper.getInt(payload[8], payload[9]) / 256.0;
        anchor.scaleY = IntegerHelper.getInt(payload[10], payload[11]);
        anchor.scaleY += IntegerHelper.getInt(payload[12], payload[13]) / 1024.0;
        anchor.skewY = IntegerHelper.getInt(payload[14], payload[15]);
        anchor.skewY += IntegerHelper.getInt(payload[16], payload[17]) / 256.0;

        table = anchor;
      }
      else if (tag == EscherRecordType.UNDEFINED) {
        table = new UndefinedRecord(recordData);
      }
      else if (tag == EscherRecordType.BSE) {
        BlipStoreEntry blipStoreEntry = new BlipStoreEntry(recordData);
        int format = recordData.format;
        // livello con il codice indicato, altrimenti quello predefinito
        BlipType blipType = BlipType.DEFAULT;
        for (BlipType candidate : BlipType.VALUES) {
          if (candidate.code == format) {
            blipType = candidate;
            break;
          }
        }
        blipStoreEntry.level = blipType;
        blipStoreEntry.compact = false;

        byte[] payload = blipStoreEntry.readPayload();
        blipStoreEntry.offset = IntegerHelper.getInt(payload[24], payload[25], payload[26], payload[27]);

        table = blipStoreEntry;
      }
      else if (tag == EscherRecordType.OPT) {
        Opt opt = new Opt(recordData);
        opt.count = recordData.format;
        opt.list = new ArrayList<>();

        byte[] payload = opt.readPayload();
        int position = 0;

        for (int entry = 0; entry < opt.count; entry++) {
          // Each entry is 6 bytes: a 2-byte key whose low 14 bits become the property id and whose
          // two top bits become flags, then a 4-byte length; key 0x8004 gives id 4 with only the
          // 0x8000 flag set.
          int kwl = IntegerHelper.getInt(payload[position], payload[position + 1]);
          int length = IntegerHelper.getInt(payload[position + 2], payload[position + 3], payload[position + 4], payload[position + 5]);

          OptProperty property = new OptProperty(kwl & 0x3FFF, length,
            ((kwl & 0x4000) != 0), ((kwl & 0x8000) != 0));
          position += 6;

          opt.list.add(property);
        }

        // i dati compressi seguono la lista delle voci
        for (OptProperty property : opt.list) {
          if (property.compressed) {
            // Compressed data is consumed in list order from where the entry table ended, position
            // 18 after three entries; a length running past the payload end throws, and the string
            // is read as length / 2 characters.
            if (property.length < 0 || property.length > payload.length - position) {
              throw new IndexOutOfBoundsException("entry length " + property.length + " at position " + position);
            }
            property.data = StringHelper.getUnicodeString(payload, property.length / 2, position);
            position += property.length;
          }
        }

        table = opt;
      }
      else if (tag == EscherRecordType.SPGR) {
        table = new Spgr(recordData);
      }
      else if (tag == EscherRecordType.SPLIT_MENU_COLORS) {
        table = new SplitMenuColors(recordData);
      }
      else {
        table = new UnknownRecord(recordData);
      }

      children.add(table);
      // Steps over the child's 8-byte header and its payload; table.header is the recordData built
      // above, so its size drives the walk for every tag.
      offset += table.header.size + 8;
    }

    parsed = true;
  }

  static {
    Logger.getLogger(ContainerTable.class);
  }
}
