package unnamed;

import solsavo.tool.PostExecData;

public interface PostExecListener {
   void postExec(PostExecData data);
}
