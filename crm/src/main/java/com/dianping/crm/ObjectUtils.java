/*
 * Wraps Commons Lang reflection helpers for hash codes and equality, and builds a field-by-field
 * change record. diff reads each field declared on the given class from both objects and adds a
 * DifferentItem, holding the field and both values, for each one that differs. It returns a
 * Difference stamped with the operator and time.
 */
package com.dianping.crm;

import com.dianping.model.Difference;
import com.dianping.model.DifferentItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ObjectUtils {

    private static final int HASH_SEED = 5;

    private ObjectUtils() {

    }

    public static int calcHashCode(Object obj) {
        return HashCodeBuilder.reflectionHashCode(obj);
    }

    public static boolean shallowEquals(Object origin, Object target) {
        return EqualsBuilder.reflectionEquals(origin,target);
    }

    /**
     * Uses the runtime class of the objects, so only fields declared on that exact class are
     * compared.
     */
    public static Difference diff(Object oldObj,Object newObj,String operator,Date operateTime) {
        if(!oldObj.getClass().equals(newObj.getClass())) {
            throw new RuntimeException("the two params must be same class!");
        }

        Class clazz = oldObj.getClass();

        return diff(clazz, oldObj,newObj,operator,operateTime);
    }

    /**
     * clazz chooses which declared fields are read, while the check still requires both objects to
     * share one runtime class.
     */
    public static Difference diff(Class clazz,Object oldObj,Object newObj,String operator,Date operateTime) {
        if(!oldObj.getClass().equals(newObj.getClass())) {
            throw new RuntimeException("the two params must be same class!");
        }

        Difference difference = new Difference();
        difference.setOperator(operator);
        difference.setOperateTime(operateTime);

        List<DifferentItem> differentItems = new ArrayList<DifferentItem>();
        difference.setDifferentItems(differentItems);

        Object oldMember = new Object();
        Object newMember = new Object();

        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                oldMember = field.get(oldObj);
                newMember = field.get(newObj);
            } catch (IllegalAccessException ignore) {
            }

            // Fields that are null on both sides are skipped; a field null on only one side is
            // always recorded, for example a name going from null to "a".
            if (oldMember != null || newMember != null){
                if(oldMember == null || newMember == null || !oldMember.equals(newMember)) {
                    differentItems.add(new DifferentItem(field,oldMember,newMember));
                }
            }
        }

        return difference;
    }
}
