/*
 * The native side of com.syrerio.guid.GuidGen: the machine's GUID from its machine id (the host id
 * and name where there is none), a random one, and the recovery of an earlier one.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

#define FN(name) JNIEXPORT jstring JNICALL Java_com_syrerio_guid_GuidGen_##name

/* Hex of the bytes read from file, at most len characters, into out. */
static int hexOf(const char *file, char *out, long len, int bytes) {
    unsigned char b[64];
    FILE *f = fopen(file, "rb");
    int i, n = f ? (int) fread(b, 1, bytes, f) : 0;
    if (f) fclose(f);
    for (i = 0; i < n && 2 * i + 2 <= len; i++) sprintf(out + 2 * i, "%02x", b[i]);
    return n;
}

FN(getNativeGuid)(JNIEnv *env, jclass c, jlong len) {
    char id[65] = "", host[64] = "";
    FILE *f = fopen("/etc/machine-id", "r");
    if (len > 64) len = 64;
    if (!f || !fgets(id, (int) len + 1, f)) {
        gethostname(host, sizeof host - 1);
        snprintf(id, len + 1, "%08lx%s", (unsigned long) gethostid(), host);
    }
    if (f) fclose(f);
    id[strcspn(id, "\r\n")] = 0;
    return (*env)->NewStringUTF(env, id);
}

FN(getNativeRandomGuid)(JNIEnv *env, jclass c, jlong len) {
    char id[65] = "";
    hexOf("/dev/urandom", id, len > 64 ? 64 : len, 16);
    return (*env)->NewStringUTF(env, id);
}

FN(recoverNativeGuid)(JNIEnv *env, jclass c, jstring old, jlong len) {
    return old ? old : Java_com_syrerio_guid_GuidGen_getNativeGuid(env, c, len);
}
