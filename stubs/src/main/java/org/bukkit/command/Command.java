package org.bukkit.command;

/** Stand-in for a server command with its usage line. */
public abstract class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
