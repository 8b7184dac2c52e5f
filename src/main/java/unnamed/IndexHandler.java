package unnamed;

/** Notifies the {@linkplain ClassLookup} of the attributes of each class file found by a
{@linkplain ClasspathWalker}. */
class IndexHandler implements ClassEntryListener
{
	//---------------------------------------------------------------------------------- private fields & classes ---
	final ClassLookup classLookup;


	//------------------------------------------------------------------------------------------------ constructor ---
	IndexHandler(ClassLookup parent)
	{
		classLookup = parent;
	}


	//---------------------------------------------------------------------------------------------- package api ---
	@Override
	public void onEntry(String classNm, String slot, String qualID, ClassLoader loader)
	{
		classLookup.register(classNm, slot, qualID, loader);
	}

	@Override
	public void onError(String[] msg)
	{
		classLookup.reporter.report(msg);
	}
}
