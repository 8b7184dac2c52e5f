package unnamed;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ArrayType;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.BadArgumentException;
import solsavo.viewer.jgrdi.BadFormatException;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.LocalVariable;
import solsavo.viewer.jgrdi.LocalsNotAvailableException;
import solsavo.viewer.jgrdi.NameToValue;
import solsavo.viewer.jgrdi.NoSuchTypeException;
import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.ScopeAndTest;
import solsavo.viewer.jgrdi.ScopeTest;
import solsavo.viewer.jgrdi.SubValue;
import solsavo.viewer.jgrdi.SubValueTypes;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.UnknownTypeException;
import solsavo.viewer.jgrdi.ValueAndType;
import solsavo.viewer.jgrdi.ValueIsNotAClassObjectException;
import solsavo.viewer.jgrdi.WrongStateException;

public class JdiDebugContext implements DebugContext {
    private final MemberEntry rootContext;
    private MemberEntry currentContext;
    private int frameCount;
    private List<MemberEntry> frameContexts;
    private Map<ScopeAndTest, MemberEntry> scopeCache;
    private final DebugSession2 session;
    private final boolean dalvikVm;

    /** The scope of the frame the program stopped in. */
    public Scope getCurrentScope() {
        return rootContext.getScope();
    }

    public JdiDebugContext(MemberEntry rootContext, DebugSession2 session) {
        this.rootContext = rootContext;
        frameCount = rootContext.getIndex();
        currentContext = rootContext;
        this.session = session;
        dalvikVm = session.isDalvik();
    }

    private static ValueAndType toValueAndType(ObjectReference exception) {
        return exception == null
                ? null
                : new ValueAndType(
                new ValueWrapper(exception),
                new JdiTypeWrapper(JdiHelper2.typeOf(exception)),
                false);
    }

    @Override
    public boolean adjustForScope(Scope scope, ScopeTest test) {
        ScopeAndTest key = new ScopeAndTest(scope, test);
        if (scopeCache != null) {
            MemberEntry cached = scopeCache.get(key);
            if (cached != null) {
                currentContext = cached;
                return true;
            } else if (scopeCache.containsKey(key)) {
                return false;
            }
        }
        if (frameContexts != null) {
            for (MemberEntry next : frameContexts) {
                Scope scp = next.getScope();
                if (scope.includes(scp, test)) {
                    currentContext = next;
                    if (scopeCache == null) {
                        scopeCache = new HashMap<ScopeAndTest, MemberEntry>();
                    }
                    scopeCache.put(key, next);
                    return true;
                }
            }
        }

        ThreadReference thread = rootContext.getThread();
        final int c = JdiHelper2.countFrames(thread);
        if (frameContexts == null) {
            frameContexts = new ArrayList<MemberEntry>();
        }
        while (frameCount + 1 < c) {
            frameCount++;
            MemberEntry next = new MemberEntry(thread, frameCount);
            frameContexts.add(next);
            Scope scp = next.getScope();
            if (scope.includes(scp, test)) {
                currentContext = next;
                if (scopeCache == null) {
                    scopeCache = new HashMap<ScopeAndTest, MemberEntry>();
                }
                scopeCache.put(key, next);
                return true;
            }
        }
        if (scopeCache == null) {
            scopeCache = new HashMap<ScopeAndTest, MemberEntry>();
        }
        scopeCache.put(key, null);
        return false;
    }

    @Override
    public String canInvokeOrEval() {
        return session.checkInvocation(currentThread());
    }

    @Override
    public solsavo.viewer.jgrdi.Value createNullValue() {
        return new ValueWrapper((Value) null);
    }

