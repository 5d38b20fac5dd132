/*
 * Lets a canvas pass the chosen soft-key MenuItem to the one handler set through setItemHandler.
 */
package unnamed;

/**
 * 软键菜单项的处理者。
 */
public interface ItemHandler {
	void handle(MenuItem item);
}
