package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/** A one-shot timer run by the TaskScheduler's thread: the listener is told once the delay has passed. */
public class ScheduledTask {
   private final long delayNanos;
   private final ActionListener listener;
   private final boolean onEventThread;
   private volatile boolean active;
   private volatile long deadline;

   /** onEventThread: tell the listener on the Swing event thread rather than the scheduler's. */
   public ScheduledTask(long delayNanos, ActionListener listener, boolean onEventThread) {
      this.delayNanos = delayNanos;
      this.listener = listener;
      this.onEventThread = onEventThread;
   }

   public void start() {
      deadline = System.nanoTime() + delayNanos;
      active = true;
      TaskScheduler.getInstance().addTask(this);
   }

   public void cancel() {
      active = false;
      TaskScheduler.getInstance().removeTask(this);
   }

   public boolean isActive() {
      return active;
   }

   /** When the task is due, in System.nanoTime() terms. */
   public long getDeadline() {
      return deadline;
   }

   /** Tells the listener and goes inactive; the scheduler's list is left as it is. */
   public void fire() {
      active = false;
      ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
      if (onEventThread) {
         SwingUtilities.invokeLater(() -> listener.actionPerformed(event));
      } else {
         listener.actionPerformed(event);
      }
   }
}
