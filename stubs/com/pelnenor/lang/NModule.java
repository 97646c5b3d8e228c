package com.pelnenor.lang;

import com.pelnenor.devices.impl.NDMPlugin;

/** Stand-in for the device manager's module handle: what a loaded plug-in module reports. */
public class NModule {
	private final String name, version, copyrightYears;
	private final NDMPlugin plugin;

	public NModule(String name, String version, String copyrightYears, NDMPlugin plugin) {
		this.name = name;
		this.version = version;
		this.copyrightYears = copyrightYears;
		this.plugin = plugin;
	}

	public String getName() { return name; }

	public String getVersion() { return version; }

	public String getCopyrightYears() { return copyrightYears; }

	public NDMPlugin getPlugin() { return plugin; }
}
