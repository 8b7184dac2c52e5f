package unnamed;

/** What a viewer window shows values of: its panel number. */
public interface ViewOptions {
   int getPanelIndex();
}
