// Stand-in for the variable through which the Protocols host sets a block's inputs and reads its outputs.
package plugins.adufour.ezplug;

public class Var<T> {

	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
