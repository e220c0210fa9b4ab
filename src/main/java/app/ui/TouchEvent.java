/*
 * Holds one touch: an action code and x, y, z values.
 */
package app.ui;

public class TouchEvent {
	public int action;
	public int x;
	public int y;
	public int z;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		switch (action) {
		case 0:
			sb.append("Touch Down");
			break;
		case 1:
			sb.append("Touch Up");
			break;
		case 2:
			sb.append("Touch Dragged");
			break;
		default:
			break;
		}
		// For example, action 1 with 10, 20, 0 prints "Touch Up10,20,0".
		sb.append(x).append(",").append(y).append(",").append(z);
		return sb.toString();
	}
}
