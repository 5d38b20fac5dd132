/*
 * Splits a string on a separator string, collecting the pieces in a Vector and copying them into
 * an array.
 */
package unnamed;

import java.util.Vector;

public final class StringUtil{
	static{
		Log.start("StringUtil");
	}
/**
	 * 根据标识字符串将母字符串分割成相应的子串，并以字符串数组的形式返回。
	 * 
	 * @param str
	 *            需要进行分割的母字符串。
	 * @param flag
	 *            分割标识字符串。
	 * @return 分割后相应的子串数组。
	 */
	public static String[] split(String str, String flag) {
		// A null input returns null rather than an empty array.
		if (str == null) {
			return null;
		}
		Vector temp;
		int point;
		/*
		 * 初始化临时对象（Vector对象）。
		 */
		temp = new Vector();
		/*
		 * 扫描母字符串是否含有分割标志字符串。
		 */
		while ((point = str.indexOf(flag)) != -1) {
			/*
			 * 如果含有分割标志字符串，则将从母字符串头至分割标志字符串的部份作为一子串保存在临时对象中，
			 * 并将母字符串分割标志字符串后的字符串作为下一轮查找的母字符串。 如果此时母字符串首部为分割标志字符串，
			 * 则将分割标志字符串后的字符串作为下一轮查找的母字符串。
			 */
			temp.addElement(str.substring(0, point));
			// Each cut drops the separator: "|a" split on "|" gives "" and "a", and "a||b" gives
			// "a", "", "b".
			str = str.substring(point + flag.length(), str.length());
		}
		/*
		 * 将此时的母字符串重新保存在临时对象中。
		 */
		if (str != null && !str.equals("")) {
			// An empty remainder is skipped, so a trailing separator adds no piece: "a|b|" gives
			// just "a" and "b".
			temp.addElement(str);
		}
		/*
		 * 初始化分割后的子串数组。
		 */
		String[] split = new String[temp.size()];
		/*
		 * 提取临时对象中保存的子串，并将其保存在分割后的子串数组中。
		 */
		temp.copyInto(split);
		/*
		 * 返回分割后的子串数组。
		 */
		return split;
	}
}
