// Stand-in for the Icy kernel's image: one channel of 8-bit pixel data.
package icy.image;

public class IcyBufferedImage {

	private final int width;
	private final int height;
	private byte[] data;
	private final boolean signed;

	public IcyBufferedImage(int width, int height, byte[] data, boolean signed) {
		this.width = width;
		this.height = height;
		this.data = data;
		this.signed = signed;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Ignores c; Icy returns the data of channel c.
	 */
	public byte[] getDataXY(int c) {
		return data;
	}

	public void setDataXY(int c, byte[] data) {
		this.data = data;
	}

	public boolean isSignedDataType() {
		return signed;
	}
}
