package solsavo.viewer.presentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solsavo.viewer.IndexItem;
import solsavo.viewer.ViewerCreateData;
import solsavo.viewer.ViewerException;
import solsavo.viewer.ViewerInfo;
import solsavo.viewer.ViewerUpdateData;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.NameToValue;
import solsavo.viewer.jgrdi.Value;

import unnamed.ExceptionText;

class ExpressionArrayView extends SimplePresentationArrayView
{

    public GenericLinkedView.ArrayStructureType arrayStructure;
    private final String className;
    private final List<String> displayFields;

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
        final String[] decoded = new String[11];
        int count = 0;
        String packed = "";
        int packed_length = "".length();
        char chunk_length = '\u0007';
        int offset = -1;
        outer: while (true)
        {
            int key = 117;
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
                        chunk_length = ']';
                        offset = -1;
                        break;
                }
                key = 104;
                offset++;
                chunk = packed.substring(offset, offset + chunk_length);
                pass = 0;
            }
        }
    }

    ExpressionArrayView(final ViewerCreateData viewer_create_data,
            final GenericLinkedView.ArrayStructureType array_structure, final String class_name,
            final List<String> display_fields)
    {
        super(viewer_create_data, false);
        arrayStructure = array_structure;
        className = class_name;
        displayFields = display_fields;
    }

    @Override
    public boolean elementUsed(final Value array_value, final Value element_value, final int element_idx,
            final DebugContext debug_context) throws ViewerException
    {
        // Evaluate the element used expression if provided.
        if (GenericLinkedView.isEmptyExpression(arrayStructure.elementUsedExpression))
        {
            return true;
        }

        try
        {
            final solsavo.viewer.jgrdi.Value result_value = debug_context.evaluate(arrayStructure.elementUsedExpression, null,
                    new NameToValue[] { new NameToValue(strings[1], array_value),
                            new NameToValue(strings[0], debug_context.createPrimitiveValue(strings[2], String.valueOf(element_idx))) },
                    null, null, true).getValue();

            return result_value.toBoolean(debug_context);
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[5] + error_message);
        }
        return true;
    }

    @Override
    public List<String> getDisplayFields()
    {
        return displayFields;
    }

    @Override
    public String getElementText(final Value array_value, final Value node_value, final int element_idx,
            final DebugContext debug_context) throws ViewerException
    {
        // Compute the textual representation of the item.
        if (GenericLinkedView.isEmptyExpression(arrayStructure.elementTextExpression))
        {
            // No text computing expressions. Delegate handling to the super class.
            return super.getElementText(array_value, node_value, element_idx, debug_context);
        }

        try
        {
            // Text computing expressions exists. Evaluate them.
            final Value item_text = debug_context.evaluate(arrayStructure.elementTextExpression, null,
                    new NameToValue[] { new NameToValue(strings[1], array_value),
                            new NameToValue(strings[0], debug_context.createPrimitiveValue(strings[2], String.valueOf(element_idx))),
                            new NameToValue(strings[4], node_value) },
                    null, null, true).getValue();
            return item_text.toString(debug_context);
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[9] + error_message);
        }

        return super.getElementText(array_value, node_value, element_idx, debug_context);
    }

    @Override
    public List<IndexItem> getIndexes(final Value array_value, final String viewer_index_expressions,
            List<? extends IndexItem> stored_index_list, final ViewerUpdateData viewer_update_data,
            final DebugContext debug_context) throws ViewerException
    {
        List<IndexItem> index_list;

        String index_expressions = viewer_index_expressions;

        if (!arrayStructure.indexExpressions.isEmpty())
        {
            if (!arrayStructure.indexExpressions.equals(viewer_index_expressions))
            {
                index_expressions = arrayStructure.indexExpressions;
                viewer_update_data.changeIndexes(index_expressions);
            }
            arrayStructure.indexExpressions = "";
        }

        // Evaluate all the main index expressions if provided.
        if (index_expressions == null)
        {
            return null;
        }
        index_list = IndexItem.evalIndexExpressions(index_expressions, stored_index_list, debug_context);
        if (index_list.isEmpty())
        {
            return null;
        }

        return index_list;
    }

    @Override
    public void getInfo(final ViewerInfo viewer_info)
    {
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
    public int getSize(final Value array_value, final DebugContext debug_context) throws ViewerException
    {
        try
        {
            final solsavo.viewer.jgrdi.Value result_value = debug_context.evaluate(arrayStructure.sizeExpression, null,
                    new NameToValue[] { new NameToValue(strings[3], array_value) }, null, null, true).getValue();

            return result_value.toInt(debug_context);
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[7] + error_message);
        }

        return 0;
    }

    @Override
    public Value getValue(final Value array_value, final int element_idx,
            final DebugContext debug_context) throws ViewerException
    {
        try
        {
            return debug_context.evaluate(arrayStructure.elementExpression, null, new NameToValue[] {
                    new NameToValue(strings[1], array_value),
                    new NameToValue(strings[6], debug_context.createPrimitiveValue(strings[8], String.valueOf(element_idx)))
            }, null, null, true).getValue();
        }
        catch (final ViewerException e)
        {
            final String error_message = ExceptionText.getMessageOrCause(e);
            setError(strings[10] + error_message);
        }

        return debug_context.createNullValue();
    }

    private static char[] toChars(final String chunk)
    {
        final char[] chars = chunk.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x7e;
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
                    mask = 14;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 62;
                    break;
                case 4:
                    mask = 84;
                    break;
                case 5:
                    mask = 100;
                    break;
                default:
                    mask = 126;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
