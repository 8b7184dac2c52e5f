/*
 * Resolves the type arguments of a generic target class as seen from a subclass whose own
 * arguments are known, using generic signatures read through JDI. getParams with args, type and
 * targetType memoizes collectParams per ResolverKey. collectParams walks the supertype chain from
 * type to targetType, rewrites the argument strings at each step with substituteParams, and pairs
 * the final arguments with the target's type parameter names. When any step cannot be resolved, it
 * falls back to the target's declared type parameters. getParser caches parsed signatures per
 * ReferenceType, and both caches are created on first use.
 */
package unnamed;

import com.sun.jdi.ArrayType;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberResolver {

    // Replaces each NUL character followed by a letter ('a' for the first argument) with the
    // matching argument. Returns null for a reference that is cut off or out of range.
    private static String substituteParams(String input, List<String> args) {
        StringBuilder sb = new StringBuilder(input.length());
        int pos = 0;
        int index;

        // indexOf(0, pos) searches for the NUL character. For input "L<\0a>" with args ["S"], the
        // text before the NUL is copied, \0a becomes S, and the search resumes two characters
        // later, giving "L<S>".
        while ((index = input.indexOf(0, pos)) >= 0)
        {
            sb.append(input, pos, index);
            // A NUL as the last character has no letter after it, so the whole substitution fails
            // with null.
            if (index + 1 >= input.length())
                return null;

            char c = input.charAt(index + 1);

            // Letters count from 'a', so 'b' is index 1; with a single argument, \0b is out of
            // range and yields null.
            int argIndex = c - 'a';
            // Append the specified arg
            if (args != null && argIndex >= 0 && argIndex < args.size())
                sb.append(args.get(argIndex));
            else
                return null;

            pos = index + 2;
        }

        // Copies whatever follows the last placeholder; input without any NUL comes back
        // unchanged.
        if (pos < input.length())
            sb.append(input.substring(pos));

        return sb.toString();
    }

    public List<? extends Describable> getParams(Type type)
    {
        // Array types are unwrapped one dimension per step, so int[][] ends at int and is then
        // rejected as not a reference type.
        while (type instanceof ArrayType)
            type = JdiHelper2.componentType((ArrayType)type);
        ReferenceType refType;

        if(!(type instanceof ReferenceType))
            return null;
        refType = (ReferenceType)type;
        return getParams(refType);
    }
    public List<TypeParam> getParams(List<String> args, ReferenceType type, ReferenceType targetType)
    {
        ResolverKey key;
        List<TypeParam> params;

        // With neither type given there is nothing to resolve, and this null result is not cached.
        if((type == null) && (targetType == null))
            return null;
        key = new ResolverKey(args, type, targetType);
        if(paramCache == null)
            paramCache = new HashMap<ResolverKey, List<TypeParam> >();
        params = paramCache.get(key);
        // containsKey tells a cached null apart from a missing entry, so a failed resolution is
        // also computed only once per key.
        if(params == null && !paramCache.containsKey(key))
        {
            params = collectParams(args, type, targetType);
            paramCache.put(key, params);
            return params;
        }
        else
            return params;
    }
    public List<TypeParam> getParams(ReferenceType type)
    {
        GenericSignatureParser parser;

        parser = getParser(type);
        if (parser == null)
            return null;
        return parser.getTypeParameters();
    }
    private List<TypeParam> collectParams(List<String> args, ReferenceType type, ReferenceType targetType)
    {
        GenericSignatureParser parser;
        List<String> currentArgs;
        List<TypeParam> typeParams;

        // Type parameter names come from targetType, or from type when no target is given.
        parser = getParser((targetType == null) ? type : targetType);
        if (parser == null)
            return null;
        // Collects the supertypes that lead from the type to the target type
        List<ReferenceType> rt = new ArrayList<ReferenceType>();
        boolean isSub = JdiUtils.isSubtypeVia(type, targetType, rt);
        typeParams = parser.getTypeParameters();

        // If type does not reach targetType, the target's declared parameters are returned
        // unresolved.
        if (!isSub) return typeParams;
        // After reversing, the loop walks from type upward: each step's type is the class whose
        // signature says what it passes to that step's superType.
        Collections.reverse(rt);

        currentArgs = args;
        for (ReferenceType superType: rt) {
            // Apply the current type arguments to this class
            String name = JdiHelper2.typeName((Type) superType);
            if (name == null) return typeParams;
            // Type arguments that the current class passes to this supertype
            GenericSignatureParser currentParser = getParser(type);
            // The signature of the current class is asked by name for the argument strings it
            // gives to superType. A missing parser or a missing entry leaves nextArgs null.
            List<String> bounds = (currentParser == null) ? null : currentParser.getBounds(name);

            List<String> nextArgs = null;
            if (bounds != null)
            {
                nextArgs = new ArrayList<String>(bounds.size());
                for (String s: bounds) {
                    String t = substituteParams(s, currentArgs);
                    // One argument that cannot be resolved abandons the whole chain and returns
                    // the declared parameters.
                    if (t == null) return typeParams;
                    nextArgs.add(t);
                }
            }
            type = superType;
            currentArgs = nextArgs;
        }
        // Pair the target type's parameter names with the resolved arguments
        if ((currentArgs == null) || (typeParams == null) || currentArgs.size() != typeParams.size()) return typeParams;
        List<TypeParam> ret = new ArrayList<TypeParam>(currentArgs.size());
        for (int i = 0; i < currentArgs.size(); ++i) {
            String name = typeParams.get(i).getName();
            ret.add(new TypeParam(name, currentArgs.get(i), ""));
        }

        return ret;
    }

    private GenericSignatureParser getParser(ReferenceType type)
    {
        String signature;
        GenericSignatureParser parser;

        if (type == null)
            return null;
        if(parserCache != null)
        {
            parser = parserCache.get(type);

            if(parser != null)
                return parser;
        }
        // Signatures that are missing or fail to parse are not cached, so those types are looked
        // up again on every call.
        signature = JdiHelper2.genericSignature(type);

        if (signature == null)
            return null;
        parser = GenericSignatureParser.parse(signature);
        if(parser != null)
        {
            if(this.parserCache == null)
                this.parserCache = new HashMap<ReferenceType, GenericSignatureParser>();
            this.parserCache.put(type, parser);
        }
        return parser;
    }
    /**
     * Both caches stay null until first needed; this one is keyed by ReferenceType, the next by
     * ResolverKey.
     */
    private Map<ReferenceType, GenericSignatureParser> parserCache;
    private Map<ResolverKey, List<TypeParam> > paramCache;
}
