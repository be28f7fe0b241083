/*
 * Starts a plain or su shell, writes the command and then an exit line to its input, and waits for
 * the shell to end. It returns the shell's exit code, or -1 when starting, writing or waiting
 * throws.
 */
package com.draradex.commonutil.apputil;

import java.io.DataOutputStream;

/**
 * Runs a shell command and gives its exit code.
 */
public class Exec {

    public static class CommandResult {
        /** The shell's exit code, -1 when it could not run. */
        public int result = -1;
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        Process process = null;
        try {
            // With isRoot the command runs under su. Where su cannot be started, exec throws and
            // the result stays -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                os.write(command.getBytes());
                // The exit line, and the stream closing after it, end the shell after the command,
                // so waitFor returns.
                os.writeBytes("\nexit\n");
                os.flush();
            }
            commandResult.result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return commandResult;
    }
}
