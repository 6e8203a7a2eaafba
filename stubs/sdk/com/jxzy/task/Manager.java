// Stand-in for the jxzy task / red-packet SDK's entry point com.jxzy.task.Manager (not on Maven Central).
// It holds the ids the app reads, gives a plain loading Dialog and records the events posted to it.
package com.jxzy.task;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private Object main;
    private String deviceId = "";
    private String appCode = "";
    private String uuid = "";
    private final List<Event> posted = new ArrayList<>();

    private Manager() {
    }

    public static Manager getInstance() {
        return INSTANCE;
    }

    /** The SDK's main task entry; null until the SDK has one (the money graph needs it). */
    public Object getMain() {
        return main;
    }

    public void setMain(Object main) {
        this.main = main;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
