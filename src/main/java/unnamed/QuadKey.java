package unnamed;

//=========================================================================
/**
 * A hashable, ordered key made of a group, a label and four bounds.
 */
class QuadKey implements Comparable<QuadKey> {
    final double[] bounds;
    final String group;
    final String label;


    /**
     * Create a key using the supplied values.
     *
     * @param group group to which the key is related
     * @param label label describing the rectangle
     * @param bounds four coordinate bounds
     */
    public QuadKey(String group, String label, double[] bounds) {
        this.group = group;
        this.label = label;
        this.bounds = bounds;
    }


    /**
     * Compare this key to another for ordering. Larger bounds sort first,
     * then group and label in natural order.
     *
     * @param other other key to use in the comparison
     *
     * @return 0 if bounds, group and label are the same
     */
    @Override
    public int compareTo(QuadKey other) {
        for (int i = 0; i < 4; ++ i)
        {
            int result = Double.compare(other.bounds[i], bounds[i]);
            if (result != 0) {
                return result;
            }
        }
        int result = group.compareTo(other.group);
        if (result != 0) {
            return result;
        }
        return label.compareTo(other.label);
    }


    /**
     * Indicate whether another object is equal to this one.
     *
     * @param other object to compare
     *
     * @return true if all coordinates, the group and the label are the same
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QuadKey)) {
            return false;
        }
        QuadKey that = (QuadKey)other;
        for (int i = 0; i < 4; ++ i)
        {
            if (Double.compare(that.bounds[i], bounds[i]) != 0) {
                return false;
            }
        }
        return group.equals(that.group) && label.equals(that.label);
    }


    /**
     * Return a hashcode for this item based on its contents.
     *
     * @return hash code associated with the key
     */
    @Override
    public int hashCode() {
        double total = 0;
        for (int i = 0; i < 4; ++ i)
        {
            total += bounds[i];
        }
        return
            (int)(total * 283981) + group.hashCode() + label.hashCode();
    }
}
