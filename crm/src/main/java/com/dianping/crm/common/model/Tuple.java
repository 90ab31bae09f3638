package com.dianping.crm.common.model;

/**
 * Two values, and a message that tells why they may be empty (null when all went well).
 */
public class Tuple<A, B> {

    private final A first;

    private final B second;

    private final String message;

    public Tuple(A first, B second) {
        this(first, second, null);
    }

    public Tuple(A first, B second, String message) {
        this.first = first;
        this.second = second;
        this.message = message;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public String getMessage() {
        return message;
    }
}
