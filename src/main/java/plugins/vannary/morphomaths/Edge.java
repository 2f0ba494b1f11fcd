package plugins.vannary.morphomaths;

import java.util.ArrayList;
import java.util.Collections;

/** One branch: its two vertices and its points in order, both vertices included. */
public class Edge {
	
	/**
	 * The list is kept as given, not copied, so invertEdge and fuseEdges reorder the caller's list
	 * in place.
	 */
	private Point3DEdge vertex1;
	private Point3DEdge vertex2;
	private ArrayList<Point3DEdge> edge;

	public Edge(Point3DEdge vertex1,Point3DEdge vertex2,ArrayList<Point3DEdge> edge) {
		this.vertex1=vertex1;
		this.vertex2=vertex2;
		this.edge=edge;
	}

	public Point3DEdge getVertex1() {
		return vertex1;
	}

	public void setVertex1(Point3DEdge vertex1) {
		this.vertex1=vertex1;
	}

	public Point3DEdge getVertex2() {
		return vertex2;
	}

	public void setVertex2(Point3DEdge vertex2) {
		this.vertex2=vertex2;
	}

	public ArrayList<Point3DEdge> getEdge() {
		return edge;
	}

	/** Removes the point at p's coordinates. */
	public void removePoint3DFromList(Point3DEdge p) {
		// Points match by coordinates, not identity. Only the first match is removed, and no match
		// leaves the list unchanged.
		for(int i=0;i<edge.size();i++){
			if(samePoint3D(edge.get(i), p)){
				edge.remove(i);
				return;
			}
		}
	}

	/** The edge now runs from vertex2 to vertex1. */
	public void invertEdge() {
		Collections.reverse(edge);
		Point3DEdge v=vertex1;
		vertex1=vertex2;
		vertex2=v;
	}

	/**
	 * Appends the other edge's points so the list runs from vertex1 to vertex2, both already set
	 * to the far ends. Each list is turned by its ends, so the order they came in does not matter
	 * and invert is not needed.
	 */
	public void fuseEdges(Edge other,boolean invert) {
		ArrayList<Point3DEdge> list=other.getEdge();
		if(!samePoint3D(edge.get(0), vertex1))
			Collections.reverse(edge);
		// Reversing here also reorders the other edge's own list. All its points are appended, so
		// a point both lists share appears twice unless it was removed first.
		if(samePoint3D(list.get(0), vertex2))
			Collections.reverse(list);
		edge.addAll(list);
	}

	private boolean samePoint3D(Point3DEdge p1,Point3DEdge p2) {
		// Exact == works because the coordinates are whole numbers.
		return p1.getX()==p2.getX() && p1.getY()==p2.getY() && p1.getZ()==p2.getZ();
	}
}
