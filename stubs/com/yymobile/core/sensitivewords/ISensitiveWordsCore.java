// Stand-in for the host's sensitive-words core (only created at start by this plug-in).
package com.yymobile.core.sensitivewords;

public interface ISensitiveWordsCore {
}
