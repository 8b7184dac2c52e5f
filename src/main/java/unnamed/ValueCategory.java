package unnamed;

/** Whether a value is a primitive or an object. */
public enum ValueCategory {
   PRIMITIVE, OBJECT
}
