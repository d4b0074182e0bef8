/*
 * Mapping function for API call chains, where type picks the step. Type 0 starts a sign-in; types
 * 1 to 3 turn a successful ApiResponse into an ArrayList of app models; any other type starts a
 * profile fetch on the IO scheduler. The three list types share one rule: an unsuccessful raw HTTP
 * response throws HttpException, and a null body or missing data yields an empty list, never null.
 */
package app.login;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.AuthUserArgs;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlertData;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlerts;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertsNewHolder;
import com.zalsator.meltavan.data.models.legacy.EDProfile;
import com.zalsator.meltavan.data.models.legacy.EDStreams;

import api.ApiRepository;
import api.ResponseMapper;
import app.rx.ZipOperator;
import functions.ActionCallback;
import app.api.ApiResponse;
import app.async.Call2;
import app.rx.Schedulers;

import java.util.ArrayList;

public final class ResultMapper implements ActionCallback {
    public final int type;
    public final ApiRepository repository;

    public ResultMapper(ApiRepository repository, int type) {
        this.type = type;
        this.repository= repository;
    }

    @Override
    public final Object apply(Object o) {
        switch (type) {
            case 0:
                // The input must be AuthUserArgs; the result is whatever repository.signIn
                // returns.
                return repository.signIn((AuthUserArgs) o);

            case 1: {
                ApiResponse response = (ApiResponse) o;
                ArrayList list = new ArrayList();
                // Checked before the body is read, so an error response never reaches the cast.
                if (!response.rawResponse.isSuccessful()) {
                    throw new HttpException(response);
                }
                EDCadAlertsNewHolder holder = (EDCadAlertsNewHolder) response.body;
                if (holder != null) {
                    EDCadAlertsNewHolder.EDCadAlertSummary[] data = holder.data;
                    // A null or zero-length data array leaves the list empty; otherwise
                    // holder.toCadAlertMinimal supplies the items.
                    if (data != null && data.length > 0) {
                        list.addAll(holder.toCadAlertMinimal());
                    }
                }
                return list;
            }

            case 2: {
                ApiResponse response = (ApiResponse) o;
                ArrayList list = new ArrayList();
                if (!response.rawResponse.isSuccessful()) {
                    throw new HttpException(response);
                }
                EDAudioAlerts alerts = (EDAudioAlerts) response.body;
                if (alerts != null) {
                    EDAudioAlertData[] data = alerts.data;
                    if (data != null) {
                        // One AudioAlert per entry, in array order.
                        for (EDAudioAlertData alertData : data) {
                            list.add(alertData.toAudioAlert());
                        }
                    }
                }
                return list;
            }

            case 3: {
                ApiResponse response = (ApiResponse) o;
                ArrayList list = new ArrayList();
                if (!response.rawResponse.isSuccessful()) {
                    throw new HttpException(response);
                }
                EDStreams streams = (EDStreams) response.body;
                // Detectors are added only when hasDetector reports true.
                if (streams != null && streams.hasDetector()) {
                    list.addAll(streams.toDetectors());
                }
                return list;
            }

            default: {
                // The input is taken as the String argument to getProfile; the response goes
                // through ResponseMapper(16), and the call is subscribed on Schedulers.IO.
                Call2<ApiResponse<EDProfile>> profile = repository.authApi.getProfile((String) o);
                ResponseMapper mapper = new ResponseMapper(16);
                return new ZipOperator(profile, mapper, 1)
                        .subscribeOn(Schedulers.IO);
            }
        }
    }
}
