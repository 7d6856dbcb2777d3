// Replacement for the maker's feature-switch library: the type of a feature a setting stands for.
package com.duowan.mobile.main.feature;

public interface Feature {
}
