// Stand-in for EzPlug's check box input.
package plugins.adufour.ezplug;

public class EzVarBoolean extends EzVar<Boolean> {

	public EzVarBoolean(String name, boolean value) {
		super(value);
	}
}
