// Replacement for the maker's flavour library: the ANCHORVIVO flavour.
package com.teldafen.mobile.spdt.annotation;

public class ANCHORVIVO {
}
