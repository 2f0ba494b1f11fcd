// Stand-in for EzPlug's file input: it starts with no file, the folder is where a chooser would open.
package plugins.adufour.ezplug;

import java.io.File;

public class EzVarFile extends EzVar<File> {

	public EzVarFile(String name, String directory) {
		super(null);
	}
}
