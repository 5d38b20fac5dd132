/*
 * Holds a soft-key label, its position and a state value, all read directly within the package.
 */
package unnamed;

/**
 * 软键菜单项。position: 1左, 2中, 3右。
 */
public final class MenuItem {

	String label;
	int position;
	int state;

	public MenuItem(String label, int position, int state) {
		this.label = label;
		this.position = position;
		this.state = state;
	}
}