    @Override
    public solsavo.viewer.jgrdi.Value createPrimitiveValue(String type, String value)
            throws ViewerException {
        final VirtualMachine vm = currentThread().virtualMachine();
        try {
            Value v;
            if (type.equals(stringTable[5])) {
                v = vm.mirrorOf(Boolean.parseBoolean(value));
            } else if (type.equals(stringTable[32])) {
                v = vm.mirrorOf(Byte.parseByte(value));
            } else if (type.equals(stringTable[14])) {
                v = vm.mirrorOf(Short.parseShort(value));
            } else if (type.equals(stringTable[45])) {
                v = vm.mirrorOf(Integer.parseInt(value));
            } else if (type.equals(stringTable[16])) {
                v = vm.mirrorOf(Long.parseLong(value));
            } else if (type.equals(stringTable[19])) {
                if (value.length() != 1) {
                    throw new BadFormatException(stringTable[38]);
                }
                v = vm.mirrorOf(value.charAt(0));
            } else if (type.equals(stringTable[29])) {
                v = vm.mirrorOf(Float.parseFloat(value));
            } else if (type.equals(stringTable[39])) {
                v = vm.mirrorOf(Double.parseDouble(value));
            } else if (type.equals(stringTable[8]) || type.equals(stringTable[3])) {
                v = vm.mirrorOf(value);
            } else {
                throw new UnknownTypeException(stringTable[13] + type
                        + stringTable[6]);
            }
            return new ValueWrapper(v);
        } catch (NumberFormatException ex) {
            throw new BadFormatException(stringTable[23]
                    + ExceptionText.getMessageOrCause(ex));
        } catch (RuntimeException ex) {
            throw new ViewerException(JdiUtils.getShortMessage(ex), ex);
        }
    }

    @Override
    public ValueAndType evaluate(String expression,
                                 solsavo.viewer.jgrdi.Value unqualifiedThis,
                                 NameToValue[] bindings, solsavo.viewer.jgrdi.Value blockThis,
                                 Type returnType, boolean loadClasses)
            throws ViewerException {
        Value result;
        com.sun.jdi.Type resultType;
        boolean needParens;
        try {
            ClassObjectReference blockThisObj = null;
            if (unqualifiedThis != null) {
                Value rep = (Value) unqualifiedThis.getNativeValue();
                if (!(rep instanceof ClassObjectReference)) {
                    final String repType = JdiHelper2
                            .valueTypeName(rep);
                    throw new ValueIsNotAClassObjectException(
                            stringTable[17] + repType
                                    + stringTable[42]);
                }
                blockThisObj = (ClassObjectReference) rep;
            }
            NamedValue[] lvs = null;
            if (bindings != null) {
                lvs = new NamedValue[bindings.length];
                for (int i = 0; i < bindings.length; ++i) {
                    lvs[i] = new NamedValue(bindings[i].getName(),
                            (Value) bindings[i].getValue()
                                    .getNativeValue());
                }
            }
            VirtualMachine vm = currentThread().virtualMachine();
            final EvalResult2 evaluated = ExpressionEvaluator
                    .evaluate(null, expression, currentContext, vm,
                            session, null, blockThisObj, lvs, false,
                            false, loadClasses ? EnumSet.of(EvalOption.FORCE_CLASS_LOADING)
                                    : EnumSet.noneOf(EvalOption.class),
                            session
                                    .describeThread(currentContext
                                            .getThread()), null,
                            session.getEvaluationOptions(),
                            stringTable[27],
                            stringTable[44], null);
            result = evaluated.getResult();
            resultType = evaluated.getType();
            needParens = !evaluated
                    .hasFlag(EvalFlag.DONT_NEED_PAREN);

        } catch (Throwable ex) {
            throw new ViewerException(stringTable[33]
                    + ex, ex);
        }
        if (result instanceof ErrorResultValue) {
            throw new ViewerException(
                    ((ErrorResultValue) result).getMessage()
                            + stringTable[15] + expression
                            + stringTable[0],
                    null,
                    toValueAndType(((ErrorResultValue) result)
                            .getErrorObject()));
        }
        if (result instanceof ExceptionResultValue) {
            throw new ViewerException(
                    ((ExceptionResultValue) result).getMessage()
                            + stringTable[12]
                            + expression + stringTable[1], null,
                    toValueAndType(((ExceptionResultValue) result)
                            .getErrorObject()));
        }

        return new ValueAndType(new ValueWrapper(result),
                new JdiTypeWrapper(resultType), needParens);
    }

