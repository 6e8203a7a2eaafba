// Stand-in for the jxzy task / red-packet SDK's entry point com.jxzy.task.Manager (not on Maven Central).
// It holds the ids of a running SDK on this install (this device's id, the app's package as its code,
// a user id made from the device id) and its main entry (the task tab), gives a plain loading Dialog
// and records the events posted to it.
package com.jxzy.task;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.jxzy.task.ui.fragments.TaskMainFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Manager {
    private static final Manager INSTANCE = new Manager();

    /** One recorded post(event, params) call. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> posted = new ArrayList<>();

    private Manager() {
    }

    public static Manager getInstance() {
        return INSTANCE;
    }

    /** The SDK's main task entry: the task tab's page. */
    public Object getMain() {
        return TaskMainFragment.class;
    }

    /** This device's id, the one the app registers its user with. */
    public String getDeviceId() {
        return DeviceUtils.getAndroidID();
    }

    public String getAppCode() {
        return Utils.getApp().getPackageName();
    }

    /** The SDK's id of this install's user, made from the device id. */
    public String getUuid() {
        return UUID.nameUUIDFromBytes(getDeviceId().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public Dialog loadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        return dialog;
    }

    public void post(String event, Map<String, String> params) {
        synchronized (posted) {
            posted.add(new Event(event, new HashMap<>(params)));
        }
    }

    public List<Event> getPosted() {
        synchronized (posted) {
            return Collections.unmodifiableList(new ArrayList<>(posted));
        }
    }
}
