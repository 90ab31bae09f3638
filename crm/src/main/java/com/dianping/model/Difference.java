/*
 * Holds what ObjectUtils.diff returns, as the tests show: the operator and time passed to diff,
 * and one DifferentItem for each field whose value changed. The setter keeps the given list
 * itself, so later changes to that list show through this object.
 */
package com.dianping.model;

import java.util.Date;
import java.util.List;

/**
 * A change to an object: who made it, when, and which of its fields differ.
 */
public class Difference {

    private String operator;

    private Date operateTime;

    /**
     * In the tests, diff fills this in the order the fields are declared.
     */
    private List<DifferentItem> differentItems;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public List<DifferentItem> getDifferentItems() {
        return differentItems;
    }

    public void setDifferentItems(List<DifferentItem> differentItems) {
        this.differentItems = differentItems;
    }
}
