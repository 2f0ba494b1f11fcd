// Stand-in for the Protocols block API: a block lists its inputs and outputs.
package plugins.adufour.blocks.lang;

import plugins.adufour.blocks.util.VarList;

public interface Block {

	void declareInput(VarList inputMap);

	void declareOutput(VarList outputMap);
}
