package com.pelnenor.devices.impl;

import com.pelnenor.lang.NModule;
import com.sun.jna.Pointer;

import java.util.List;

/** Stand-in for the device manager's plug-in base: what the device manager calls. */
public abstract class NDMPlugin {
	public void plug(String directory) { plugInternal(directory); }

	public void unplug() { unplugInternal(); }

	public List<NDMDevice> updateDeviceList() { return updateDeviceListInternal(); }

	public NModule getModule() {
		return new NModule(getModuleName(), getComponentVersionMajor() + "." + getComponentVersionMinor() + "."
				+ getModuleVersionBuild() + "." + getModuleVersionRevision(), getModuleCopyrightYears(), this);
	}

	public String getName() { return getPluginName(); }

	protected abstract void plugInternal(String directory);
	protected abstract void unplugInternal();
	protected abstract List<NDMDevice> updateDeviceListInternal();
	protected abstract String getModuleName();
	protected abstract String getModuleCopyrightYears();
	protected abstract int getComponentVersionMajor();
	protected abstract int getComponentVersionMinor();
	protected abstract int getModuleVersionBuild();
	protected abstract int getModuleVersionRevision();
	protected abstract String getPluginName();
	public abstract String getDeviceModel(Pointer pDevice);
	public abstract String getDeviceId(Pointer pDevice);
	public abstract String getDeviceDisplayName(Pointer pDevice);
	public abstract String getDeviceMake(Pointer pDevice);
}
