/*
 * Checks NativeDisk on Linux. The volume holding the temp directory must match java.io.File's
 * space figures. /dev/shm and /proc must get types that are not valid. Bad paths must raise the
 * expected exception, and the listed roots must be distinct mount points that each resolve to
 * themselves.
 */
package com.dalralin.nat;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class NativeDiskTest {

    private static final String TMP = System.getProperty("java.io.tmpdir");

    @Test
    public void volumeOfTmpdir() throws Exception {
        NativeDisk vol = NativeDisk.getVolume(TMP);
        assertTrue(vol.isValid());
        assertTrue(new File(TMP).getCanonicalPath().startsWith(vol.getMountPoint()));
        assertEquals(new File(TMP).getTotalSpace(), vol.getCapacityBytes());
        // Free space can change while the test runs, so a delta of 1e9 bytes is allowed.
        assertEquals(new File(TMP).getUsableSpace(), vol.getFreeBytes(), 1e9);
        assertEquals(vol.getCapacityBytes() - vol.getFreeBytes(), vol.getUsageBytes());
        // Looking up the mount point itself must give a volume equal to the one found from the
        // temp directory.
        assertEquals(vol, NativeDisk.getVolume(vol.getMountPoint()));
        assertNotEquals(vol, NativeDisk.getVolume("/proc"));
    }

    @Test
    public void ramDiskAndProcAreNotValid() throws Exception {
        NativeDisk shm = NativeDisk.getVolume("/dev/shm");
        NativeDisk proc = NativeDisk.getVolume("/proc");
        assertEquals(NativeDisk.DRIVE_RAMDISK, shm.getType());
        assertEquals(NativeDisk.DRIVE_UNKNOWN, proc.getType());
        assertFalse(shm.isValid() || proc.isValid());
    }

    @Test
    public void failures() throws Exception {
        try {
            NativeDisk.getVolume(TMP + "/no/such/path");
            fail();
        } catch (VolumeNotFoundException e) {
        }
        File file = File.createTempFile("nat", null);
        file.deleteOnExit();
        try {
            // A path under a regular file must fail with a plain NativeException, not the
            // not-found subtype.
            NativeDisk.getVolume(file + "/x");
            fail();
        } catch (NativeException e) {
            assertFalse(e instanceof VolumeNotFoundException);
        }
    }

    @Test
    public void rootsAreMtabMountPointsEachOnce() throws Exception {
        List<String> roots = Arrays.asList(NativeDisk.listRoots());
        assertTrue(roots.contains(NativeDisk.getVolume(TMP).getMountPoint()));
        assertTrue(roots.contains("/"));
        // If the set is smaller than the list, some root was listed twice.
        assertEquals(roots.size(), new HashSet<String>(roots).size());
        for (String root : roots)
            assertEquals(root, NativeDisk.getVolume(root).getMountPoint());
    }

}
