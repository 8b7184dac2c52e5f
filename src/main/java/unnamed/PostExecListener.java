/*
 * Callback interface that receives PostExecData through its single onPostExec method.
 */
package unnamed;

import solsavo.tool.PostExecData;

public interface PostExecListener {
   void onPostExec(PostExecData data);
}
