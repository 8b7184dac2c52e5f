package solsavo.viewer;

import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;

public interface ViewerValueData {

    public String getIndexExpressions();

    /**
     * @return the declared type of the value.
     */
    public Type getDeclaredType();
     
    /**
     * @return the effective declared type of the value.
     */
    public Type getEffectiveDeclaredType();
    

    /**
     * @return the value being viewed.
     */
    public Value getValue();

}