    @Override
    public Type getContextClass() {
        ReferenceType rt = currentContext.getType();
        if (rt == null) {
            return null;
        }

        if (rt.name().equals(stringTable[4])) {
            return null;
        }
        return new JdiTypeWrapper(rt);
    }

    @Override
    public Scope getContextScope() {
        return currentContext.getScope();
    }

    public DebugSession2 getSession() {
        return session;
    }

    @Override
    public LocalVariable[] getLocalVariables()
            throws LocalsNotAvailableException {
        final StackFrame frame;
        if (currentContext == null) {
            throw new LocalsNotAvailableException(
                    stringTable[26], true);
        }
        frame = currentContext.getFrame();
        if (frame == null) {
            throw new LocalsNotAvailableException(
                    stringTable[37], true);
        }

        if (LocationFilter.hasPrefix(frame)) {
            throw new LocalsNotAvailableException(
                    stringTable[37], true);
        }

        if (LocationFilter.isNamed(frame)) {
            throw new LocalsNotAvailableException(
                    stringTable[18], true);
        }
        final List<?> vars;
        try {
            vars = frame.visibleVariables();
        } catch (AbsentInformationException ex) {
            throw new LocalsNotAvailableException(
                    stringTable[36], false);
        } catch (RuntimeException ex) {
            throw new LocalsNotAvailableException(JdiUtils
                    .getLongMessage(ex), false);
        }
        final LocalVariable[] result = new LocalVariable[vars.size()];
        for (int i = 0; i < result.length; ++i) {
            final com.sun.jdi.LocalVariable var = (com.sun.jdi.LocalVariable) vars
                    .get(i);
            result[i] = new LocalVariableWrapper(var);
        }
        return result;
    }

    @Override
    public int getTargetMajorVersionNumber() {
        return session.getTargetMajorVersion();
    }

    public ThreadReference currentThread() {
        return currentContext.getThread();
    }

    @Override
    public Type getType(String fqName) throws NoSuchTypeException {
        final List<?> matches = currentThread().virtualMachine()
                .classesByName(fqName);
        if (!matches.isEmpty()) {
            ReferenceType rt = (ReferenceType) matches.get(0);
            if (rt instanceof ArrayType || JdiHelper2.isLoadable(rt)) {
                return new JdiTypeWrapper(rt);
            }
            session.findType(fqName, currentThread());
            return new JdiTypeWrapper(rt);
        }
        ReferenceType rt = session.findType(fqName, currentThread());
        if (rt != null) {
            return new JdiTypeWrapper(rt);
        }

        throw new NoSuchTypeException(stringTable[20] + fqName
                + stringTable[41]);
    }

    @Override
    public solsavo.viewer.jgrdi.Value getValue(LocalVariable lv) {
        StackFrame frame;
        if (currentContext == null) {
            return null;
        }
        frame = currentContext.getFrame();
        if (frame == null) {
            return null;
        }
        try {
            Value temp = frame
                    .getValue((com.sun.jdi.LocalVariable) lv
                            .getNativeLocalVariable());
            return new ValueWrapper(temp);
        } catch (Throwable ex) {
        }
        return null;
    }

