/*
 * Handles only broadcasts whose action is "reject_call". It first stops
 * HeadsUpNotificationService. It then posts a status of "rejected" for the intent's call_id,
 * together with the logged-in user's id, to the call-status endpoint. The request is asynchronous,
 * and its outcome is only written to the log.
 */
package com.welmenix.live_qc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welmenix.Utils.PreferenceManager;
import com.welmenix.fcm.HeadsUpNotificationService;
import com.welmenix.service.RestClient;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rejects an incoming call that was not answered within a minute: stops the ringing service and
 * tells the server, as the call screen's reject button does.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns at once, without stopping the service or sending anything.
        if (!"reject_call".equals(intent.getAction())) {
            return;
        }
        // The ringing is stopped before the request, so it ends even when the server cannot be
        // reached.
        context.stopService(new Intent(context, HeadsUpNotificationService.class));
        HashMap<String, String> map = new HashMap<>();
        // If the intent has no call_id extra, getStringExtra gives null and the map carries a null
        // session_id.
        map.put("session_id", intent.getStringExtra("call_id"));
        map.put("call_status", "rejected");
        map.put("user_id", PreferenceManager.getLoginAPI().user_id);
        PreferenceManager.appendLog("Auto rejected " + map, "LiveQC");
        // enqueue returns at once, so onReceive ends before the reply arrives. RestClient delivers
        // the callbacks on the main thread.
        Call<ResponseBody> call = new RestClient<ResponseBody>(context).getInstance().get().call_status_update(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                PreferenceManager.appendLog("Auto rejected, response code " + response.code(), "LiveQC");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // A failure is only logged; the rejection is not retried.
                Log.e(TestContent.TAG, "Auto reject failed: " + e);
            }
        });
    }
}
