/*
 * Holds one point's three coordinates, fixed once built; Edge compares them exactly with ==.
 */
package plugins.vannary.morphomaths;

/** A skeleton point, from integer pixel coordinates. */
public class Point3DEdge {
	
	private double x;
	private double y;
	private double z;

	public Point3DEdge(double x,double y,double z) {
		this.x=x;
		this.y=y;
		this.z=z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
