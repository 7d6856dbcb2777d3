// Replacement for the maker's HTTP library: the parameters of one request (name/value pairs, and files).
package com.yy.mobile.http;

import java.io.File;
import java.util.Map;

public interface RequestParam {
    void put(String key, String value);

    /** The parameters sent in the URL's query, in the order they were put. */
    Map<String, String> getUrlParams();

    /** A file part of a multipart request, sent under name. */
    void put(String key, FileWrapper file);

    /** The file parts, in the order they were put. */
    Map<String, FileWrapper> getFileParams();

    class FileWrapper {
        public final File file;
        public final String name;

        public FileWrapper(File file, String name) {
            this.file = file;
            this.name = name;
        }
    }
}
