// Replacement for the maker's config centre: turns a config's key/value map into its config object.
package com.example.configcenter;

import java.util.Map;

public interface DataParser<T> {
    T parse(Map<String, String> config);
}
