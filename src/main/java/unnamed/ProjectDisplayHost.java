package unnamed;

import java.awt.Component;

/** The host that shows a project's editor: it runs commands, shows status text and hands out the focus. */
public interface ProjectDisplayHost {
   void execute(Command command);

   void activate();

   void deactivate();

   void setStatus(String text);

   Component getFocusComponent();

   void setComponentVisible(Component component, boolean visible);

   boolean isAvailable();

   String getDescription();

   boolean isReadOnly();

   boolean isEnabled();

   String getIdentifier();
}
