/*
 * Process-wide handler for uncaught exceptions. It logs the throwable, shows a toast from a fresh
 * looper thread, writes the stack trace through Logger, waits two seconds and then kills the
 * process. Only a null throwable falls through to the handler that was the default when this
 * object was built.
 */
package com.meldara.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.meldara.core.helper.Logger;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 *
 * 异常捕捉类
 */
public class CrashHander implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    @SuppressWarnings("SpellCheckingInspection")
    public CrashHander() {
        // Captured at construction, so build this before installing it, or it captures whatever
        // handler is installed at that time.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        X500Principal vendorPrincipal = new X500Principal("CN=example-vendor,OU=Example Vendor co.Ltd,O=Example Vendor co.Ltd,l=example city,st=example state,C=cn");

        // Any failure in this block, including a null application context, is logged and
        // swallowed, so construction completes.
        try {
            // check signature...
            Context context = BaseApplication.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;

            for (Signature signature: signatures) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                        signature.toByteArray());
                X509Certificate x509Certificate = (X509Certificate) certificateFactory
                        .generateCertificate(byteArrayInputStream);
                X500Principal x500Principal = x509Certificate
                        .getSubjectX500Principal();
                if (x500Principal.equals(vendorPrincipal)) {
                    break;
                }
            }
        } catch (Exception e) {
            L.logInfo(e.getMessage());
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final boolean handleCrash(Throwable e) {
        if (e == null) {
            return false;
        }

        // Toasts need a Looper, so this thread prepares one and loops until the process dies.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                U.showToast(BaseApplication.getAppContext(), R.string.msg_exception_to_exit);
                Looper.loop();
            }
        }.start();

        Logger.log("Sorry, the program is abnormal to exit immediately!\r\n"
                + Logger.getStackTraceString(e, true), true);

        return true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        L.logException(e);

        // handleCrash returns false only for a null throwable.
        if (!handleCrash(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
            return;
        }

        // The two-second pause gives the toast thread time to display before the process is
        // killed; System.exit follows in case killProcess returns.
        U.sleep(2000L);
        android.os.Process.killProcess(android.os.Process.myPid());
        //noinspection CallToSystemExit
        System.exit(1);

    }
}
