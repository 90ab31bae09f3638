/*
 * Checks ObjectUtils' reflective helpers on Shop. Shop's equals and hashCode call those helpers,
 * so Shop is also the bean the CollectionsUtils tests compare. Shops with equal field values must
 * be shallowEquals and share a hash. diff must list each changed field in declaration order, with
 * the operator and time passed in, and must throw for objects of two classes.
 */
package com.dianping.crm;

import com.dianping.model.Difference;
import com.dianping.model.DifferentItem;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class ObjectUtilsTest {

    /**
     * A bean keyed by id whose equals and hashCode are the reflective ones under test.
     */
    public static class Shop {
        private Integer id;
        private String name;
        private String phone;
        private String note;

        public Shop(Integer id, String name, String phone, String note) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.note = note;
        }

        @Override
        public boolean equals(Object obj) {
            // Because equals compares field values, an equal copy counts as the same element in
            // list comparisons, which the CollectionsUtils tests depend on.
            return ObjectUtils.shallowEquals(this, obj);
        }

        @Override
        public int hashCode() {
            return ObjectUtils.calcHashCode(this);
        }
    }

    @Test
    public void calcHashCodeAndShallowEqualsCompareFieldValues() {
        Shop shop = new Shop(1, "tea", null, "n");
        Shop same = new Shop(1, "tea", null, "n");

        assertTrue(ObjectUtils.shallowEquals(shop, same));
        assertEquals(ObjectUtils.calcHashCode(shop), ObjectUtils.calcHashCode(same));
        // The note field alone differs, and that is enough to make the shops unequal.
        assertFalse(ObjectUtils.shallowEquals(shop, new Shop(1, "tea", null, "m")));
        // Only id differs, and the sample values must give different hashes.
        assertNotEquals(ObjectUtils.calcHashCode(shop), ObjectUtils.calcHashCode(new Shop(2, "tea", null, "n")));
    }

    @Test
    public void diffNamesEachChangedFieldWithOldAndNewValue() {
        Shop oldShop = new Shop(1, "tea", null, "n");
        Shop newShop = new Shop(1, "coffee", "123", null);
        Date now = new Date();

        // The overload that takes the class and the one that infers it must give the same result.
        for (Difference difference : new Difference[] {
                ObjectUtils.diff(oldShop, newShop, "alice", now),
                ObjectUtils.diff(Shop.class, oldShop, newShop, "alice", now)}) {
            assertEquals("alice", difference.getOperator());
            assertEquals(now, difference.getOperateTime());
            // id is unchanged, so it gives no item.
            List<DifferentItem> items = difference.getDifferentItems();
            // name, phone and note changed. phone goes from null to "123" and note from "n" to
            // null, so a null on one side still counts as a change.
            assertEquals(3, items.size());
            assertItem(items.get(0), "name", "tea", "coffee");
            assertItem(items.get(1), "phone", null, "123");
            assertItem(items.get(2), "note", "n", null);
        }
    }

    @Test
    public void diffSkipsFieldsNullOnBothSides() {
        // name and phone are null on both sides. Only note differs, so it is the one item.
        Difference difference = ObjectUtils.diff(new Shop(1, null, null, "n"), new Shop(1, null, null, "m"), "bob", null);

        assertEquals(1, difference.getDifferentItems().size());
        assertItem(difference.getDifferentItems().get(0), "note", "n", "m");
    }

    @Test(expected = RuntimeException.class)
    public void diffOfObjectsOfTwoClassesThrows() {
        // The old value is a Shop and the new one a String, so their classes differ.
        ObjectUtils.diff(new Shop(1, "tea", null, null), "tea", "bob", new Date());
    }

    private static void assertItem(DifferentItem item, String fieldName, Object oldValue, Object newValue) {
        assertEquals(fieldName, item.getFieldName());
        assertEquals(oldValue, item.getOldValue());
        assertEquals(newValue, item.getNewValue());
    }
}
