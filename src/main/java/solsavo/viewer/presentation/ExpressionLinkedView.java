package solsavo.viewer.presentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solsavo.viewer.ViewerCreateData;
import solsavo.viewer.ViewerException;
import solsavo.viewer.ViewerInfo;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.NameToValue;
import solsavo.viewer.jgrdi.Value;

import unnamed.ExceptionText;

class ExpressionLinkedView extends SimpleLinkedListView
{
    private final String className;
    private final List<String> displayFields;
    private final String nodeType;
    public GenericLinkedView.ListStructureType listStructure;

    /*
     * Provides access to the cached presentation settings per class.
     */
    private static final Map<String, PresentationView.Settings> classSettingsCache = new HashMap<String, PresentationView.Settings>();

    /*
     * Encoded names and messages, decoded when the class is loaded.
     */
    private static final String[] strings;

    static
    {
        final String[] decoded = new String[13];
        int count = 0;
        String packed = "";
        int packed_length = "".length();
        char chunk_length = '\u0006';
        int offset = -1;
        outer: while (true)
        {
            int key = 25;
            offset++;
            String chunk = packed.substring(offset, offset + chunk_length);
            int pass = -1;
            while (true)
            {
                final String value = decode(key, toChars(chunk));
                switch (pass)
                {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunk_length) < packed_length)
                        {
                            chunk_length = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunk_length) < packed_length)
                        {
                            chunk_length = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packed_length = "".length();
                        chunk_length = '\u0006';
                        offset = -1;
                        break;
                }
                key = 39;
                offset++;
                chunk = packed.substring(offset, offset + chunk_length);
                pass = 0;
            }
        }
    }

    ExpressionLinkedView(final ViewerCreateData viewer_create_data,
            final GenericLinkedView.ListStructureType list_structure, final String class_name,
            final String node_type,
            final List<String> display_fields)
    {
        // Flag bits: 1 = backward link, 8 = first node links to last, 4 = last node links to first.
        super(viewer_create_data,
                ((list_structure.backwardLinkExpression != null && !list_structure.backwardLinkExpression.isEmpty()) ? 1
                        : 0)
                | (list_structure.firstNodeLinksToLast ? 8 : 0)
                | (list_structure.lastNodeLinksToFirst ? 4 : 0),
                list_structure.labels, list_structure.valueExpression.length);
        listStructure = list_structure;
        className = class_name;
        nodeType = node_type;
        displayFields = display_fields;
    }

    @Override
    public List<String> getDisplayFields()
    {
        return displayFields;
    }

    @Override
    public Value getFirst(final Value object_value, final DebugContext debug_context)
            throws ViewerException
    {
        if (GenericLinkedView.isEmptyExpression(listStructure.wrapperExpression))
        {
            return object_value;
        }

        try
        {
            return debug_context.evaluate(listStructure.wrapperExpression, null, new NameToValue[] { new NameToValue(strings[12], object_value) }, null, null, true)
                    .getValue();
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[2] + error_message);
        }

        return debug_context.createNullValue();
    }

    @Override
    public String getFirstNodeField()
    {
        return listStructure.getWrapperField();
    }

    @Override
    public void getInfo(final ViewerInfo viewer_info)
    {
    }

    @Override
    public Value getLast(final Value wrapper_value, final DebugContext debug_context) throws ViewerException
    {
        try
        {
            final solsavo.viewer.jgrdi.Type node_type = wrapper_value.getType(debug_context);
            if (node_type == null)
            {
                return debug_context.createNullValue();
            }

            final Field field = node_type.getField(listStructure.tailField);
            if (field == null)
            {
                return debug_context.createNullValue();
            }

            return wrapper_value.getFieldValue(debug_context, field);
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[3] + error_message);
        }

        return debug_context.createNullValue();
    }

    @Override
    public String getLastLabel()
    {
        return (listStructure.tailField.isEmpty()) ? null : listStructure.tailField;
    }

    @Override
    public Value getNext(final Value object_value, final Value next_value, final DebugContext debug_context)
            throws ViewerException
    {
        try
        {
            return debug_context.evaluate(listStructure.forwardLinkExpression, null, new NameToValue[] {
                    new NameToValue(strings[12], object_value), new NameToValue(strings[9], next_value)
            }, null, null, true).getValue();
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[8] + error_message);
        }

        return debug_context.createNullValue();
    }

    @Override
    public String getNodeType() throws ViewerException
    {
        return nodeType;
    }

    @Override
    public solsavo.viewer.jgrdi.Value getNodeValue(final Value object_value,
            final Value node_value, final int value_idx, final DebugContext debug_context)
            throws ViewerException
    {
        if (GenericLinkedView.isEmptyExpression(listStructure.valueExpression[value_idx]))
        {
            return debug_context.createPrimitiveValue(strings[0], "");
        }

        try
        {
            return debug_context.evaluate(listStructure.valueExpression[value_idx], null,
                    new NameToValue[] { new NameToValue(strings[10], object_value),
                            new NameToValue(strings[11], node_value) },
                    null, null, true).getValue();
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[7] + error_message);
        }

        return debug_context.createPrimitiveValue(strings[4], "");
    }

    @Override
    public String getNodeValueText(final Value object_value, final Value node_value,
            final Value value_value,
            final int value_idx, final DebugContext debug_context) throws ViewerException
    {
        // Compute the textual representation of the item.
        if ((listStructure.textExpression.length <= value_idx)
                || (GenericLinkedView.isEmptyExpression(listStructure.textExpression[value_idx])))
        {
            // No text computing expressions. Delegate handling to the super class.
            return super.getNodeValueText(object_value, node_value, value_value, value_idx, debug_context);
        }

        try
        {
            // Text computing expressions exists. Evaluate them.
            final Value item_text = debug_context.evaluate(listStructure.textExpression[value_idx],
                    null, new NameToValue[] {
                            new NameToValue(strings[12], object_value),
                            new NameToValue(strings[9], node_value),
                            new NameToValue(strings[1], value_value) },
                    null, null, true).getValue();
            return item_text.toString(debug_context);
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[6] + error_message);
        }

        return super.getNodeValueText(object_value, node_value, value_value, value_idx, debug_context);
    }

    @Override
    public PresentationView.Settings getPerClassSettings()
    {
        PresentationView.Settings info = classSettingsCache.get(className);
        if (info == null)
        {
            info = createGlobalSettings();
            classSettingsCache.put(className, info);
        }
        return info;
    }

    @Override
    public Value getPrevious(final Value object_value, final Value prev_value, final DebugContext debug_context)
            throws ViewerException
    {
        if (GenericLinkedView.isEmptyExpression(listStructure.backwardLinkExpression))
        {
            return null;
        }

        try
        {
            return debug_context.evaluate(listStructure.backwardLinkExpression, null, new NameToValue[] {
                    new NameToValue(strings[12], object_value), new NameToValue(strings[9], prev_value)
            }, null, null, true).getValue();
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[5] + error_message);
        }

        return debug_context.createNullValue();
    }

    private static char[] toChars(final String chunk)
    {
        final char[] chars = chunk.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x21;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars)
    {
        for (int idx = 0; idx < chars.length; idx++)
        {
            int mask;
            switch (idx % 7)
            {
                case 0:
                    mask = 60;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 18;
                    break;
                case 3:
                    mask = 99;
                    break;
                case 4:
                    mask = 88;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 33;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
