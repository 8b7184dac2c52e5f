/*
 * A node in a tree of named children. In this base class all three accessors return null. getChild
 * builds a name-to-node map from getEntries on its first call and reuses it afterwards, and the
 * named helpers all go through it.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeNode {
	private Map<String, TypeNode> childrenByName;

	public List<NamedValue2> getEntries() {
		return null;
	}

	public List<TypeNode> getChildNodes() {
		return null;
	}

	public String getTypeName() {
		return null;
	}

	public TypeNode getChild(String name) {
		if (this.childrenByName == null) {
			// Built once, so entries that change after the first lookup are not seen; with
			// duplicate names the last entry wins.
			this.childrenByName = new HashMap<>();
			List<NamedValue2> entries = this.getEntries();
			if (entries != null) {
				for (NamedValue2 entry : entries) {
					this.childrenByName.put(entry.name, entry.value);
				}
			}
		}

		return this.childrenByName.get(name);
	}

	public String getStringValue(String name) {
		TypeNode child = this.getChild(name);
		// A missing child, or one that is not a TitledNode, gives null.
		return !(child instanceof TitledNode) ? null : ((TitledNode) child).title;
	}

	public List<TypeNode> getChildNodesNamed(String name) {
		TypeNode child = this.getChild(name);
		return child == null ? null : child.getChildNodes();
	}

	public List<NamedValue2> getEntriesNamed(String name) {
		TypeNode child = this.getChild(name);
		return child == null ? null : child.getEntries();
	}
}
