// Replacement for the maker's flavour library: the ANCHORHEYTAP flavour.
package com.teldafen.mobile.spdt.annotation;

public class ANCHORHEYTAP {
}
