// Stand-in for the Icy kernel's array conversions, for 8-bit data.
package icy.type.collection.array;

public class Array1DUtil {

	public static double[] arrayToDoubleArray(byte[] array, boolean signed) {
		double[] result = new double[array.length];
		for (int i = 0; i < array.length; i++)
			result[i] = signed ? array[i] : array[i] & 0xFF;
		return result;
	}

	/** Writes values into out and returns it. */
	public static byte[] doubleArrayToArray(double[] values, byte[] out) {
		for (int i = 0; i < values.length; i++)
			out[i] = (byte) values[i];
		return out;
	}
}
