package unnamed;

/** The tokenizer of list files: the settings-file syntax of ConfigParser. */
public class ListParser extends ConfigParser {
}
