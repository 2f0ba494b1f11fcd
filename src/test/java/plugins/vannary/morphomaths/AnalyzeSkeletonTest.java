/*
 * Runs AnalyzeSkeleton end to end through AnalyzeSkeletonExample.analyze on small skeletons drawn
 * voxel by voxel, then checks the labelled copy, the line ROIs and the spreadsheet it writes. Two
 * tests call groupEdges, realDistancebetween2Point3D and angleCalculator directly on a fresh
 * plug-in. Helpers build inputs (skeleton, p, edge) and turn results into strings (lines, text),
 * so each expectation is a single assertEquals.
 */
package plugins.vannary.morphomaths;

import static org.junit.Assert.assertEquals;

import icy.image.IcyBufferedImage;
import icy.roi.ROI2DLine;
import icy.sequence.Sequence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.AnalyzeSkeletonExample;

public class AnalyzeSkeletonTest {

	/** A w x h x d skeleton of segments {x0,y0,z0,x1,y1,z1}, each straight or at 45 degrees. */
	static Sequence skeleton(int w, int h, int d, int[]... segments) {
		// Slices are indexed [z][x + w*y]; pixels left at 0 are background.
		byte[][] slices = new byte[d][w * h];
		for (int[] s : segments) {
			// n is the largest coordinate difference, and each step moves every axis by its sign,
			// so each changing axis must differ by n; {0,0,0,4,4,0} sets (0,0) to (4,4), five
			// pixels.
			int n = Math.max(Math.abs(s[3] - s[0]), Math.max(Math.abs(s[4] - s[1]), Math.abs(s[5] - s[2])));
			for (int k = 0; k <= n; k++)
				slices[s[2] + k * Integer.signum(s[5] - s[2])][s[0] + k * Integer.signum(s[3] - s[0]) + w * (s[1] + k * Integer.signum(s[4] - s[1]))] = 1;
		}
		Sequence seq = new Sequence("skeleton");
		for (byte[] slice : slices)
			seq.addImage(new IcyBufferedImage(w, h, slice, false));
		return seq;
	}

	static int label(Sequence seq, int x, int y, int z) {
		// Bytes are signed, so labels read back correctly only up to 127.
		return seq.getImage(0, z).getDataXY(0)[x + seq.getWidth() * y];
	}

	static String lines(Sequence seq) {
		String s = "";
		// One entry per ROI, in the order the plug-in added them, with endpoints truncated to int.
		for (ROI2DLine roi : seq.getROIs())
			s += "(" + (int) roi.getLine().getX1() + "," + (int) roi.getLine().getY1() + ")-(" + (int) roi.getLine().getX2() + "," + (int) roi.getLine().getY2() + ") ";
		return s;
	}

	/**
	 * Three branches meeting at (4,4): two diagonals from the top corners and a vertical stem
	 * whose pixels start at (4,5).
	 */
	static final int[][] Y = { { 0, 0, 0, 4, 4, 0 }, { 8, 0, 0, 4, 4, 0 }, { 4, 5, 0, 4, 8, 0 } };

	@Test
	public void labelsEachBranchOfA2DSkeletonInACopy() {
		Sequence in = skeleton(9, 9, 1, Y);
		Sequence out = AnalyzeSkeletonExample.analyze(in, null, 0, false);
		assertEquals("skeleton_AnalyzeSkeleton", out.getName());
		// Each triple is {x, y, label}: branch ends and the junction get 2, the three branches'
		// pixels 3, 4 and 5, background 0.
		int[][] expected = { { 0, 0, 2 }, { 8, 0, 2 }, { 4, 4, 2 }, { 4, 8, 2 }, { 1, 1, 3 }, { 3, 3, 3 }, { 7, 1, 4 }, { 5, 3, 4 }, { 4, 5, 5 }, { 4, 7, 5 }, { 1, 0, 0 } };
		for (int[] e : expected)
			assertEquals(e[2], label(out, e[0], e[1], 0));
		assertEquals("skeleton", in.getName());
		// The input still holds 1s, so the labels were written to a copy.
		assertEquals(1, label(in, 4, 4, 0));
		assertEquals(1, label(in, 1, 1, 0));
	}

	@Test
	public void tracesABranchAcrossSlices() {
		Sequence out = AnalyzeSkeletonExample.analyze(skeleton(5, 5, 3, new int[] { 0, 0, 0, 2, 2, 2 }, new int[] { 2, 2, 2, 4, 0, 0 }), null, 0, false);
		// The V turns at (2,2,2) with no third branch there, so its whole path is one branch
		// labelled 3 and only its two ends get 2.
		assertEquals(2, label(out, 0, 0, 0));
		assertEquals(3, label(out, 1, 1, 1));
		assertEquals(3, label(out, 2, 2, 2));
		assertEquals(3, label(out, 3, 1, 1));
		assertEquals(2, label(out, 4, 0, 0));
		assertEquals(0, label(out, 2, 2, 1));
	}

	@Test
	public void drawsOneLinePerBranchOnlyWhenAsked() {
		// Lines join vertex to vertex: the stem's line ends at the junction (4,4), not at its
		// first pixel (4,5).
		assertEquals("(0,0)-(4,4) (4,4)-(8,0) (4,4)-(4,8) ", lines(AnalyzeSkeletonExample.analyze(skeleton(9, 9, 1, Y), null, 180, true)));
		assertEquals("", lines(AnalyzeSkeletonExample.analyze(skeleton(9, 9, 1, Y), null, 180, false)));
	}

