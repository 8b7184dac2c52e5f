package unnamed;

import java.awt.event.ActionEvent;

class EncloseCommentAction extends CommandAction {

  final OpenFile openFile;
  private static final String[] commentLabels;

  static {

    final String[] chArray = new String[2];
    int index = 0;

    // after each entry a char gives the length of the next one

    String data = "";
    int dataLength = "".length();
    char partLength = '\u0002';
    int charPos = -1;

    while (true) {

      charPos++;

      String s = decodeStage2(39, xorChars2(data.substring(charPos, charPos + partLength)));

      chArray[index++] = s;

      if ((charPos += partLength) >= dataLength) {
        break;
      }

      partLength = data.charAt(charPos);
    }

    commentLabels = chArray;
  }

  EncloseCommentAction(OpenFile viewFrame, String name, IconKind icons,
      int key, int mask, String description, String longDescription) {

    super(name, icons, key, mask, description, longDescription);
    this.openFile = viewFrame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    openFile.editor.encloseSelection(commentLabels[0], commentLabels[1],
      false, CommentStyle.ENCLOSE_ML_COMMENT);
  }

  private static char[] xorChars2(String encrypted) {

    char[] data = encrypted.toCharArray();

    // apply special treatment for short strings

    if (data.length < 2) {
      data[0] ^= 117;
    }

    return data;
  }

  private static String decodeStage2(int key, char[] data) {

    final int len = data.length;
    final int j = key;

    for (int i = 0; i < len; ++i) {

      // get data

      char c = data[i];

      int seed = 0;

      switch (i % 7) {

      case 0:
        seed = 85;
        break;
      case 1:
        seed = 19;
        break;
      case 2:
        seed = 110;
        break;
      case 3:
        seed = 77;
        break;
      case 4:
        seed = 47;
        break;
      case 5:
        seed = 16;
        break;
      default:
        seed = 117;
        break;
      }

      c ^= j ^ seed;

      // set data

      data[i] = c;
    }

    return new String(data).intern();
  }

} // class EncloseCommentAction
