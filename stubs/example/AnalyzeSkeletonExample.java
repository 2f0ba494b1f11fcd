// Example start: does the host's part, reading the skeleton from image files and printing the result.
package example;

import icy.image.IcyBufferedImage;
import icy.roi.ROI2DLine;
import icy.sequence.Sequence;
import icy.type.collection.array.Array1DUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import plugins.adufour.blocks.util.VarList;
import plugins.vannary.morphomaths.AnalyzeSkeleton;

public class AnalyzeSkeletonExample {

	/** Usage: <xls file, or - for none> <melting angle> <draw ROI: true|false> <slice image>... */
	public static void main(String[] args) throws IOException {
		Sequence in = new Sequence(new File(args[3]).getName());
		in.setFilename(args[3]);
		for (int a = 3; a < args.length; a++) {
			BufferedImage image = ImageIO.read(new File(args[a]));
			int width = image.getWidth();
			byte[] data = new byte[width * image.getHeight()];
			for (int i = 0; i < data.length; i++)
				if ((image.getRGB(i % width, i / width) & 0xFFFFFF) != 0)
					data[i] = 1;
			in.addImage(new IcyBufferedImage(width, image.getHeight(), data, false));
		}
		Sequence out = analyze(in, "-".equals(args[0]) ? null : new File(args[0]), Integer.parseInt(args[1]), Boolean.parseBoolean(args[2]));
		System.out.println(out.getName());
		for (int z = 0; z < out.getSizeZ(); z++) {
			double[] labels = Array1DUtil.arrayToDoubleArray(out.getImage(0, z).getDataXY(0), false);
			for (int i = 0; i < labels.length; i++)
				System.out.print((int) labels[i] + ((i + 1) % out.getWidth() == 0 ? "\n" : " "));
			System.out.println();
		}
		for (ROI2DLine roi : out.getROIs())
			System.out.println("ROI " + roi.getLine().getP1() + " " + roi.getLine().getP2());
	}

	/** Runs the plug-in as the Protocols host does: inputs in, run(), output out. */
	public static Sequence analyze(Sequence in, File xls, int meltingAngle, boolean drawROI) {
		AnalyzeSkeleton plugin = new AnalyzeSkeleton();
		VarList inputs = new VarList();
		VarList outputs = new VarList();
		plugin.declareInput(inputs);
		plugin.declareOutput(outputs);
		inputs.get(0).setValue(in);
		inputs.get(1).setValue(xls);
		inputs.get(2).setValue(meltingAngle);
		inputs.get(3).setValue(drawROI);
		plugin.run();
		return outputs.<Sequence> get(0).getValue();
	}
}
