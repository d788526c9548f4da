// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    final List<Consumer<Object>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (!m.isAnnotationPresent(EventHandler.class)) continue;
            handlers.add(event -> {
                // A handler's exception stops later handlers here, while Bukkit logs it and
                // continues.
                if (m.getParameterTypes()[0].isInstance(event)) try { m.invoke(listener, event); }
                catch (ReflectiveOperationException e) { throw new IllegalStateException("Could not pass " + event, e); }
            });
        }
    }

    public void callEvent(Object event) { handlers.forEach(h -> h.accept(event)); }
}
