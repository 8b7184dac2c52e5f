package unnamed;

import java.util.Locale;

/** What suspended a thread: nothing the debugger asked for, or an event of that kind; printed as words. */
public enum SuspendPolicy {
   NOT_SUSPENDED_BY_EVENT, BREAKPOINT, STEP, EXCEPTION, WATCHPOINT, USER;

   @Override
   public String toString() {
      return name().toLowerCase(Locale.ROOT).replace('_', ' ');
   }
}
