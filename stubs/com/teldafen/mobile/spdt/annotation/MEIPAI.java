// Replacement for the maker's flavour library: the MEIPAI flavour.
package com.teldafen.mobile.spdt.annotation;

public class MEIPAI {
}
