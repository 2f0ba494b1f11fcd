// Stand-in for EzPlug's plug-in base class: no window, the host just calls run().
package plugins.adufour.ezplug;

import icy.sequence.Sequence;

public abstract class EzPlug {

	protected abstract void initialize();

	protected abstract void execute();

	public abstract void clean();

	/** The window would show the component; there is none. */
	protected void addEzComponent(EzVar<?> component) {
	}

	/** Would open a viewer on the sequence. */
	protected void addSequence(Sequence sequence) {
	}

	/** What the window's Run button does. */
	public void run() {
		initialize();
		execute();
	}
}
