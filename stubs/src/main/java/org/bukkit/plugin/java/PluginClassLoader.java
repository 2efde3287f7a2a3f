package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/** Stand-in of the server API: loads a plug-in's classes from its jar, one loader a plug-in. */
public class PluginClassLoader extends URLClassLoader {
    JavaPlugin plugin;

    PluginClassLoader(File jar, ClassLoader parent) throws MalformedURLException {
        super(new URL[]{jar.toURI().toURL()}, parent);
    }

    /** Looks in the plug-in's own jar only. */
    @Override
    public URL findResource(String name) {
        return super.findResource(name);
    }
}
