// Replacement for the maker's base API flavour part: the revenue source type a flavour reports to pages.
package com.yy.mobile.baseapi.common;

public class RevenueInfo {
    public String srcType;
}
