// Replacement for the maker's flavour library: the current flavour comes from the system property
// "spdt.flavor" (MEIPAI, HEYTAP, VIVO, ANCHORHEYTAP, ANCHORVIVO; anything else is the default flavour).
package com.teldafen.mobile.spdt;

public final class Spdt {
    private static final Object DEFAULT_FLAVOR = new Object() {
        @Override
        public String toString() {
            return "DEFAULT";
        }
    };

    private Spdt() {
    }

    public static Object currentFlavor() {
        String name = System.getProperty("spdt.flavor", "");
        if (!name.matches("[A-Z]+")) {
            return DEFAULT_FLAVOR;
        }
        try {
            return Class.forName("com.teldafen.mobile.spdt.annotation." + name).newInstance();
        } catch (ReflectiveOperationException e) {
            return DEFAULT_FLAVOR;
        }
    }
}
