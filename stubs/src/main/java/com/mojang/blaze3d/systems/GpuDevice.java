// Stand-in for Blaze3D's GpuDevice: the graphics device, known here by its description only.
package com.mojang.blaze3d.systems;

public interface GpuDevice {
    DeviceInfo getDeviceInfo();
}
