// Replacement for the maker's file library: a request wrote its file.
package com.yy.mobile.file.data;

public class FilePutResult {
}
