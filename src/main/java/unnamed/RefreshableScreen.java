/*
 * Implemented by screens that need an update call on each clock tick.
 */
package unnamed;

/**
 * 每次时钟跳动时刷新的界面。
 */
public interface RefreshableScreen {
	void update();
}
