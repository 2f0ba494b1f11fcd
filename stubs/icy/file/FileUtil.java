// Stand-in for the Icy kernel's file helpers.
package icy.file;

import java.io.File;

public class FileUtil {

	/** The folder of path, with its separator; "" for a path with none, or no path. */
	public static String getDirectory(String path) {
		if (path == null)
			return "";
		return path.substring(0, path.lastIndexOf(File.separatorChar) + 1);
	}

	public static String getCurrentDirectory() {
		return System.getProperty("user.dir");
	}
}
