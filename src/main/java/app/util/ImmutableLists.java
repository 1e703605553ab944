/*
 * Builds a read-only list from varargs items and keeps their order.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {
  @SuppressWarnings({ "unchecked", "Java7ApiChecker" })
  public static List immutableListOf(Object... items) {
    List listBuilder = new ArrayList(items.length);
    // clang-format off
    for (Object item : items) { 
      // The first null item makes requireNonNull throw NullPointerException, so no list is
      // returned.
      listBuilder.add(Objects.requireNonNull(item)); 
    }
    // clang-format on
    return Collections.unmodifiableList(listBuilder);
  }
}
