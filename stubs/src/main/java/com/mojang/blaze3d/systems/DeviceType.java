// Stand-in for Blaze3D's DeviceType: the kind of graphics device.
package com.mojang.blaze3d.systems;

public enum DeviceType {
    OTHER,
    INTEGRATED,
    DISCRETE,
    VIRTUAL,
    CPU
}
