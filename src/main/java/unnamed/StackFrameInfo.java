package unnamed;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

import java.io.File;
import java.util.Objects;

/**
 * Information about a stack frame.
 */
public final class StackFrameInfo implements DebugItem {

    private static final String[] decodedStrings;

    private final int depth;
    private final ThreadReference thread;
    private final Location location;
    private final String description;
    private final boolean failed;
    private final String errorMessage;

    private final String moduleName;
    private final String declaringClass;
    private final String sourceFileName;
    private final String sourcePath;
    private final int lineNumber;

    /**
     * Creates a failed entry that carries only the given message.
     */
    public StackFrameInfo(String errorMessage) {
        super();

        failed = true;
        depth = 0;
        thread = null;
        location = null;
        description = this.errorMessage = errorMessage;
        moduleName = null;
        declaringClass = null;
        sourceFileName = null;
        sourcePath = null;
        lineNumber = -1;
    }
    /**
     * Creates stack frame information.
     */
    public StackFrameInfo(StackFrame sf, int number) {
        super();

        this.depth = number;

        ThreadReference thread = null;
        Location location = null;
        String description;
        boolean failed;

        String moduleName = null;
        String declaringClass = null;
        String sourceFileName = null;
        String sourcePath = null;
        int lineNumber = -1;

        try {
            thread = sf.thread();
            location = sf.location();

            Method method = location.method();
            ReferenceType clazz = location.declaringType();
            try {
                moduleName = clazz.module().name();
            } catch (UnsupportedOperationException uoe) {
            }
            declaringClass = clazz.name();

            boolean isNative = method.isNative();

            if (!isNative) {
                lineNumber = location.lineNumber();
                if (lineNumber != -1) {
                    try {
                        sourceFileName = location.sourceName();
                    } catch (AbsentInformationException aie) {
                    }

                    try {
                        sourcePath = location.sourcePath();
                        if (!new File(sourcePath).isAbsolute()) {
                            // Prefix relative source paths with the module name
                            if (moduleName != null) {
                                sourcePath = moduleName + File.separator + sourcePath;
                            }
                        }
                    } catch (AbsentInformationException aie) {
                    }
                }
            }

            StringBuilder desc = new StringBuilder(declaringClass + "" + method.name() + decodedStrings[4]);
            if (isNative) {
                desc.append(decodedStrings[1]);
            } else {
                String sourceName = sourceFileName == null
                        ? decodedStrings[3]
                        : sourceFileName;
                desc.append(sourceName).append(decodedStrings[2]).append(lineNumber);
            }
            desc.append("");

            long codeIndex = location.codeIndex();
            if (codeIndex >= 0) {
                desc.append(decodedStrings[5]).append(codeIndex);
            }

            description = desc.toString();
            failed = false;
        } catch (RuntimeException e) {
            String msg = JdiUtils.getShortMessage(e);
            description = decodedStrings[0] + msg + "";
            failed = true;
        }

        this.thread = thread;
        this.location = location;
        this.description = description;
        this.failed = failed;
        this.errorMessage = failed ? description : null;

        this.moduleName = moduleName;
        this.declaringClass = declaringClass;
        this.sourceFileName = sourceFileName;
        this.sourcePath = sourcePath;
        this.lineNumber = lineNumber;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StackFrameInfo)) return false;

        StackFrameInfo sfi = (StackFrameInfo) o;
        return ValueComparer.equalsAll(new Object[]{location, sfi.location, thread, sfi.thread});
    }

    public String getModuleName() {
        return moduleName;
    }
    public String getDeclaringClass() {
        return declaringClass;
    }
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the frame depth (index in thread).
     */
    public int getDepth() {
        return depth;
    }

    public Location getLocation() {
        return location;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * Returns the thread for this frame.
     */
    public ThreadReference getThread() {
        return thread;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return Objects.hash(location, thread);
    }

    /**
     * Returns true if this frame information encountered a problem.
     */
    public boolean hasFailed() {
        return failed;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public String toString() {
        return description;
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x51;
        }
        return chars;
    }

    private static String decryptString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 31;
                    break;
                case 4:
                    mask = 119;
                    break;
                case 5:
                    mask = 102;
                    break;
                default:
                    mask = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Decodes the string table used by this class.
    static {
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        outer:
        while (true) {
            int key = 66;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                String value = decryptString(key, toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        // second table
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0002';
                        offset = -1;
                        break;
                }
                key = 98;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                pass = 0;
            }
        }
        decodedStrings = decoded;
    }

}
