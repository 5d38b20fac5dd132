/*
 * Shared display size, set by the BaseCanvas constructor and read by panels for their bounds.
 */
package unnamed;

/**
 * 当前屏幕尺寸。
 */
public final class ScreenSize {
	static int width;
	static int height;
}
