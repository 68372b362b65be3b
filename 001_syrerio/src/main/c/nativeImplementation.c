/*
 * The native side of com.syrerio.webui.client.NativeImplementation for Unix: the process
 * environment, file permissions and file operations, and a command whose merged output is read
 * back in chunks. There is no UCS service here, so isServiceAlive and authorize answer false.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>
#include <sys/wait.h>

extern char **environ;
static FILE *cmd;          /* the command started by launchCommand */
static int cmdStatus = -1; /* its exit code once its output has ended */

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_syrerio_webui_client_NativeImplementation_##name
#define STR(js, cs) const char *cs = (*env)->GetStringUTFChars(env, js, NULL)
#define END(js, cs) (*env)->ReleaseStringUTFChars(env, js, cs)

FN(jboolean, setEnvironment)(JNIEnv *env, jclass c, jobjectArray a) {
    jsize i, n = a ? (*env)->GetArrayLength(env, a) : 0;
    for (i = 0; i < n; i++) {
        jstring e = (*env)->GetObjectArrayElement(env, a, i);
        STR(e, s);
        putenv(strdup(s));
        END(e, s);
    }
    return JNI_TRUE;
}

FN(jobject, getEnvArray)(JNIEnv *env, jclass c) {
    jclass h = (*env)->FindClass(env, "java/util/Hashtable");
    jobject t = (*env)->NewObject(env, h, (*env)->GetMethodID(env, h, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, h, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    char **e;
    for (e = environ; *e; e++) {
        char *eq = strchr(*e, '=');
        char key[1024];
        if (!eq || eq - *e >= (long) sizeof key) continue;
        memcpy(key, *e, eq - *e);
        key[eq - *e] = 0;
        (*env)->CallObjectMethod(env, t, put, (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, eq + 1));
    }
    return t;
}

static jboolean onPath(JNIEnv *env, jstring p, int (*f)(const char *)) {
    STR(p, s);
    int r = f(s);
    END(p, s);
    return r == 0;
}
static int chmodAll(const char *s) { return chmod(s, 0777); }
static int chmodOwner(const char *s) { return chmod(s, 0600); }
static int mkdirs(const char *s) {
    char d[4096];
    char *q;
    snprintf(d, sizeof d, "%s", s);
    for (q = d + 1; *q; q++)
        if (*q == '/') { *q = 0; mkdir(d, 0755); *q = '/'; }
    return mkdir(d, 0755) == 0 || access(d, F_OK) == 0 ? 0 : -1;
}

FN(void, setAllPermissions)(JNIEnv *env, jclass c, jstring p) { onPath(env, p, chmodAll); }
FN(jboolean, restrictFileAccess)(JNIEnv *env, jclass c, jstring p) { return onPath(env, p, chmodOwner); }
FN(jboolean, createDir)(JNIEnv *env, jclass c, jstring p) { return onPath(env, p, mkdirs); }
FN(jboolean, deleteFile)(JNIEnv *env, jclass c, jstring p) { return onPath(env, p, remove); }
FN(jboolean, amIAdmin)(JNIEnv *env, jclass c) { return geteuid() == 0; }
FN(jboolean, isServiceAlive)(JNIEnv *env, jclass c) { return JNI_FALSE; }
FN(jboolean, authorize)(JNIEnv *env, jclass c) { return JNI_FALSE; }
FN(jboolean, reset)(JNIEnv *env, jclass c) { return JNI_TRUE; }
FN(jstring, getServiceDir)(JNIEnv *env, jclass c) { return NULL; }

static jboolean copy(const char *from, const char *to, const char *mode, const char *text) {
    FILE *out = fopen(to, mode), *in = text ? NULL : fopen(from, "rb");
    char buf[8192];
    size_t n;
    int ok = out && (text || in);
    if (ok && text) ok = fputs(text, out) >= 0;
    while (ok && in && (n = fread(buf, 1, sizeof buf, in)) > 0) ok = fwrite(buf, 1, n, out) == n;
    if (in) fclose(in);
    if (out && fclose(out)) ok = 0;
    return ok;
}

FN(jboolean, writeTextFile)(JNIEnv *env, jclass c, jstring p, jstring t) {
    STR(p, s);
    STR(t, txt);
    jboolean r = copy(NULL, s, "a", txt);
    END(t, txt);
    END(p, s);
    return r;
}

static jboolean twoPaths(JNIEnv *env, jstring a, jstring b, int move) {
    STR(a, from);
    STR(b, to);
    jboolean r = move && rename(from, to) == 0;
    if (!r) r = copy(from, to, "wb", NULL) && (!move || remove(from) == 0);
    END(a, from);
    END(b, to);
    return r;
}
FN(jboolean, copyFile)(JNIEnv *env, jclass c, jstring a, jstring b) { return twoPaths(env, a, b, 0); }
FN(jboolean, moveFile)(JNIEnv *env, jclass c, jstring a, jstring b) { return twoPaths(env, a, b, 1); }

/* Runs command in the directory dir, its stderr merged into its stdout. */
FN(jboolean, launchCommand)(JNIEnv *env, jclass c, jstring command, jstring dir) {
    STR(command, s);
    STR(dir, d);
    size_t n = strlen(s) + strlen(d) + 32;
    char *line = malloc(n);
    snprintf(line, n, "cd '%s' && ( %s ) 2>&1", d, s);
    if (cmd) pclose(cmd);
    cmd = popen(line, "r");
    cmdStatus = -1;
    free(line);
    END(dir, d);
    END(command, s);
    return cmd != NULL;
}

/* The command's next piece of output, or "EMPTY_STREAM" once it has ended. */
FN(jstring, getStdOutAndStdErr)(JNIEnv *env, jclass c) {
    char buf[4096];
    size_t n = cmd ? fread(buf, 1, sizeof buf - 1, cmd) : 0;
    if (n == 0) {
        if (cmd) {
            int st = pclose(cmd);
            cmdStatus = WIFEXITED(st) ? WEXITSTATUS(st) : -1;
            cmd = NULL;
        }
        return (*env)->NewStringUTF(env, "EMPTY_STREAM");
    }
    buf[n] = 0;
    return (*env)->NewStringUTF(env, buf);
}

FN(jstring, getCmdReturnCode)(JNIEnv *env, jclass c) {
    char buf[16];
    snprintf(buf, sizeof buf, "%d", cmdStatus);
    return (*env)->NewStringUTF(env, buf);
}
