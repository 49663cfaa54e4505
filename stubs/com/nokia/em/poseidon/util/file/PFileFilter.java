// Stand-in for the framework's PFileFilter (not available from any registry).
package com.nokia.em.poseidon.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files ending with "." and the extension, in any case.
 */
public class PFileFilter extends FileFilter {
    private final String myExtension;
    private final String myDescription;

    public PFileFilter(String extension, String description) {
        myExtension = extension;
        myDescription = description;
    }

    public String getExtension() {
        return myExtension;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + myExtension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return myDescription;
    }
}