    public Value invokeMethod(ClassType containingType,
                               ObjectReference self, Method m,
                               List<? extends Value> args, boolean nonVirtual)
            throws ViewerException {
        final String problem = session.checkInvocation(currentThread());
        if (problem != null) {
            throw new WrongStateException(
                    stringTable[34]
                            + problem);
        }
        if (session.isBusy()) {
            throw new WrongStateException(stringTable[2]);
        }
        final ThreadReference thread = currentThread();
        final Object savedState = session.saveState(
                stringTable[28], thread);
        int options = ObjectReference.INVOKE_SINGLE_THREADED;
        try {
            if (containingType == null) {
                if (nonVirtual) {
                    options |= ObjectReference.INVOKE_NONVIRTUAL;
                }
                return self.invokeMethod(thread, m, args,
                        options);
            }
            if (m.isConstructor()) {
                return containingType.newInstance(thread, m, args,
                        options);
            }
            return containingType.invokeMethod(thread, m, args, options);
        } catch (InvalidTypeException ex) {
            final String message = ExceptionText
                    .getMessageOrCause(ex);
            throw new BadArgumentException(
                    stringTable[40] + message);
        } catch (IncompatibleThreadStateException ex) {
            final String message = ExceptionText
                    .getMessageOrCause(ex);
            throw new WrongStateException(
                    stringTable[9] + message);
        } catch (Exception ex) {
            throw new ViewerException(stringTable[21] + ex,
                    ex);
        } finally {
            if (savedState != null) {
                session.restoreState(thread, savedState);
            }
        }
    }

    @Override
    public void restoreDefaultScope() {
        currentContext = rootContext;
    }

    @Override
    public String getArrayElementTypeName(String arrayTypeName) {
        if (arrayTypeName.endsWith(stringTable[22])) {
            return arrayTypeName
                    .substring(0, arrayTypeName.length() - 2);
        }
        return null;
    }

    @Override
    public boolean isObjectName(String className) {
        return !nonObjectNames.contains(className);
    }

    @Override
    public boolean isArrayName(String name) {
        return name.endsWith(stringTable[24]);
    }

    @Override
    public boolean isDalvikVM() {
        return dalvikVm;
    }

    @Override
    public List<SubValue> getSubValues(solsavo.viewer.jgrdi.Value value, EnumSet<SubValueTypes> types,
            BigInteger start, int count) {
        return Collections.emptyList();
    }

    @Override
    public BigInteger getSubValuesLength(solsavo.viewer.jgrdi.Value value, EnumSet<SubValueTypes> types,
            BigInteger start) {
        return BigInteger.ZERO;
    }

    private static final Collection<String> nonObjectNames;

    // <editor-fold desc="String decryption">
    static {
        String[] table = new String[46];
        int index = 0;
        String src = "";
        int len = "".length();
        char chunkLength = '\u0002';
        int i = -1;
        l1:
        while (true) {
            int xorKey = 104;
            i++;
            String encoded = src.substring(i, i + chunkLength);
            int state = -1;
            while (true) {
                String decoded = decryptString(xorKey, toCharBuffer(encoded));
                switch (state) {
                    case 0:
                        table[index++] = decoded;
                        if ((i += chunkLength) < len) {
                            chunkLength = src.charAt(i);
                            break;
                        }
                        stringTable = table;
                        nonObjectNames = new HashSet<String>(
                                Arrays.asList(table[10], table[31], table[43], table[30],
                                        table[35], table[7], table[11], table[25]));
                        break l1;
                    default:
                        table[index++] = decoded;
                        if ((i += chunkLength) < len) {
                            chunkLength = src.charAt(i);
                            continue l1;
                        }
                        src = "";
                        len = "".length();
                        chunkLength = '\u0006';
                        i = -1;
                        break;
                }
                xorKey = 10;
                i++;
                encoded = src.substring(i, i + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] toCharBuffer(final String encoded) {
        final char[] theCharacters = encoded.toCharArray();
        if (theCharacters.length < 2) {
            theCharacters[0] ^= 49;
        }
        return theCharacters;
    }

    private static String decryptString(final int xorKey, final char[] theCharacters) {
        char[] xorArray = new char[]{83, 90, 123, 39, 117, 121, 49};
        int i = 0;
        while (theCharacters.length > i) {
            theCharacters[i] ^= (xorKey ^ xorArray[i % 7]);
            i++;
        }
        return new String(theCharacters).intern();
    }

    private static final String[] stringTable;
    // </editor-fold>
}
