// Stand-in for the Egret native game engine: keeps the options and the runtime interfaces registered
// by name, gives a plain view, lets a caller play the script's part (call a registered interface by
// name with a payload) and see every callEgretInterface(name, message) the game makes.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EgretGameEngine {
    private final Map<String, Object> options = new HashMap<String, Object>();
    private final Map<String, Consumer<String>> interfaces = new LinkedHashMap<String, Consumer<String>>();
    private final List<String> sent = new ArrayList<String>();
    private View view;
    private String state = "created";

    public void game_engine_set_options(HashMap<String, Object> values) {
        options.putAll(values);
    }

    public void setRuntimeInterface(String name, com.zenrario.core.IRuntimeInterface runtimeInterface) {
        interfaces.put(name, runtimeInterface::callback);
    }

    public void setRuntimeInterface(String name, com.zenrario.sdk.IRuntimeInterface runtimeInterface) {
        interfaces.put(name, runtimeInterface::callback);
    }

    /** A message from the game to the script: kept as "name message". */
    public void callEgretInterface(String name, String message) {
        sent.add(name + " " + message);
    }

    public void game_engine_init(Context context) {
        view = new FrameLayout(context);
        state = "running";
    }

    public View game_engine_get_view() {
        return view;
    }

    public void game_engine_onPause() {
        state = "paused";
    }

    public void game_engine_onResume() {
        state = "running";
    }

    public void game_engine_onStop() {
        state = "stopped";
    }

    // The script's side.

    /** Calls the interface registered under name with the payload; false when none is registered. */
    public boolean callRuntimeInterface(String name, String payload) {
        Consumer<String> runtimeInterface = interfaces.get(name);
        if (runtimeInterface == null) {
            return false;
        }
        runtimeInterface.accept(payload);
        return true;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public boolean hasRuntimeInterface(String name) {
        return interfaces.containsKey(name);
    }

    /** Every callEgretInterface so far, in order, as "name message". */
    public List<String> getSentMessages() {
        return sent;
    }

    public String getState() {
        return state;
    }
}
