package unnamed;

import java.util.List;

import javax.swing.JDialog;

public interface ValueProvider {
	public Frame2 getFrame();

	/** A name for a result not used yet: the default name, or after the one just used, the next one. */
	public String completeText(String defaultName, String current);

	/** Whether methods can be invoked now (the program stopped in a thread that can run them). */
	public boolean canInvoke();

	/** The values offered for a parameter of the member. */
	public List<String> argumentChoices(MemberInfo member, int index);

	/** The types offered for a type parameter of the class's member. */
	public List<String> typeChoices(String className, int index);

	/**
	 * Invokes the member with the arguments (expressions) on the data (the receiver); remember keeps the result under
	 * the name. The callback gets null when it ran, else what went wrong.
	 */
	public void invoke(MemberInfo member, String[] typeArgs, String[] args, Object data, boolean remember,
			boolean unqualified, String name, String reason, MessageCallback callback, JDialog dialog);
}
