package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for the server's scheduler: tasks run as tick() is called, 20 ticks a second. */
public class BukkitScheduler {
    private static class Task implements BukkitTask {
        final int id;
        final Runnable runnable;
        final long period;
        long due;

        Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int lastId;

    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(++lastId, runnable, tick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * The plugin argument is ignored here, while Bukkit rejects tasks from plug-ins that are not
     * enabled.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0).id;
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    /** Runs one server tick: every task that is due, once-only tasks then dropped. */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due != tick) continue;
            task.runnable.run();
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
        }
    }
}
