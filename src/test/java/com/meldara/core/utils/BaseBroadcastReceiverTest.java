/*
 * Checks that BaseBroadcastReceiver passes a task to its taskReceiver only when the task's first
 * argument is this application's package name, and ignores intents that carry no task.
 */
package com.meldara.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseBroadcastReceiverTest {

    @Test
    public void runsTheTaskOnlyForItsOwnPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // BaseApplication's context is set to the test application before any intent is received.
        BaseApplication.appContext = app;
        List<Object[]> runs = new ArrayList<>();
        BaseBroadcastReceiver receiver = new BaseBroadcastReceiver();
        receiver.taskReceiver = (taskId, param) -> runs.add(new Object[]{taskId, param});

        // One task for this package, one for a foreign package, then an intent with no task at
        // all. Only the first should run, with the action 7 as the task id and the full argument
        // array as the parameter.
        for (String pkg : new String[]{app.getPackageName(), "other.package"}) {
            BaseSerializable task = new BaseSerializable();
            task.args = new Object[]{pkg, "arg"};
            receiver.onReceive(app, new Intent("x").putExtra(Base.EXTRA_TASK, task).putExtra(Base.EXTRA_ACTION, 7));
        }
        receiver.onReceive(app, new Intent("x").putExtra(Base.EXTRA_ACTION, 7));

        assertEquals(1, runs.size());
        assertEquals(7, runs.get(0)[0]);
        assertArrayEquals(new Object[]{app.getPackageName(), "arg"}, (Object[]) runs.get(0)[1]);
    }
}
