package unnamed;

import java.util.List;

/** A class a structure spec describes: its name and the structure types of its fields. */
public class StructureEntry {
   public String name;
   public List<?> fields;
}
