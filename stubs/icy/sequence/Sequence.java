// Stand-in for the Icy kernel's sequence: one frame, one image per slice, and its ROIs.
package icy.sequence;

import icy.image.IcyBufferedImage;
import icy.roi.ROI2DLine;

import java.util.ArrayList;
import java.util.List;

public class Sequence {

	private String name;
	private String filename;
	private final List<IcyBufferedImage> slices = new ArrayList<IcyBufferedImage>();
	private final List<ROI2DLine> rois = new ArrayList<ROI2DLine>();

	public Sequence(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/** Adds the next slice. */
	public void addImage(IcyBufferedImage image) {
		slices.add(image);
	}

	/** The slice z; only frame t=0 exists. */
	public IcyBufferedImage getImage(int t, int z) {
		// t is ignored, so only one frame exists, unlike Icy's sequence, which holds images by
		// frame t.
		return slices.get(z);
	}

	public int getSizeZ() {
		return slices.size();
	}

	public int getWidth() {
		return slices.get(0).getWidth();
	}

	public int getHeight() {
		return slices.get(0).getHeight();
	}

	/** A sequence with the same name, file name and a copy of the pixel data. */
	public Sequence getCopy() {
		Sequence copy = new Sequence(name);
		copy.filename = filename;
		for (IcyBufferedImage image : slices)
			copy.addImage(new IcyBufferedImage(image.getWidth(), image.getHeight(), image.getDataXY(0).clone(), image.isSignedDataType()));
		return copy;
	}

	public void addROI(ROI2DLine roi) {
		rois.add(roi);
	}

	public List<ROI2DLine> getROIs() {
		return rois;
	}
}
