// Stand-in for Blaze3D's DeviceInfo: the graphics device's name and kind.
package com.mojang.blaze3d.systems;

public record DeviceInfo(String name, DeviceType type) {
}
