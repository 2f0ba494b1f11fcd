// Stand-in for the Protocols host's list of a block's inputs or outputs, in the order declared.
package plugins.adufour.blocks.util;

import java.util.ArrayList;
import java.util.List;

import plugins.adufour.ezplug.Var;

public class VarList {

	private final List<Var<?>> vars = new ArrayList<Var<?>>();

	public void add(Var<?> variable) {
		vars.add(variable);
	}

	@SuppressWarnings("unchecked")
	public <T> Var<T> get(int index) {
		return (Var<T>) vars.get(index);
	}
}