	@Test
	public void mergesAStraightBranchThroughAJunctionAtTheMeltingAngle() {
		int[][] cross = { { 0, 0, 0, 12, 12, 0 }, { 6, 6, 0, 12, 0, 0 } };
		// From (6,6) the vectors to (0,0) and (12,12) are 180 degrees apart, and the two halves
		// are expected as one line both at 170 and at 0.
		assertEquals("(0,0)-(12,12) (6,6)-(12,0) ", lines(AnalyzeSkeletonExample.analyze(skeleton(13, 13, 1, cross), null, 170, true)));
		assertEquals("(0,0)-(12,12) (6,6)-(12,0) ", lines(AnalyzeSkeletonExample.analyze(skeleton(13, 13, 1, cross), null, 0, true)));
		// From (6,6) the horizontal arm makes 135 degrees with each diagonal and the diagonals
		// make 90, so at 170 all three branches stay separate.
		int[][] bent = { { 0, 6, 0, 6, 6, 0 }, { 6, 6, 0, 12, 0, 0 }, { 6, 6, 0, 12, 12, 0 } };
		assertEquals(3, AnalyzeSkeletonExample.analyze(skeleton(13, 13, 1, bent), null, 170, true).getROIs().size());
	}

	static Point3DEdge p(int x, int y) {
		return new Point3DEdge(x, y, 0);
	}

	static Edge edge(Point3DEdge... points) {
		// The first and last points become the vertices; the list is a mutable copy because
		// groupEdges changes it.
		return new Edge(points[0], points[points.length - 1], new ArrayList<Point3DEdge>(Arrays.asList(points)));
	}

	static String text(Point3DEdge... points) {
		String s = "";
		for (Point3DEdge q : points)
			s += (int) q.getX() + "," + (int) q.getY() + " ";
		return s;
	}

	@Test
	public void groupEdgesJoinsEdgesSharingAnEndInAllFourWays() {
		Point3DEdge[] a = { p(0, 0), p(1, 0), p(2, 0), p(3, 0) };
		Point3DEdge[] b = { p(3, 0), p(3, 1), p(3, 2), p(3, 3) };
		Point3DEdge[] ar = { a[3], a[2], a[1], a[0] };
		Point3DEdge[] br = { b[3], b[2], b[1], b[0] };
		// vertex1/vertex1, vertex1/vertex2, vertex2/vertex1, vertex2/vertex2
		Point3DEdge[][][] ways = { { ar, b }, { ar, br }, { a, b }, { a, br } };
		AnalyzeSkeleton plugin = new AnalyzeSkeleton();
		for (Point3DEdge[][] way : ways) {
			// A fresh list for each way, since groupEdges replaces the two edges with one in
			// place.
			ArrayList<Edge> edges = new ArrayList<Edge>(Arrays.asList(edge(way[0]), edge(way[1])));
			plugin.groupEdges(edges);
			assertEquals(1, edges.size());
			Edge e = edges.get(0);
			// Whatever the input directions, the joined edge runs from (0,0) to (3,3) and lists
			// the shared (3,0) only once.
			assertEquals(text(a[0], b[3]), text(e.getVertex1(), e.getVertex2()));
			assertEquals(text(a[0], a[1], a[2], a[3], b[1], b[2], b[3]), text(e.getEdge().toArray(new Point3DEdge[0])));
			// Six unit steps between seven points give a length of 6.
			assertEquals(6, plugin.realDistancebetween2Point3D(e.getEdge()), 1e-9);
		}
	}

	@Test
	public void angleOfOppositeVectorsIs180AndOfAZeroVectorMinus1() {
		AnalyzeSkeleton plugin = new AnalyzeSkeleton();
		// The angle is taken at the first point: (0,0) and (12,12) give vectors (-6,-6) and (6,6)
		// from (6,6).
		assertEquals(180, plugin.angleCalculator(p(6, 6), p(0, 0), p(12, 12)), 1e-9);
		assertEquals(-1, plugin.angleCalculator(p(6, 6), p(6, 6), p(12, 12)), 0);
	}

	/**
	 * JUnit gives each test a new empty folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesOneSheetRowPerBranchLongerThan10Pixels() throws Exception {
		// a bent branch of 13 pixels from (0,0) to (12,6), and a short one
		int[][] segments = { { 0, 0, 0, 6, 6, 0 }, { 7, 6, 0, 12, 6, 0 }, { 0, 10, 0, 4, 10, 0 } };
		File xls = folder.newFile("result.xls");
		AnalyzeSkeletonExample.analyze(skeleton(13, 12, 1, segments), xls, 0, false);
		Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
		// Six diagonal steps from (0,0) to (6,6), then six unit steps to (12,6).
		double real = 6 * Math.sqrt(2) + 6;
		double distance = Math.sqrt(12 * 12 + 6 * 6);
		// Expected row: both ends, path length, straight distance, 13 pixels (7 + 6) and their
		// ratio, about 1.080.
		double[] row = { 0, 0, 0, 12, 6, 0, real, distance, 13, real / distance };
		for (int c = 0; c < row.length; c++)
			assertEquals(row[c], ((NumberCell) sheet.getCell(c, 3)).getValue(), 1e-9);
		// The 5-pixel branch gets no row.
		assertEquals("", sheet.getCell(0, 4).getContents());
	}

	@Test
	public void writesNoFileWhenNoneIsChosen() {
		Sequence in = skeleton(9, 9, 1, Y);
		// A file name inside the temporary folder; with no xls chosen, nothing may be written
		// there.
		in.setFilename(new File(folder.getRoot(), "skeleton.png").getPath());
		assertEquals("skeleton_AnalyzeSkeleton", AnalyzeSkeletonExample.analyze(in, null, 0, false).getName());
		assertEquals(0, folder.getRoot().list().length);
	}
}
