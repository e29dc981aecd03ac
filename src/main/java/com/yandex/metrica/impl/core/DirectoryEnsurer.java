/*
 * Makes sure a path is a directory. An existing non-directory is deleted and recreated, and a
 * missing path is created; mkdir needs the parent to exist.
 */
package com.yandex.metrica.impl.core;

import java.io.File;

public class DirectoryEnsurer {
    boolean makeDirectory(File file) { return file.mkdir(); }

    public boolean ensureDirectory(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                return true;
            }
            return file.delete() && makeDirectory(file);
        }
        return makeDirectory(file);
    }
}
