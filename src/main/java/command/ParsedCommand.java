package command;

/**
 * An AT command whose reply must begin with prefix (e.g. "+ok") to count as an answer.
 */
public class ParsedCommand extends RawCommand {

    private final String prefix;

    public ParsedCommand(String host, int port, String prefix, String command) {
        super(host, port, command);
        this.prefix = prefix;
    }

    public ParsedCommand(String host, int port, String prefix, String command, int timeout) {
        super(host, port, command, timeout);
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
