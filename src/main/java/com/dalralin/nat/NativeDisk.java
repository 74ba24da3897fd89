/*
 * Describes one logical disk volume, looked up by path through a native method from the nativedisk
 * library. Callers get instances only through getVolume, which builds the object with its path,
 * runs the native lookup and turns any nonzero status into an exception. listRoots chooses how to
 * list root paths by platform. Equality and hashing depend only on the device field.
 */
package com.dalralin.nat;

import com.dalralin.util.NativeUtil;

import java.io.File;

/**
 Represents a logical disk assigned a "Drive Letter". On unix
 this would be a filesystem in /etc/mtab or /etc/fstab.
 */
public class NativeDisk {

    // drive type values (same as C api's)
    public static final int DRIVE_UNKNOWN = 0;
    public static final int DRIVE_NO_ROOT_DIR = 1;
    public static final int DRIVE_REMOVABLE = 2;
    public static final int DRIVE_FIXED = 3;
    public static final int DRIVE_REMOTE = 4;
    public static final int DRIVE_CDROM = 5;
    public static final int DRIVE_RAMDISK = 6;

    static {
        // The library loads once when the class initializes, before any native call can run; if it
        // cannot be found, class initialization fails.
        System.loadLibrary("nativedisk");
    }

    public native int ngetVolume();

    public static NativeDisk getVolume(String path) throws NativeException, VolumeNotFoundException {
        NativeDisk vol = new NativeDisk(path);
        int result = vol.ngetVolume();
        // A status of 2 is reported as a missing path, any other nonzero status becomes a
        // NativeException, and only 0 returns the instance.
        if (result == 2) {
            vol.notFound = true;
            throw new VolumeNotFoundException("Path (" + path + ") invalid or not found.");
        } else if (result != 0) {
            throw new NativeException("Error in native function (ngetVolume) returned (" + result + ")");
        }
        return vol;
    }

    public String path;
    public String device;
    public int type;
    public boolean notFound = false;
    public String mountPoint;
    /**
     * A value of -1 marks a byte count as unknown, which getUsageBytes checks for.
     */
    public long capacityBytes = -1;
    public long freeBytes = -1;

    private NativeDisk() {
    }

    private NativeDisk(String path) {
        this.path = path;
    }

    public long getCapacityBytes() {
        return capacityBytes;
    }

    public long getUsageBytes() {
        // Usage is computed only when both counts are known: capacity 500 and free 120 give 380;
        // otherwise the result is -1.
        if (capacityBytes != -1 && freeBytes != -1) {
            return (capacityBytes - freeBytes);
        }
        return -1;
    }

    public String getPath() {
        return path;
    }

    public long getFreeBytes() {
        return freeBytes;
    }

    public String getDevice() {
        return device;
    }

    public int getType() {
        return type;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    /**
     * Only fixed and remote drives count as valid; removable, CD-ROM, RAM disk, no-root and
     * unknown types do not.
     */
    public boolean isValidType() {
        if (type == DRIVE_FIXED || type == DRIVE_REMOTE)
            return true;
        return false;
    }

    public boolean isValid() {
        if (isValidType() && notFound == false) {
            return true;
        }
        return false;
    }

    protected static String[] getJavaRoots() {
        File[] roots = File.listRoots();
        String[] paths = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            paths[i] = roots[i].getAbsolutePath();
        }
        return paths;
    }

    public static String[] listRoots() {
        // Windows uses the JVM's own roots, Linux uses LinuxVolumeUtil, and any other platform
        // gets null rather than an empty array.
        if (NativeUtil.isWindows()) {
            return getJavaRoots();
        } else if (NativeUtil.isLinux()) {
            return LinuxVolumeUtil.listRoots();
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "NativeDisk[" + path + ", " + device + ", " + type + ", "
                + notFound + ", (" + freeBytes + "/" + capacityBytes + ")]";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;

        NativeDisk rhs = (NativeDisk) obj;

        // Two disks whose devices are both null are equal, and path, type and sizes are ignored,
        // which keeps this consistent with hashCode.
        if (this.device == null && rhs.device != null)
            return false;

        if (this.device != null && this.device.equals(rhs.device) == false)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return this.device == null ? 0 : this.device.hashCode();
    }

}
