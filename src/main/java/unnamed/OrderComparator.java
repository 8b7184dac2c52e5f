/*
 * Orders NamedFile entries by a name-to-rank map: ranked names come first by rank, unranked ones
 * follow, sorted by name with CharArrays.compare.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class OrderComparator implements Comparator<NamedFile>
{
    private final Map<String,Integer> order;

    OrderComparator(Map<String,Integer> order)
    {
    	this.order = order; 
    }

    @Override
    public int compare(NamedFile o1, NamedFile o2)
    {
	    Integer i1 = order.get(o1.getName());
	    Integer i2 = order.get(o2.getName());
	    if ((i1 != null) && (i2 != null))
	        return i1.compareTo(i2);
	    if ((i1 != null) || (i2 != null))
	        return i1 != null ? -1 : 1;
	    return CharArrays.compare(o1.getName(), o2.getName());
    }
}
