/*
 * Compares two lists of objects by the value of one named field, read by reflection, to find which
 * elements were removed, added or changed between them. getAddedElements reuses the removal scan
 * with the lists swapped. Both scans compare every pair of elements, and a missing or unreadable
 * field yields an empty list instead of an exception.
 */
package com.dianping.crm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 集合工具类
 */
public class CollectionsUtils {

    private CollectionsUtils() {

    }

    /**
     * An old element is kept only when no element of newList has an equal id, so old ids [1,2,3]
     * against new ids [2,3,4] return the element with id 1.
     */
    public static <E> List<E> getDeletedElements(Class clazz, String idName, List<E> oldList, List<E> newList) {
        Field field;
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
            field = clazz.getDeclaredField(idName);
            field.setAccessible(true);

            List<E> resultList = new ArrayList<E>();
            for (E oldElement : oldList) {
                boolean deleted = true;
                for (E newElement : newList) {
                    if (field.get(oldElement).equals(field.get(newElement))) {
                        deleted = false;
                        break;
                    }
                }
                if (deleted) {
                    resultList.add(oldElement);
                }
            }
            return resultList;
        } catch (NoSuchFieldException e) {
            return Collections.emptyList();
        } catch (IllegalAccessException e) {
            return Collections.emptyList();
        }
    }


    public static <E> List<E> getAddedElements(Class clazz, String idName, List<E> newList, List<E> oldList) {
        // Swapping the lists turns the removal scan into an addition scan: old ids [1,2,3] and new
        // ids [2,3,4] yield the element with id 4.
        return getDeletedElements(clazz, idName, newList, oldList);
    }

    public static <E> List<E> getUpdatedElements(Class clazz, String idName, List<E> oldList, List<E> newList) {

        Field field;
        try {
            field = clazz.getDeclaredField(idName);
            field.setAccessible(true);

            List<E> resultList = new ArrayList<E>();

            for (E newElement : newList) {
                boolean isUpdated = false;
                for (E oldElement : oldList) {
                    // A match needs an equal id but an unequal element by E's own equals, so a
                    // type that does not override equals counts every distinct instance with a
                    // matching id as updated.
                    if (field.get(oldElement).equals(field.get(newElement)) && !oldElement.equals(newElement)) {
                        isUpdated = true;
                        break;
                    }
                }
                if (isUpdated) {
                    resultList.add(newElement);
                }
            }
            return resultList;
        } catch (NoSuchFieldException e) {
            return Collections.emptyList();
        } catch (IllegalAccessException e) {
            return Collections.emptyList();
        }
    }

}
