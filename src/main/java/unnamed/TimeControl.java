/*
 * Holds a delay value and notifies registered DelayListener objects whenever setDelay changes it.
 * encodeDelay and decodeDelay map between step indexes and delays on a piecewise scale, and
 * updateLabel shows the delay as digits plus a decoded suffix. DelayHandle objects are created
 * against this instance, and removeEntry drops the listeners tied to a handle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

public class TimeControl
{
	private static final int SCALE = 40;

	final Collection<DelayListener> listeners =
		new ArrayList<DelayListener>();

	final Map<DelayHandle, DelayListener> entries =
		new HashMap<DelayHandle, DelayListener>();

	int delay = 500;

	/** suffix to display along with the numeric delay value */
	private static final String suffix =
		decrypt(21,toXorChars(""));

	/**
	 * Steps 0 to 9 rise by 10 (0 to 90), 10 to 18 by 100 (100 to 900), 19 to 28 by 500 (1000 to
	 * 5500), and 29 up by 2000; step 21 gives 1000 + 2*500 = 2000.
	 */
	static int encodeDelay(int step)
	{
		int result;
		if (step >= 29)
		{
			result = 6000 + (step-29) * 2000;
		}
		else if (step >= 19)
		{
			result = 1000 + (step-19) * 500;
		}
		else if (step >= 10)
		{
			result = 100 + (step-10) * 100;
		}
		else
		{
			result = step * 10;
		}
		return result;
	}

	/**
	 * Inverts encodeDelay, rounding down between grid values: 2000 gives (2000-1000)/500 + 19 =
	 * 21, and so does 2200.
	 */
	static int decodeDelay(int val)
	{
		if (val >= 6000)  return (val-6000)/2000 + 29;
		if (val >= 1000)  return (val-1000)/500 + 19;
		if (val >= 100)   return (val-100)/100 + 10;
		return val / 10;
	}

	public void addListener(DelayListener listener) {
		listeners.add(listener);
	}

	public DelayHandle createEntry() {
		return new DelayHandle(this);
	}

	public int getDelay() {
		return delay;
	}

	public void removeEntry(DelayHandle handle) {
		// Both the handle's own listener and any listener mapped to it in entries are removed from
		// the notify list.
		if (handle.listener != null)
			removeListener(handle.listener);
		DelayListener listener = entries.remove(handle);
		if (listener != null)
			removeListener(listener);
	}

	public void removeListener(DelayListener listener) {
		listeners.remove(listener);
	}

	public void setDelay(int delay)
	{
		// Setting the same value notifies nobody.
		if (this.delay == delay)
			return;

		this.delay = delay;
		// A listener must not add or remove listeners during onDelayChanged, or the ArrayList
		// iterator throws ConcurrentModificationException.
		for (DelayListener listener : listeners) {
			listener.onDelayChanged(delay);
		}
	}

	void updateLabel(JLabel label)
	{
		// With delay 500, ms is 50 and tens is 5, giving "05"; since ms < 1000 the digit 0 is
		// appended, so the label reads "050" plus the suffix.
		int ms = delay / 10;
		int tens = (ms % 100) / 10;
		String text = String.valueOf(ms / 100) + "" + tens;

		if (ms < 1000) {
			int hundreds = ms % 10;
			text += String.valueOf(hundreds);
		}
		text += suffix;
		label.setText(text);
	}

	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		int x = 0x35, len = chars.length;
		if (len < 2)
			chars[0] ^= x;
		return chars;
	}

	private static String decrypt(int x, char[] chars) {
		char c;
		int len = chars.length;
		for (int i = 0; i < len; ++i)
		{
			switch (i % 7) {
				case 0:  c = 0x18;  break;
				case 1:  c = 0x77;  break;
				case 2:  c = 0x5a;  break;
				case 3:  c = 0x72;  break;
				case 4:  c = 0x2b;  break;
				case 5:  c = 0x6b;  break;
				default: c = 0x35;  break;
			}
			chars[i] ^= (x ^ c);
		}
		return new String(chars).intern();
	}
}
