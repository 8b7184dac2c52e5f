/*
 * Static helpers for threads that absorb InterruptedException: sleeping, joining with or without a
 * time limit, and invoking a Thread method looked up once by reflection when the class loads.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ThreadUtils {

    private static final Method stopMethod;

    static {
        String methodName = decode(111, unmask(""));
        stopMethod = ReflectUtil.findMethod(Thread.class, methodName, null);
    }

    private ThreadUtils() {}

    /**
     * An interrupt ends the sleep early and is swallowed.
     */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        }
        catch(InterruptedException ignored) {}
    }

    /**
     * Invokes the looked-up method on the given thread without arguments; it does nothing when the
     * lookup found no method, and any Throwable from the call is discarded.
     */
    public static void stop(Thread thread) {
        if(stopMethod == null)
            return;
		try {
			ReflectUtil.invoke(stopMethod, thread, null);
		} catch(Throwable ignored) {
		}
    }

    public static void joinUninterruptibly(Thread thread) {
        // Retries join after each interrupt, so it returns only once the thread has ended; the
        // interrupt itself is not passed on.
        while(true) {
            try {
                thread.join();
                break;
            }
            catch(InterruptedException ignored) {}
        }
    }

    public static void joinWithTimeout(Thread thread, long timeoutMillis) {
        // The deadline is fixed up front so interrupts shorten rather than restart the wait: with
        // 1000 ms and an interrupt after 300 ms, join is retried with 700 ms, and the loop ends
        // once nothing remains. A timeout of 0 makes join wait without limit.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while(true) {
            try {
                thread.join(timeoutMillis);
                break;
            }
            catch(InterruptedException ignored) {
                timeoutMillis = deadline - System.currentTimeMillis();
                if(timeoutMillis <= 0L)
                    break;
            }
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x47;
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int k;
            switch(i % 7) {
                case 0: k = 85; break;
                case 1: k = 126; break;
                case 2: k = 60; break;
                case 3: k = 29; break;
                case 4: k = 65; break;
                case 5: k = 33; break;
                default: k = 71; break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ k));
        }
        return new String(chars).intern();
    }

}
