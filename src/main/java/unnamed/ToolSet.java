package unnamed;

import java.util.ArrayList;
import java.util.List;

import solsavo.Tool;

/** The tools of the program that keep data about project files. */
public class ToolSet {
   final List<Tool> tools = new ArrayList<>();

   public Iterable<Tool> getTools() {
      return tools;
   }
}
