// Stand-in for the Bukkit API's BukkitScheduler. Time moves only when the host calls tick(): sync
// and repeating tasks run there; a one-off async task runs when the host calls runAsyncTasks().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final List<Task> asyncTasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(new Task(plugin, task, delay, -1));
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(new Task(plugin, task, delay, period));
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        Task t = new Task(plugin, task, 0, -1);
        add(t);
        return t;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task t = new Task(plugin, task, delay, -1);
        add(t);
        return t;
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(plugin, task, delay, period);
        add(t);
        return t;
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Runs as a sync timer inside tick() on the caller's thread, not on a worker thread as in
        // Bukkit.
        return runTaskTimer(plugin, task, delay, period);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task t = new Task(plugin, task, 0, -1);
        synchronized (asyncTasks) {
            asyncTasks.add(t);
        }
        return t;
    }

    private int add(Task task) {
        tasks.add(task);
        return task.id;
    }

    /**
     * Looks only at sync tasks, so a task queued by runTaskAsynchronously stays queued, though
     * Bukkit would cancel it.
     */
    public void cancelTask(int id) {
        for (Task t : tasks) {
            if (t.id == id) t.cancelled = true;
        }
        tasks.removeIf(t -> t.id == id);
    }

    public void cancelTasks(Plugin plugin) {
        for (Task t : tasks) {
            if (t.plugin == plugin) t.cancelled = true;
        }
        tasks.removeIf(t -> t.plugin == plugin);
        synchronized (asyncTasks) {
            asyncTasks.removeIf(t -> t.plugin == plugin);
        }
    }

    public boolean isQueued(int id) {
        for (Task t : tasks) {
            if (t.id == id && !t.cancelled) return true;
        }
        return false;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /** Moves time one tick on and runs every task due by then, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.nextRun > currentTick) continue;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                System.err.println("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception");
                e.printStackTrace();
            }
            // A period of 0 runs only once here, while Bukkit treats it as 1 and repeats every
            // tick.
            if (t.period > 0) {
                t.nextRun = currentTick + t.period;
            } else {
                t.cancelled = true;
            }
        }
        tasks.removeIf(t -> t.cancelled);
        runAsyncTasks();
    }

    /** Runs the async one-off tasks queued so far (and those they queue). */
    public void runAsyncTasks() {
        while (true) {
            List<Task> batch;
            synchronized (asyncTasks) {
                if (asyncTasks.isEmpty()) return;
                batch = new ArrayList<>(asyncTasks);
                asyncTasks.clear();
            }
            for (Task t : batch) {
                if (t.cancelled) continue;
                try {
                    t.runnable.run();
                } catch (Throwable e) {
                    System.err.println("Async task #" + t.id + " for " + t.plugin.getName() + " generated an exception");
                    e.printStackTrace();
                }
            }
        }
    }
}
