package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;

/// Root superclass of settings dialogs.
///
/// Builds the editor fields for single setting items and for grid items,
/// loads them from the settings and saves them back when they are applied.
abstract class SettingsDialog extends SolsaVoDialog implements ActionListener {
/// Names of buttons.
public String[] buttonTexts;
/// Fields used with single items, indexed by item.
public ToggleCheckBox[] itemFields;
/// Fields used with grid items. The first dimension is the grid row, and the
/// second dimension is the item.
public ToggleCheckBox[][] gridFields;
/// Whether the fields are being loaded now.
public boolean loading;
public boolean initialized;
/// The settings edited by this dialog.
final CharsetDefaults context;
private static final String[] STRINGS;
static {
String[] decoded = new String[28];
int count = 0;
String packed = "";
int packedLength = ""
.length();
char chunkLength = '\u0006';
int offset = -1;
outer:
while (true) {
int key = 38;
offset++;
String chunk = packed.substring(offset, offset + chunkLength);
int pass = -1;
while (true) {
String value = decode(key, toChars(chunk));
switch (pass) {
case 0:
decoded[count++] = value;
if ((offset += chunkLength) < packedLength) {
chunkLength = packed.charAt(offset);
break;
}
break outer;
default:
decoded[count++] = value;
if ((offset += chunkLength) < packedLength) {
chunkLength = packed.charAt(offset);
continue outer;
}
// second table, decoded with another key
packed = "";
packedLength = "".length();
chunkLength = '\u0002';
offset = -1;
break;
}
key = 4;
offset++;
chunk = packed.substring(offset, offset + chunkLength);
pass = 0;
}
}
STRINGS = decoded;
}
SettingsDialog(CharsetDefaults ctx, JFrame frame, EnumSet options) {
super(frame, options);
context = ctx;
buttonTexts = new String[]{
STRINGS[4], STRINGS[22], STRINGS[0], STRINGS[15] };
itemFields = new ToggleCheckBox[107];
gridFields = new ToggleCheckBox[CharsetDefaults.gridCount][];
for (int i = 0; i<CharsetDefaults.gridCount; i++)
gridFields[i] = new ToggleCheckBox[64];
setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
addWindowListener(new SettingsDialogWindowListener(this, ctx));
}
@Override
public void actionPerformed(ActionEvent evt) {
String cmd = evt.getActionCommand();
if (cmd.equals(STRINGS[21])) {
applyChanges();
return;
}
if (cmd.equals(STRINGS[16])) {
loadAll(false);
onLoaded();
}
if (cmd.equals(STRINGS[14])||
cmd.equals(STRINGS[26])) {
if ( isModified()) {
int oldModified = context.getInt(85);
saveToModel();
if (oldModified!= context.getInt(85))
if (cmd.equals(STRINGS[27]))
pack();
}
}
if (cmd.equals(STRINGS[24]))
setVisible(false);
if (cmd.equals(STRINGS[9]))
closeWithPrompt();
}
/// Closes the window, prompting before discarding any changes.
public void closeWithPrompt() {
if (isModified())
if (!MessageDialog.askConfirm(this , STRINGS[1])) return;
setVisible(false);
}
/// Hook for subclasses; does nothing by default.
public void onOpen() {}
/// Creates the check box field for a single item.
public void buildLabel(int fieldID) {
CheckBoxValueEditor btn =
new CheckBoxValueEditor(CharsetDefaults.items[
fieldID].label);
itemFields[fieldID] = new ToggleCheckBox(btn);
btn.setHorizontalTextPosition(2);
btn.setMargin(new Insets(0, 0, 0, 0));
itemFields[fieldID].setHorizontalTextPosition(
2);
}
/// Creates the text field for a single item.
public void buildIconField(int fieldID) {
TextField fd = null;
if (CharsetDefaults.items[fieldID].type == 1)
fd = new MaskedTextField(4, CharsetDefaults.items[
fieldID].label);
else if (CharsetDefaults.items[fieldID].type ==
0)
fd = new TextField(4, CharsetDefaults.items[fieldID].label);
itemFields[fieldID] = new ToggleCheckBox(fd);
itemFields[fieldID].setHorizontalTextPosition(
2);
}
/// Creates the editor for a single item, chosen by the item's type.
public void buildWidget(int fieldID) {
FontSelection w = null;
if (CharsetDefaults.items[fieldID].type == 1) {
RangeSetting ispec =
(RangeSetting)CharsetDefaults.items[fieldID];
w = new RangeSlider(ispec.min,
ispec.max, ispec.min);
} else if (CharsetDefaults.items[fieldID].type == 5)
w = new ListEditor(CharsetDefaults.listData, false);
else if (CharsetDefaults.items[fieldID].type == 0)
w = new TextEditor2(4, CharsetDefaults.items[
fieldID].label);
else if (CharsetDefaults.items[fieldID].type == 2)
w = new ActionEditor(this );
else if (CharsetDefaults.items[fieldID].type == 3)
w = new ColorChoiceComboBox(5,
CharsetDefaults.items[fieldID].label);
else if (CharsetDefaults.items[fieldID].type == 4)
w = new ColorChoiceComboBox(6,
CharsetDefaults.items[fieldID].label);
else if (CharsetDefaults.items[fieldID].type == 6) {
IndexComboEditor fb = new IndexComboEditor(CharsetDefaults.items[
fieldID].label);
fb.addItem(STRINGS[20]);
fb.addItem(STRINGS[7]);
fb.addItem(STRINGS[13]);
w = fb;
} else if (CharsetDefaults.items[fieldID].type == 7) {
IndexComboEditor fb = new IndexComboEditor(CharsetDefaults.items[
fieldID].label);
fb.addItem(STRINGS[12]);
fb.addItem(STRINGS[11]);
fb.addItem(STRINGS[23]);
w = fb;
}
itemFields[fieldID] = new ToggleCheckBox(w);
itemFields[fieldID].setHorizontalTextPosition(
2);
}
/// Adds a row for each item from `from` (inclusive) to `to` (exclusive).
public void addRows(FormPanel panel, int from, int to,boolean single, ItemComboBox fb) {
for (int i = from; i<to; i++)
addRow(panel, i - from, i, to - from, single, fb);
}
/// Adds a row for each item in `fieldIDs`.
public void addRowsFor(FormPanel panel, int[] fieldIDs,
boolean single, ItemComboBox fb) {
for (int i = 0; i < fieldIDs.length; i++)
addRow(panel, i, fieldIDs[i], fieldIDs.length, single, fb);
}
/// Builds the field for one item and adds it, with its label, to the panel.
public void addRow(FormPanel panel,int index,
int fieldID,int arrayLength,boolean single,
ItemComboBox fb) {
int anchor = 0;
if (index<2 &&single)
anchor |= 0x200;
if (index<arrayLength +arrayLength % 2 -2)
anchor |= 0x400;
// button settings carry their own label, the others get a separate one
boolean useLabel = true;
if (CharsetDefaults.items[fieldID]instanceof ButtonSetting) {
useLabel = false;
buildLabel(fieldID);
} else if (CharsetDefaults.items[fieldID]instanceof RangeSetting)
buildWidget(fieldID);
else if (CharsetDefaults.items[
fieldID]instanceof TextSetting)
buildIconField(fieldID);
FormPanel pane = new FormPanel();
if (useLabel)
pane.addLabel(CharsetDefaults.items[fieldID].label,
anchor|0x4022).setHorizontalAlignment(
4);
if (useLabel)
pane.add(itemFields[fieldID].getEditorComponent(),
anchor|0x418a);
else
pane.addComponent(itemFields[fieldID].getEditorComponent(),
anchor|0x4188,2);
pane.completeRow();
panel.add(pane,17800);
itemFields[fieldID].setHorizontalTextPosition(2);
panel.add(itemFields[fieldID],0x8080|anchor|
((index&1)==1||index==arrayLength -1?
1:0));
if (fb!= null)
if (itemFields[fieldID].getEditorComponent()
instanceof ValueField)
fb.addValue(
(ValueField)itemFields[fieldID].getEditorComponent());
}
/// Creates the combo box or text field for a single item, chosen by the
/// item's type.
/// @throws InternalError if the item's type has no such editor
public  void buildEditor(int fieldID) {
FontSelection w = null;
if (CharsetDefaults.items[fieldID].type == 1)
w = new TextFieldEditor(CharsetDefaults.items[
fieldID].label);
else if (CharsetDefaults.items[fieldID].type == 4) {
CharsetDefaults.loadComboChoices();
TextComboEditor fb = new TextComboEditor(CharsetDefaults.items[
fieldID].label);
for (String item : CharsetDefaults.comboChoices)
fb.addItem(item);
w = fb;
} else if (CharsetDefaults.items[fieldID].type == 5)
w = new NumberFieldEditor(3, 10,
CharsetDefaults.items[fieldID].label);
else if (CharsetDefaults.items[fieldID].type == 9)
w = new BooleanEditor(false, fieldID == 94);
else if (CharsetDefaults.items[fieldID].type == 11)
w = new BooleanEditor(true, false);
else if (CharsetDefaults.items[fieldID].type == 12
||
CharsetDefaults.items[fieldID].type == 13
||
CharsetDefaults.items[fieldID].type == 14) {
TextComboEditor fb = new TextComboEditor(CharsetDefaults.items[
fieldID].label);
Charset currentCharset = null;
if (CharsetDefaults.items[fieldID].type == 13)
currentCharset = CharsetRegistry.getSystemCharset();
else if (CharsetDefaults.items[fieldID].type == 14)
currentCharset = StandardCharsets.UTF_8;
else
currentCharset = Charset.defaultCharset();
for (CharsetItem charsetItem : CharsetRegistry.getCharsets()) {
Charset cs = charsetItem.getCharset();
if (cs == null)
{
fb.addItem(STRINGS[6]);
continue;
}
String com = cs.displayName();
if (com.startsWith(CharsetRegistry.getHiddenPrefix()))
continue;
String name = cs.name();
boolean isCurrent = cs.equals(currentCharset);
String label = name.equals(com) ? com
: com + STRINGS[3] + name +
"";
if (isCurrent)
label = label + STRINGS[10];
fb.addItem(label);
}
w = fb;
} else
throw new InternalError(STRINGS[2]);
itemFields[fieldID] = new ToggleCheckBox(w);
itemFields[fieldID].setHorizontalTextPosition(
2);
if ((CharsetDefaults.items[
fieldID].flags&
2)!= 0)
w.setEditable(true);
}
/// Creates the field for a grid item in the given row, with the default width.
public void buildGridCell(int fieldID, int style) {
buildGridCellSized(fieldID, style, 10);
}
/// Creates the field for a grid item in the given row.
/// @throws InternalError if the item's type has no such editor
public void buildGridCellSized(int fieldID, int style, int fieldWidth) {
FontSelection fd = null;
if (CharsetDefaults.gridItems[fieldID].type == 1)
fd = new TextFieldEditor(fieldWidth,
CharsetDefaults.gridItems[fieldID].label);
else if (CharsetDefaults.gridItems[fieldID].type == 2) {
TextComboEditor fb = new TextComboEditor(CharsetDefaults.gridItems[
fieldID].label);
fb.addItem(STRINGS[5]);
fb.addItem(STRINGS[25]);
fb.addItem(STRINGS[17]);
fd = fb;
} else if (CharsetDefaults.gridItems[fieldID].type == 5)
fd = new NumberFieldEditor(3,10
, CharsetDefaults.gridItems[fieldID].label);
else if (CharsetDefaults.gridItems[fieldID].type == 7)
fd = new PathEditor(this ,
CharsetDefaults.gridItems[fieldID].label, false,
STRINGS[19]);
else if (CharsetDefaults.gridItems[fieldID].type == 15)
fd = new PathEditor(this ,
CharsetDefaults.gridItems[fieldID].label, true,
STRINGS[18]);
else
throw new InternalError(STRINGS[8]);
gridFields[style][fieldID] = new ToggleCheckBox(fd);
if ((CharsetDefaults.gridItems[
fieldID].flags&
2)
!= 0)
fd.setEditable(true);
}
/// Applies the dialog's changes.
public abstract void applyChanges();
/// Returns `true` if any field differs from the stored settings.
/// @see #applyChanges()
public boolean isModified() {
for (int i = 0; i<CharsetDefaults.gridCount; i++)
for (int j = 0; j<64; j++)
if (gridFields[i][j] != null) {
if (!gridFields[i][j].getValue().equals(
context.gridValues[i][j]))
return true;
if (gridFields[i][j].isSelected()!=
context.gridSelected[i][j])
return true;
}
for (int fieldID = 0;
fieldID<107; fieldID++)
if (itemFields[fieldID] != null) {
if (!itemFields[fieldID].getValue().equals(
context.itemValues[fieldID]))
return true;
if (itemFields[fieldID].isSelected()!=
context.itemSelected[fieldID])
return true;
}
return false;
}
/// Reloads all fields from the stored settings.
/// @param applying not used by the default implementation
public void loadAll(boolean applying) {
loadFromModel(-1);
}
/// Loads the fields from the stored settings.
/// @param channel grid row to load, or -1 for all grid rows; the single
/// item fields are always loaded.
public void loadFromModel(int channel) {
loading = true;
for (int i = Math.max(channel, 0);
i<CharsetDefaults.gridCount; i++) {
for (int j = 0; j<64; j++)
if (gridFields[i][j] != null) {
gridFields[i][j].setSelected(context.
gridSelected[i][j]);
gridFields[i][j].setUnselectedValue(
context.gridValues[i][j]);
Object oldValue = CharsetDefaults.gridItems[
j].defaultValue;
if (context.inherited != null)
oldValue = context.inherited.effectiveGridValues[i][j];
gridFields[i][j].setSelectedValue(oldValue);
}
if (channel>=0)
break;
}
for (int i = 0; i<107; i++)
if (itemFields[i] != null) {
itemFields[i].setUnselectedValue(context.itemValues[
i]);
itemFields[i].setSelected(context.itemSelected[i]);
Object oldValue = CharsetDefaults.items[i].defaultValue;
if (context.inherited != null)
oldValue = context.inherited.effectiveItemValues[i];
itemFields[i].setSelectedValue(oldValue);
}
loading = false;
}
/// Saves all fields to the stored settings, calls [#afterSave()] and
/// refreshes what uses the settings.
/// @see #loadFromModel(int)
public void saveToModel() {
for (int i = 0; i<CharsetDefaults.gridCount; i++)
for (int j = 0; j<64; j++)
if (gridFields[i][j] != null) {
context.gridValues[i][j] =
gridFields[i][j].getValue();
context.gridSelected[i][j] =
gridFields[i][j].isSelected();
}
for (int i = 0; i<107; i++)
if (itemFields[i] != null) {
context.itemValues[i] = itemFields[i].getValue();
context.itemSelected[i] = itemFields[i].isSelected();
}
afterSave();
if (context.isGlobal())
MainWindow.getInstance().refreshAll();
else
{
ActionHandler sp =
ActionHandler.forSettings(context);
if (sp != null)
sp.refresh();
}
}
/// Called by [#saveToModel()] after the fields have been stored.
public abstract void afterSave();
/// Hook called after the fields have been loaded; does nothing by default.
public void onLoaded() {}
@Override
public void setVisible(boolean vd){
if (vd)
{
if (!isVisible())
{
pack();
// A trick for ensuring correct layouting
SwingUtilities.invokeLater(() -> pack());
}
setLocationRelativeTo(getOwner());
}
super.setVisible(vd);
if (vd){
loadAll(true);
onLoaded();
}
else{
if (context.settingsView != null)
context.settingsView.setDialogShowing(false);
}
}
/// Updates the default values shown by the fields.
public void refreshValues() {
for (int i = 0; i<107; i++)
if (itemFields[i] != null) {
Object newValue = CharsetDefaults.items[i].defaultValue;
if (context.inherited != null)
newValue = context.inherited.effectiveItemValues[i];
itemFields[i].setSelectedValue(newValue);
}
for (int i = 0; i<CharsetDefaults.gridCount; i++)
for (int j = 0; j<64; j++)
if (gridFields[i][j] != null) {
Object newValue = CharsetDefaults.gridItems[
j].defaultValue;
if (context.inherited != null)
newValue = context.inherited.effectiveGridValues[i][j];
gridFields[i][j].setSelectedValue(newValue);
}
}
private static char[] toChars(String s) {
char[] chars = s.toCharArray();
if (chars.length < 2) {
chars[0] ^= 9;
}
return chars;
}
private static String decode(int key, char[] chars) {
for (int i = 0; i < chars.length; i++) {
int mask;
switch (i % 7) {
case 0: mask = 54; break;
case 1: mask = 18; break;
case 2: mask = 90; break;
case 3: mask = 97; break;
case 4: mask = 58; break;
case 5: mask = 114; break;
default: mask = 9; break;
}
chars[i] = (char) (chars[i] ^ (key ^ mask));
}
return new String(chars).intern();
}
}
