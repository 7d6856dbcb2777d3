// Replacement for the host's flavour parts: the app version a flavour reports.
package com.yymobile.core.ent.protos;

public interface SpdtVersion {
    String getVersion();
}
