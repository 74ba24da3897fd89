#include <jni.h>
#include <errno.h>
#include <limits.h>
#include <mntent.h>
#include <stdlib.h>
#include <string.h>
#include <sys/statvfs.h>

/* NativeDisk.DRIVE_*: REMOTE 4, CDROM 5, RAMDISK 6, UNKNOWN 0 (no blocks), FIXED 3 */
static int driveType(const char *fs, fsblkcnt_t blocks) {
    static const char *remote[] = {"nfs", "cifs", "smb", "sshfs", "fuse.sshfs", NULL};
    int i;
    for (i = 0; remote[i]; i++) {
        if (!strncmp(fs, remote[i], strlen(remote[i])))
            return 4;
    }
    if (!strcmp(fs, "iso9660") || !strcmp(fs, "udf"))
        return 5;
    if (!strcmp(fs, "tmpfs") || !strcmp(fs, "ramfs"))
        return 6;
    return blocks ? 3 : 0;
}

JNIEXPORT jint JNICALL Java_com_dalralin_nat_NativeDisk_ngetVolume(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    const char *str = "Ljava/lang/String;";
    jstring jpath = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, cls, "path", str));
    char real[PATH_MAX], device[PATH_MAX], dir[PATH_MAX] = "", fs[64];
    struct statvfs st;
    struct mntent *ent;
    FILE *mtab = NULL;
    const char *path;
    int err;

    if (jpath == NULL)
        return EINVAL;
    path = (*env)->GetStringUTFChars(env, jpath, NULL);
    err = realpath(path, real) && !statvfs(real, &st) && (mtab = setmntent("/etc/mtab", "r")) ? 0 : errno;
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (err)
        return err;
    /* the longest mount directory that holds the path; of equal ones the last is on top */
    while ((ent = getmntent(mtab)) != NULL) {
        size_t n = strlen(ent->mnt_dir);
        if (n >= strlen(dir) && (n == 1 || (!strncmp(ent->mnt_dir, real, n) && (!real[n] || real[n] == '/')))) {
            snprintf(device, sizeof(device), "%s", ent->mnt_fsname);
            snprintf(dir, sizeof(dir), "%s", ent->mnt_dir);
            snprintf(fs, sizeof(fs), "%s", ent->mnt_type);
        }
    }
    endmntent(mtab);
    if (!dir[0])
        return ENOENT;
    (*env)->SetObjectField(env, self, (*env)->GetFieldID(env, cls, "device", str), (*env)->NewStringUTF(env, device));
    (*env)->SetObjectField(env, self, (*env)->GetFieldID(env, cls, "mountPoint", str), (*env)->NewStringUTF(env, dir));
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "type", "I"), driveType(fs, st.f_blocks));
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "capacityBytes", "J"), (jlong) st.f_blocks * st.f_frsize);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "freeBytes", "J"), (jlong) st.f_bavail * st.f_frsize);
    return 0;
}
