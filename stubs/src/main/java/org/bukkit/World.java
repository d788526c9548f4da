// Stand-in for the Bukkit API.
package org.bukkit;

public class World {
    long fullTime;

    public long getFullTime() { return fullTime; }

    public void setFullTime(long time) { fullTime = time; }
}
