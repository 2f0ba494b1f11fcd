package plugins.vannary.morphomaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import icy.image.IcyBufferedImage;
import icy.roi.ROI2DLine;
import icy.sequence.Sequence;

import java.util.List;

import org.junit.Test;

import example.AnalyzeSkeletonExample;

public class AnalyzeSkeletonTest {

	/** A w x h x d skeleton of segments {x0,y0,z0,x1,y1,z1}, each straight or at 45 degrees. */
	static Sequence skeleton(int w, int h, int d, int[]... segments) {
		byte[][] slices = new byte[d][w * h];
		for (int[] s : segments) {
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
		return seq.getImage(0, z).getDataXY(0)[x + seq.getWidth() * y];
	}

	static String lines(Sequence seq) {
		String s = "";
		for (ROI2DLine roi : seq.getROIs())
			s += "(" + (int) roi.getLine().getX1() + "," + (int) roi.getLine().getY1() + ")-(" + (int) roi.getLine().getX2() + "," + (int) roi.getLine().getY2() + ") ";
		return s;
	}

	static final int[][] Y = { { 0, 0, 0, 4, 4, 0 }, { 8, 0, 0, 4, 4, 0 }, { 4, 5, 0, 4, 8, 0 } };

	@Test
	public void labelsEachBranchOfA2DSkeletonInACopy() {
		Sequence in = skeleton(9, 9, 1, Y);
		Sequence out = AnalyzeSkeletonExample.analyze(in, null, 0, false);
		assertEquals("skeleton_AnalyzeSkeleton", out.getName());
		int[][] expected = { { 0, 0, 2 }, { 8, 0, 2 }, { 4, 4, 2 }, { 4, 8, 2 }, { 1, 1, 3 }, { 3, 3, 3 }, { 7, 1, 4 }, { 5, 3, 4 }, { 4, 5, 5 }, { 4, 7, 5 }, { 1, 0, 0 } };
		for (int[] e : expected)
			assertEquals(e[2], label(out, e[0], e[1], 0));
		assertEquals("skeleton", in.getName());
		assertEquals(1, label(in, 4, 4, 0));
		assertEquals(1, label(in, 1, 1, 0));
	}

	@Test
	public void tracesABranchAcrossSlices() {
		Sequence out = AnalyzeSkeletonExample.analyze(skeleton(5, 5, 3, new int[] { 0, 0, 0, 2, 2, 2 }, new int[] { 2, 2, 2, 4, 0, 0 }), null, 0, false);
		assertEquals(2, label(out, 0, 0, 0));
		assertEquals(3, label(out, 1, 1, 1));
		assertEquals(3, label(out, 2, 2, 2));
		assertEquals(3, label(out, 3, 1, 1));
		assertEquals(2, label(out, 4, 0, 0));
		assertEquals(0, label(out, 2, 2, 1));
	}

	@Test
	public void drawsOneLinePerBranchOnlyWhenAsked() {
		assertEquals("(0,0)-(4,4) (4,4)-(8,0) (4,4)-(4,8) ", lines(AnalyzeSkeletonExample.analyze(skeleton(9, 9, 1, Y), null, 180, true)));
		assertEquals("", lines(AnalyzeSkeletonExample.analyze(skeleton(9, 9, 1, Y), null, 180, false)));
	}
}
