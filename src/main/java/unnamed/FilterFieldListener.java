/*
 * Keeps the owner's extension filter in step with a text field, reapplying it on every insert,
 * removal or attribute change of the field's document.
 */
package unnamed;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterFieldListener implements DocumentListener
{
	final JTextField filterField;
	final FileChooserBase owner;
	
	FilterFieldListener(FileChooserBase owner, JTextField filterField) {
		this.owner = owner;
		this.filterField = filterField;
	}
	
	@Override
	public void changedUpdate(DocumentEvent event) {
		this.updateFilter();
	}
	
	@Override
	public void removeUpdate(DocumentEvent event) {
		this.updateFilter();
	}
	
	@Override
	public void insertUpdate(DocumentEvent event) {
		this.updateFilter();
	}
	
	public void updateFilter() {
		String text = filterField.getText();
		this.owner.extensionFilter.setExtensions(text);
		// Clearing the text restores the default filter only when the extension filter is the
		// active one and a default exists; this branch returns without a rescan or repaint.
		if(text.isEmpty()) {
			if(this.owner.getFileFilter() == this.owner.extensionFilter && this.owner.defaultFilter != null) {
				this.owner.setFileFilter(this.owner.defaultFilter);
			}
			return;
		}
		// Non-empty text always activates the extension filter, then rescans and repaints so the
		// list reflects it at once.
		this.owner.setFileFilter(this.owner.extensionFilter);
		this.owner.rescanCurrentDirectory();
		this.owner.repaint();
	}
}
