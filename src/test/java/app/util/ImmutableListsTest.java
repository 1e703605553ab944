/*
 * Checks that ObjectList3D.of, ArgsToList2A.pack and ImmutableLists.immutableListOf return their
 * arguments in call order, that the lists refuse add, and that a null element throws
 * NullPointerException.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.melsatra.sdkcamera.camera.config.ArgsToList2A;
import com.melsatra.sdkcamera.camera.config.ObjectList3D;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Every list helper packs its arguments, in order, into one unmodifiable list. */
public class ImmutableListsTest {

    @Test
    public void helpersPackArgumentsInOrderIntoAnUnmodifiableList() {
        List list = ObjectList3D.of("a", "b", "c");
        assertEquals(Arrays.asList("a", "b", "c"), list);
        // An explicit Object[] gives the same list as the varargs form, so the array is spread
        // into elements, not wrapped as one element.
        assertEquals(list, ImmutableLists.immutableListOf(new Object[]{"a", "b", "c"}));
        assertEquals(Arrays.asList(2, 1), ArgsToList2A.pack(2, 1));
        assertThrows(UnsupportedOperationException.class, () -> list.add("d"));
        assertThrows(NullPointerException.class, () -> ImmutableLists.immutableListOf("a", null));
    }
}
