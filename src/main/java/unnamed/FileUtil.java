/*
 * Static file helpers: loading the class calls Log.start once, createFile wraps a path in a
 * FileEntry, and listRoots copies the currently mounted roots into a Vector.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.file.FileSystemRegistry;

public final class FileUtil {
    static {
        Log.start("BookFileManager");
    }

    public static FileEntry createFile(String path) {
        return new FileEntry(path);
    }

    public static Vector listRoots() {
        Enumeration roots = FileSystemRegistry.listRoots();

        Vector rootList = new Vector();

        while (roots.hasMoreElements()) {
            rootList.addElement(roots.nextElement());
        }
        return rootList;
    }
}
