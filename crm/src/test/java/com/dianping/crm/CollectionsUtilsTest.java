/*
 * Checks CollectionsUtils' three list comparisons, which pair elements of two lists by the field
 * that idName names on clazz. Each case is built so that exactly one element comes back.
 */
package com.dianping.crm;

import com.dianping.crm.ObjectUtilsTest.Shop;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CollectionsUtilsTest {

    private final Shop kept = new Shop(1, "tea", null, null);
    private final Shop deleted = new Shop(2, "noodle", null, null);
    private final Shop renamedBefore = new Shop(3, "cafe", null, null);
    private final Shop renamedAfter = new Shop(3, "bakery", null, null);
    private final Shop added = new Shop(4, "duck", null, null);

    /**
     * Ids 1 and 3 are on both sides, with 3 renamed. Id 2 is only in the old list and id 4 only in
     * the new.
     */
    private final List<Shop> oldList = Arrays.asList(kept, deleted, renamedBefore);
    // kept comes back as an equal copy, not the same instance
    private final List<Shop> newList = Arrays.asList(new Shop(1, "tea", null, null), renamedAfter, added);

    @Test
    public void getDeletedElementsGivesOldElementsWithNoIdMatch() {
        assertEquals(Collections.singletonList(deleted), CollectionsUtils.getDeletedElements(Shop.class, "id", oldList, newList));
    }

    @Test
    public void getAddedElementsGivesNewElementsWithNoIdMatch() {
        // The new list comes first here, the reverse of the other two calls.
        assertEquals(Collections.singletonList(added), CollectionsUtils.getAddedElements(Shop.class, "id", newList, oldList));
    }

    @Test
    public void getUpdatedElementsGivesChangedIdMatchesOnly() {
        // Id 1 pairs with an equal copy, so it counts as unchanged. Only id 3 differs, and it
        // comes back in its new version.
        assertEquals(Collections.singletonList(renamedAfter), CollectionsUtils.getUpdatedElements(Shop.class, "id", oldList, newList));
    }

    @Test
    public void idNameNotDeclaredOnClazzGivesEmptyLists() {
        // Shop has no field named shopId, so nothing can be paired, and each method gives an empty
        // list instead of throwing.
        assertEquals(0, CollectionsUtils.getDeletedElements(Shop.class, "shopId", oldList, newList).size());
        assertEquals(0, CollectionsUtils.getAddedElements(Shop.class, "shopId", newList, oldList).size());
        assertEquals(0, CollectionsUtils.getUpdatedElements(Shop.class, "shopId", oldList, newList).size());
    }
}
