/*
 * Runs scheduled tasks on one shared high-priority daemon thread, started when the singleton is
 * created. The thread holds the scheduler's monitor and loops: it fires each active task whose
 * deadline, an absolute System.nanoTime value, has passed, then waits until the earliest remaining
 * deadline. addTask calls wakeUp, and since the loop recomputes after every return from wait, a
 * newly added earlier task is taken into account; the task list is only touched under the same
 * monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class TaskScheduler {

    private static final TaskScheduler instance;

    private List<ScheduledTask> tasks;

    private static final String threadNameSuffix = decode(8, unmask(""));

    static {
        instance = new TaskScheduler();
    }

    private TaskScheduler() {
        startThread();
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public synchronized void addTask(ScheduledTask task) {
        if(tasks == null)
            tasks = new ArrayList<>();

        tasks.add(task);
        wakeUp();
    }

    public synchronized void removeTask(ScheduledTask task) {
        if(tasks == null)
            return;

        tasks.remove(task);
    }

    public synchronized void wakeUp() {
        CoreUtils.notifyAllWaiters(this);
    }

    /**
     * Always called from inside a synchronized context.
     */
    private synchronized long nextWakeTime() {
        // Long.MAX_VALUE stands for no pending deadline, which makes the thread wait a very long
        // time unless woken.
        long time = Long.MAX_VALUE;

        if(tasks != null) {
            for(ScheduledTask task : tasks) {
                if(!task.isActive())
                    continue;

                // A task at or past its deadline is fired here, still under the lock, and does not
                // count towards the next wake time.
                long deadline = task.getDeadline() - System.nanoTime();
                if(deadline <= 0L)
                    task.fire();
                else if(task.getDeadline() < time)
                    time = task.getDeadline();
            }
        }

        return time;
    }

    private synchronized void startThread() {
        String prefix = AppSettings.getNamePrefix();
        Thread thread = new Thread(() -> {
            synchronized(this) {
                while(true) {
                    long nanos = nextWakeTime() - System.nanoTime();
                    // Clamped to at least one nanosecond because a past deadline gives a negative
                    // value and wait(0, 0) would block until notified.
                    if(nanos < 1L)
                        nanos = 1L;

                    try {
                        // Splits nanoseconds into milliseconds and a remainder, e.g. 2,500,000 ns
                        // becomes wait(2, 500000); wait releases the monitor so addTask and
                        // removeTask can run meanwhile.
                        wait(nanos / 1000000L, (int)(nanos % 1000000L));
                    }
                    catch(InterruptedException ignored) {}
                }
            }
        }, prefix + threadNameSuffix);
        // As a daemon this thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x1a;
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int k;
            switch(i % 7) {
                case 0: k = 45; break;
                case 1: k = 33; break;
                case 2: k = 3; break;
                case 3: k = 42; break;
                case 4: k = 27; break;
                case 5: k = 115; break;
                default: k = 26; break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ k));
        }
        return new String(chars).intern();
    }

}
