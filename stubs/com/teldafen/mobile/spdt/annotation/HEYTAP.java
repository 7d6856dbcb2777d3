// Replacement for the maker's flavour library: the HEYTAP flavour.
package com.teldafen.mobile.spdt.annotation;

public class HEYTAP {
}
