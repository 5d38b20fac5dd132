/*
 * Prints each message to standard output, prefixed by the name last passed to start, which is
 * empty before any call.
 */
package unnamed;

/**
 * 控制台日志。
 */
public final class Log {

	//当前模块名
	private static String name = "";

	public static void start(String aName) {
		name = aName;
	}

	public static void write(String text) {
		System.out.println(name + ": " + text);
	}
}
