// Replacement for the maker's flavour library: makes the current flavour's implementation of one interface.
package com.teldafen.mobile.spdt;

public interface SpdtExpectToActualFactory<T> {
    T create();
}
