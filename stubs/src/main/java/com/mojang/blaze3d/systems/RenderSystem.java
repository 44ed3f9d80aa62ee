// Stand-in for Blaze3D's RenderSystem: no renderer is rebuilt; the "device" is the frame recorder on the CPU.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final DeviceInfo DEVICE_INFO = new DeviceInfo("Frame recorder (stand-in)", DeviceType.CPU);

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return () -> DEVICE_INFO;
    }
}
