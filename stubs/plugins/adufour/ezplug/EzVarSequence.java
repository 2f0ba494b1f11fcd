// Stand-in for EzPlug's sequence input.
package plugins.adufour.ezplug;

import icy.sequence.Sequence;

public class EzVarSequence extends EzVar<Sequence> {

	public EzVarSequence(String name) {
		super(null);
	}
}
