/*
 * Returns an empty list in place of a null or empty list argument.
 */
package utilities;

import java.util.Collections;
import java.util.List;

public class ListUtils {
    public static <E> List<E> nullToEmpty(List<E> list) {
        return list == null || list.isEmpty() ? Collections.<E> emptyList() : list;
    }
}
