/*
 * Fetches a user's role for a form from the CheckRole endpoint and hands it to a callback on the
 * main thread. checkRoleUser enqueues the request with OkHttp, and a network failure, a
 * non-success status, a parse error or a found role is posted through a Handler on the main looper
 * to onError or onResult.
 */
package pda.util.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.model.CheckRole;

/**
 * Asks the server for the user's role on a form (CheckRole). The callback runs on the main thread, so callers can
 * start activities from it.
 */
public class UserRole {

    public interface CheckRoleCallback {
        void onResult(String role);

        void onError(Exception e);
    }

    public static void checkRoleUser(String userSeq, String idForm, CheckRoleCallback cb) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // userSeq and idForm are placed in the query as they are, without URL encoding.
        String url = MantaData.ApiUrl + "CheckRole?UserSeq=" + userSeq + "&IdForm=" + idForm;
        Log.d("ksystem", url);
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> cb.onError(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        mainHandler.post(() -> cb.onError(new IOException("HTTP " + response.code())));
                        return;
                    }
                    String data_string = response.body().string();
                    try {
                        // The server wraps the JSON array in a string, so the first and last
                        // characters are dropped and the escapes undone to get the array text.
                        String data_string1 = data_string.substring(1, data_string.length() - 1);
                        data_string1 = StringEscapeUtils.unescapeJson(data_string1);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<CheckRole> roleList = objectMapper.readValue(data_string1, new TypeReference<List<CheckRole>>() {});
                        // Only the first entry's Role is used; an empty list throws here and the
                        // exception goes to onError.
                        String role = roleList.get(0).Role;
                        mainHandler.post(() -> cb.onResult(role));
                    } catch (Exception e) {
                        mainHandler.post(() -> cb.onError(e));
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing the request, such as an invalid URL rejected by
            // Request.Builder, are reported through onError as well.
            mainHandler.post(() -> cb.onError(e));
        }
    }
}
