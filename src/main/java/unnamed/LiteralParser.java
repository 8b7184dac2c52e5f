package unnamed;

/** The highlighter of shell scripts: comments, quoted strings, numbers and brackets as ConfigParser finds them. */
public class LiteralParser extends ConfigParser {
}
