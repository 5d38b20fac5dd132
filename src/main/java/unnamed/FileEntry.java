/*
 * Holds one file path in a package-visible field set by the constructor.
 */
package unnamed;

/**
 * 文件条目，保存其路径。
 */
public final class FileEntry {

	String path;

	public FileEntry(String path) {
		this.path = path;
	}
}
