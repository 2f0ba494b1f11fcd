// Stand-in for EzPlug's input component: it holds its value in a variable.
package plugins.adufour.ezplug;

public class EzVar<T> {

	private final Var<T> variable = new Var<T>();

	protected EzVar(T value) {
		variable.setValue(value);
	}

	public T getValue() {
		return variable.getValue();
	}

	public void setValue(T value) {
		variable.setValue(value);
	}

	public Var<T> getVariable() {
		return variable;
	}
}
