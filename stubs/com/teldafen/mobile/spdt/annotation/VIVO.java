// Replacement for the maker's flavour library: the VIVO flavour.
package com.teldafen.mobile.spdt.annotation;

public class VIVO {
}
