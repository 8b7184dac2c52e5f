/*
 * A menu item that carries a changeable payload; a zero mnemonic or a null tooltip leaves that
 * property unset.
 */
package unnamed;

import javax.swing.JMenuItem;

public class ObjectMenuItem extends JMenuItem {
	
	Object userData;
	
	public ObjectMenuItem(String title, char mnemonic, String tooltip, Object userData) {
		super(title);
		this.userData = userData;
		if (mnemonic != 0) setMnemonic(mnemonic);
		if (tooltip != null) setToolTipText(tooltip);
	}
	
	public Object getUserData() {
		return userData;
	}
	
	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
