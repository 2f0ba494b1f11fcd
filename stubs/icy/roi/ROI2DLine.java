// Stand-in for the Icy kernel's line ROI.
package icy.roi;

import java.awt.geom.Line2D;

public class ROI2DLine {

	private final Line2D line;
	private boolean editable = true;

	public ROI2DLine(double x1, double y1, double x2, double y2) {
		line = new Line2D.Double(x1, y1, x2, y2);
	}

	public Line2D getLine() {
		return line;
	}

	/**
	 * Has no effect here, unlike Icy.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
