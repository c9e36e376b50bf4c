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
  public boolean parsed = false;
  public final ArrayList<Table> children = new ArrayList<>();

  public ContainerTable(Tag tag) {
    super(tag);
    header.forced = true;
  }

  public ContainerTable(ContactsSearchFragment header) {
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

  public final void addChild(Table table) {
    children.add(table);
  }

  public final Table[] getChildren() {
    if (!parsed)
      parseChildren();
    return children.toArray(new Table[children.size()]);
  }

  public final void parseChildren() {
    // calcola la regione di parsing
    ContactsSearchFragment parent = header;
    int offset = parent.offset + 8;
    int limit = Math.min(
      parent.size + 8 + parent.offset,
      parent.limit);

    while (offset < limit) {
      ContactsSearchFragment contactsSearchFragment = new ContactsSearchFragment(parent.buffer, offset);
      if (contactsSearchFragment.size < 0) {
        throw new IndexOutOfBoundsException("table size " + contactsSearchFragment.size + " at offset " + offset);
      }
      Tag tag = contactsSearchFragment.tag();

      Table tavola;
      // interpreta e costruisce la tabella appropriata al tag
      if (tag == Tag.ITEM_CLICK_LISTENER) {
        ItemClickListener fileRecord = new ItemClickListener(contactsSearchFragment);

        fileRecord.entries = new ArrayList<>();
        final byte[] payload = fileRecord.readPayload();

        // i byte 0-3 e 12-15 non vengono usati
        fileRecord.count = IntegerHelper.getInt(payload[4], payload[5], payload[6], payload[7]);
        fileRecord.size = IntegerHelper.getInt(payload[8], payload[9], payload[10], payload[11]);
        if (fileRecord.count < 0 || fileRecord.count > (payload.length - 16) / 4) {
          throw new IndexOutOfBoundsException("entry count " + fileRecord.count);
        }

        int position = 16;
        for (int entry = 0; entry < fileRecord.count; entry++) {
          int letter = IntegerHelper.getInt(payload[position], payload[position + 1]);
          int number = IntegerHelper.getInt(payload[position + 2], payload[position + 3]);

          ItemLongClickListener itemLongClickListener = new ItemLongClickListener(letter, number);
          fileRecord.entries.add(itemLongClickListener);
          position += 4;
        }

        tavola = fileRecord;
      }
      else if (tag == Tag.DIMENSION) {
        Dimension corners = new Dimension(contactsSearchFragment);

        byte[] payload = corners.readPayload();
        corners.width = IntegerHelper.getInt(payload[0], payload[1], payload[2], payload[3]);
        corners.height = IntegerHelper.getInt(payload[4], payload[5], payload[6], payload[7]);

        tavola = corners;
      }
      else if (tag == Tag.REFERENCE) {
        Reference reference = new Reference(contactsSearchFragment);
        reference.value = contactsSearchFragment.format;

        tavola = reference;
      }
      else if (tag == Tag.PADDING) {
        tavola = new Padding(contactsSearchFragment);
      }
      else if (tag == Tag.SIM_VIEW_HOLDER) {
        tavola = new SimViewHolder(contactsSearchFragment);
      }
      else if (tag == Tag.SIM_CONTACTS_FRAGMENT) {
        tavola = new SimContactsFragment(contactsSearchFragment);
      }
      else if (tag == Tag.MATRIX) {
        Matrix matrix = new Matrix(contactsSearchFragment);
        matrix.kind = contactsSearchFragment.format;

        byte[] payload = matrix.readPayload();
        matrix.first = IntegerHelper.getInt(payload[0], payload[1], payload[2], payload[3]);
        matrix.second = IntegerHelper.getInt(payload[4], payload[5], payload[6], payload[7]);

        tavola = matrix;
      }
      else if (tag == Tag.SCALE) {
        Scale scale = new Scale(contactsSearchFragment);

        byte[] payload = scale.readPayload();
        scale.unitsPerEm = IntegerHelper.getInt(payload[0], payload[1]);
        scale.scaleX = IntegerHelper.getInt(payload[2], payload[3]);
        scale.scaleX += IntegerHelper.getInt(payload[4], payload[5]) / 1024.0;
        scale.skewX = IntegerHelper.getInt(payload[6], payload[7]);
        scale.skewX += IntegerHelper.getInt(payload[8], payload[9]) / 256.0;
        scale.scaleY = IntegerHelper.getInt(payload[10], payload[11]);
        scale.scaleY += IntegerHelper.getInt(payload[12], payload[13]) / 1024.0;
        scale.skewY = IntegerHelper.getInt(payload[14], payload[15]);
        scale.skewY += IntegerHelper.getInt(payload[16], payload[17]) / 256.0;

        tavola = scale;
      }
      else if (tag == Tag.DELETE_CONTACT_LISTENER) {
        tavola = new DeleteContactListener(contactsSearchFragment);
      }
      else if (tag == Tag.COPY_CONTACTS_TASK) {
        CopyContactsTask copyTask = new CopyContactsTask(contactsSearchFragment);
        int format = contactsSearchFragment.format;
        // livello con il codice indicato, altrimenti quello predefinito
        Level level = Level.DEFAULT;
        for (Level candidate : Level.VALUES) {
          if (candidate.code == format) {
            level = candidate;
            break;
          }
        }
        copyTask.level = level;
        copyTask.compact = false;

        byte[] payload = copyTask.readPayload();
        copyTask.offset = IntegerHelper.getInt(payload[24], payload[25], payload[26], payload[27]);

        tavola = copyTask;
      }
      else if (tag == Tag.ENTRIES) {
        Entries sequence = new Entries(contactsSearchFragment);
        sequence.count = contactsSearchFragment.format;
        sequence.list = new ArrayList<>();

        byte[] payload = sequence.readPayload();
        int position = 0;

        for (int entry = 0; entry < sequence.count; entry++) {
          int kwl = IntegerHelper.getInt(payload[position], payload[position + 1]);
          int length = IntegerHelper.getInt(payload[position + 2], payload[position + 3], payload[position + 4], payload[position + 5]);

          Entry itemClickListener = new Entry(kwl & 0x3FFF, length,
            ((kwl & 0x4000) != 0), ((kwl & 0x8000) != 0));
          position += 6;

          sequence.list.add(itemClickListener);
        }

        // i dati compressi seguono la lista delle voci
        for (Entry itemClickListener : sequence.list) {
          if (itemClickListener.compressed) {
            if (itemClickListener.length < 0 || itemClickListener.length > payload.length - position) {
              throw new IndexOutOfBoundsException("entry length " + itemClickListener.length + " at position " + position);
            }
            itemClickListener.data = StringHelper.getUnicodeString(payload, itemClickListener.length / 2, position);
            position += itemClickListener.length;
          }
        }

        tavola = sequence;
      }
      else if (tag == Tag.STUB) {
        tavola = new Stub(contactsSearchFragment);
      }
      else if (tag == Tag.SPACER) {
        tavola = new Spacer(contactsSearchFragment);
      }
      else {
        tavola = new RawTable(contactsSearchFragment);
      }

      children.add(tavola);
      offset += tavola.header.size + 8;
    }

    parsed = true;
  }

  static {
    Logger.getLogger(ContainerTable.class);
  }
}
