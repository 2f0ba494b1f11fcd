// Stand-in for EzPlug's integer input: it starts at min.
package plugins.adufour.ezplug;

public class EzVarInteger extends EzVar<Integer> {

	public EzVarInteger(String name, int min, int max, int step) {
		super(min);
	}
}
