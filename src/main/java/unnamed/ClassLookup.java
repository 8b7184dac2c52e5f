package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Finds classes matching a supplied name in registered jars. */
public class ClassLookup 
{
	//---------------------------------------------------------------------------------- private fields & classes ---//@formatter:off
	private static final String[] strings;
	//two encoded segments, each decoded with its own key
	static { String[] out = new String[7]; int n = 0; String s = ""; int length = "".length(); char count = '\f';
		int pos = -1; int key = 58; boolean last = false;
		while (true)
			{ out[n++]=decode(key,toCharArray(s.substring(++pos,pos+count)));
			if ((pos+=count)<length) { count=s.charAt(pos); continue; }
			if (last) { break; }
			s = ""; length = "".length(); count = '\u0005'; pos = -1; key = 54; last = true; }
		strings=out; } //@formatter:on

	final ErrorReporter reporter;
	private List<ClasspathEntry> loaders;
	private boolean pending = true;

	private Map<String, Map<ClassLoader, Map<String, String>>> index;
	private final Comparator<Class<?>> classOrder = (cls1, cls2) ->
	{
		String cln1 = ApplicationExit.getClassName(cls1);
		String cln2 = ApplicationExit.getClassName(cls2);
		if (cln1.equals(strings[6]))
			return -1;
		if (cln2.equals(strings[0]))
			return +1;
		String snm1 = cln1.substring(cln1.lastIndexOf('_') + 1);
		String snm2 = cln2.substring(cln2.lastIndexOf('_') + 1);
		return snm1.compareTo(snm2);
	};

	private final ClassEntryListener visitor = new IndexHandler(this);


	//------------------------------------------------------------------------------------------------ constructor ---
	public ClassLookup(ErrorReporter reporter, List<ClasspathEntry> libs)
	{
		this.reporter = reporter;
		loaders = libs;
	}


	//---------------------------------------------------------------------------------------- public accessors ---
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<Class<?>> findClasses(Iterable<String> canonicalTypes)
	{
		List<ClasspathEntry> loadr;
		Map<String, Map<ClassLoader, Map<String, String>>> found;
		synchronized (this)
		{
			loadr = pending ? loaders : null;
			pending = false;
			if (loadr != null)
				buildIndex(loadr);
			found = index;
		}

		List<Class<?>> candidates = new ArrayList<>();
		for (String tnm : canonicalTypes)
		{
			Map<ClassLoader, Map<String, String>> cl2slot = found.get(tnm);
			if (cl2slot == null)
				continue;
			for (Map.Entry<ClassLoader, Map<String, String>> entry : cl2slot.entrySet())
			{
				ClassLoader clr = entry.getKey();
				for (String klassnm : entry.getValue().keySet())
				{
					Class cls = ReflectUtil.loadClass(clr,klassnm,null);
					if (cls != null)
						candidates.add(cls);
				}
			}
		}
		candidates.sort(classOrder);
		return candidates;
	}

	/** Sets the jars to be searched and resets the search state.
	* @param libs the libraries to search or null to keep the current list. */
	public synchronized void reset(List<ClasspathEntry> libs)
	{
		pending = true;
		if (libs != null)
			loaders = libs;
	}


	//----------------------------------------------------------------------------------------- private methods ---
	/** Adds the parameters to the search index, reporting a class that is already registered for the same loader.
	* @param typeNm class file name
	* @param slot prefix of the qualified name, or null
	* @param loadID identifier stored for the class
	* @param loadr the classloader that can load the class */
	final void register(String typeNm, String slot, String loadID, ClassLoader loadr)
	{
		String clsNm = typeNm.substring(0, typeNm.length() - 6);
		int ndx = typeNm.lastIndexOf('_');
		if (ndx < 1)
			return;

		String pkg = TypeNames.toTypeName(clsNm.substring(0, ndx));
		if (pkg == null)
			return;

		Map<ClassLoader, Map<String, String>> cl2slot = index.computeIfAbsent(pkg, nm -> new HashMap<>());

		String qualnm = slot == null ? clsNm : slot + "" + clsNm;
		Map<String, String> slot2id = cl2slot.computeIfAbsent(loadr, nm -> new HashMap<>());
		String prevID = slot2id.get(qualnm);
		if (prevID != null)
			reporter.report(new String[] {strings[1] + qualnm + strings[4],
				strings[5] + prevID + "",
				strings[3] + loadID + ""});
		else
			slot2id.put(qualnm, loadID);
	}

	private void buildIndex(Iterable<? extends ClasspathEntry> loadr)
	{
		index = new HashMap<>();
		ClasspathWalker.walk(loadr, visitor, strings[2]);
	}


	//String decoding helpers.
	private static char[] toCharArray(String s) {char[] carray;if ((carray=s.toCharArray()).length<2) {carray[0]^=3;}return carray;}
	private static String decode(int i, char[] carray) {StringBuilder b = new StringBuilder(); for (int x=0,size=carray.length;x<size;++x) {switch(x%7){case 0: b.append((char)(carray[x]^0x6d^i));break;case 1: b.append((char)(carray[x]^0x2e^i));break;case 2: b.append((char)(carray[x]^0x22^i));break;case 3: b.append((char)(carray[x]^0x6e^i));break;case 4: b.append((char)(carray[x]^0x73^i));break;case 5: b.append((char)(carray[x]^0x2b^i));break;default: b.append((char)(carray[x]^0x3^i));break;}} return b.toString().intern();}
}
