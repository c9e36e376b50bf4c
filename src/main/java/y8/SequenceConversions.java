package y8;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Conversioni di sequenze di elementi in liste.
 *
 */
public abstract class SequenceConversions extends SequenceFacade {
  /**
   * Raccoglie gli elementi in una {@link List}: quella vuota condivisa,
   * una con un solo elemento oppure un {@link ArrayList}.
   *
   * @param source elementi in partenza
   * @return {@link List} con gli elementi
   */
  public static List toList(kotlin.sequences.Sequence source) {
    Iterator iterator = source.iterator();
    if (!iterator.hasNext()) {
      return kotlin.collections.EmptyList.INSTANCE;
    }
    Object first = iterator.next();
    if (!iterator.hasNext()) {
      return kotlin.collections.CollectionsKt.listOf(first);
    }
    ArrayList list = new ArrayList<>();
    list.add(first);
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }
}
