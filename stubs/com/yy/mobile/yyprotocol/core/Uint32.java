// Replacement for the maker's protocol library: an unsigned 32-bit number.
package com.yy.mobile.yyprotocol.core;

public class Uint32 {
    private final long value;

    public Uint32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
