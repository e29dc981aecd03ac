/*
 * Starts registration by phone number and sends a confirmation code. register raises loading and
 * runs doRegister in the background. doRegister obtains a CSRF token, opens a registration track
 * when the RegTrack has no id, settles the delivery method and phone number, and requests the
 * code. It then calls one of three callback methods with a track updated with the id, number,
 * token and method. JSON, IO and request failures are mapped by DomikErrors and posted on
 * errorLiveData.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.async.Task;
import com.yandex.passport.delivery.CodeDeliveryMethod;
import com.yandex.passport.delivery.PhoneNumberValidationResult;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.internal.model.ClientInfo;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.domik.result.RegTrack;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;

public class PhoneRegistrationViewModel extends BaseViewModel {
    public final EnvironmentUrls accountRepository;
    public final LoginController registrator;
    public final DomikErrors errorMapper;
    public final PhoneRegistrationCallback callback;
    public final ExperimentsSchema phoneFilter;

    public PhoneRegistrationViewModel(EnvironmentUrls repositoryFactory, LoginController domikRegistrator, DomikErrors errorMapper, PhoneRegistrationCallback callback, ExperimentsSchema phoneFilter) {
        this.accountRepository = repositoryFactory;
        this.registrator = domikRegistrator;
        this.errorMapper = errorMapper;
        this.callback = callback;
        this.phoneFilter = phoneFilter;
    }

    /** The form the SMS-code screen resends with: a sent code (by SMS or call) goes to onCodeSent. */
    public PhoneRegistrationViewModel(EnvironmentUrls repositoryFactory, LoginController domikRegistrator, DomikErrors errorMapper, Function2<RegTrack, CodeRequest, Unit> onCodeSent, ExperimentsSchema phoneFilter) {
        this(repositoryFactory, domikRegistrator, errorMapper, new PhoneRegistrationCallback() {
            @Override
            public void onPhoneConfirmed(RegTrack regTrack) {
            }

            @Override
            public void onCallRequested(RegTrack regTrack, CodeRequest codeRequest) {
                onCodeSent.invoke(regTrack, codeRequest);
            }

            @Override
            public void onSmsSent(RegTrack regTrack, CodeRequest codeRequest) {
                onCodeSent.invoke(regTrack, codeRequest);
            }
        }, phoneFilter);
    }

    private void doRegister(RegTrack regTrack, String login) {

        final Environment environment = regTrack.getEnvironment();
        final AuthApi authApi = accountRepository.getBackendClient(environment);

        try {
            String trackId = regTrack.getTrackId();
            String csrfToken = null;

            // A non-null language value on the track is used directly as the CSRF token and no
            // fetch is made. The token is written back through withLanguage at the end, so a later
            // call with the returned track skips the fetch.
            if (regTrack.getLanguage() != null) {
                csrfToken = regTrack.getLanguage();
            } else {
                csrfToken = authApi.fetchCsrfToken(trackId);
            }
            String phoneNumber = null;

            // Only a track without an id starts a registration. The login is sent with two fixed
            // true flags, the token, and the app package name and version from the login
            // properties.
            if (trackId == null) {
                ClientInfo clientInfo = registrator.requestAuthorizationCheck(environment,
                        login,
                        true,
                        true,
                        csrfToken,
                        regTrack.getLoginProperties().getApplicationPackageName(),
                        regTrack.getLoginProperties().getApplicationVersion());
                if (!clientInfo.isLinkable()) {
                    // The first server error string becomes the Action; if no errors are listed, a
                    // generic "unknown error" Action is posted instead. Loading is then lowered
                    // and the method stops.
                    if (clientInfo.getNames() != null && !clientInfo.getNames().isEmpty()) {
                        errorLiveData.postValue(new Action((String) clientInfo.getNames().get(0)));
                    } else {
                        errorLiveData.postValue(new Action("unknown error"));
                    }
                    loadingLiveData.postValue(false);
                    return;
                }

                trackId = clientInfo.getLabel();
                boolean isSuccess = clientInfo.isLinkable();
                if (!isSuccess) {
                    Logger.logError("Can't register");
                    errorLiveData.postValue(new Action("unknown error"));
                    loadingLiveData.postValue(false);
                    return;
                }

                // A successful response without a track id is also treated as a failure, because
                // every later request needs the id.
                if (trackId == null) {
                    Logger.logError("track_id null");
                    errorLiveData.postValue(new Action("unknown error"));
                    loadingLiveData.postValue(false);
                    return;
                }
            }

            CodeDeliveryMethod method = regTrack.getDeliveryMethod();

            // If no method is chosen yet, the number is validated on the server, and the number
            // returned by the validation is used from here on. Flash call is chosen only when both
            // isFlashCallAllowed and the validation result allow it; otherwise SMS is used.
            if (method == null) {
                PhoneNumberValidationResult validationResult = accountRepository
                        .getBackendClient(environment).fetchSmsCode(trackId, login);

                method = isFlashCallAllowed(regTrack) && validationResult.getValidForFlashCall() ? CodeDeliveryMethod.BY_FLASH_CALL
                        : CodeDeliveryMethod.BY_SMS;

                phoneNumber = validationResult.getFormattedPhoneNumber();
            } else {
                // When the track already has a method, its stored phone number is reused without
                // validation.
                phoneNumber = regTrack.getPhoneNumber();
            }

            CodeRequest codeRequest;

            try {
                codeRequest = authApi.sendPhoneCodeWithDelivery(trackId, phoneNumber, csrfToken, null,
                        method, false);
            } catch (RequestException e) {
                // A request failure on flash call retries once by SMS with the same token and
                // track id. A failure on SMS, or on the retry, goes to the outer catch. After a
                // fallback the new track and callback see BY_SMS.
                if (method == CodeDeliveryMethod.BY_FLASH_CALL) {
                    method = CodeDeliveryMethod.BY_SMS;//fallback to sms delivery
                    codeRequest = authApi.sendPhoneCodeWithDelivery(trackId, phoneNumber, csrfToken, null,
                            method, false);
                } else {
                    throw e;
                }
            }

            loadingLiveData.postValue(false);

            RegTrack newTrack = regTrack
                    .withTrackId(trackId)
                    .withPhoneNumber(phoneNumber)
                    .withLanguage(csrfToken)
                    .withDeliveryMethod(method);

            // An already-confirmed request goes straight to onCodeSent; otherwise the callback
            // matches the method that was actually used.
            if (codeRequest.getEnabled()) {
                callback.onPhoneConfirmed(newTrack);
            } else {
                if (method == CodeDeliveryMethod.BY_FLASH_CALL) {
                    callback.onCallRequested(newTrack, codeRequest);
                } else {
                    callback.onSmsSent(newTrack, codeRequest);
                }
            }
            loadingLiveData.postValue(false);

        } catch (JSONException | IOException | RequestException e) {
            // The login is recorded as the phone number on the track passed to error handling.
            RegTrack track = regTrack.withPhoneNumber(login);

            processRegistrationError(track, e);
        }
    }

    public void register(RegTrack regTrack, String login) {
        loadingLiveData.postValue(true);
        addDisposable(Task.runAsync(() -> {
            doRegister(regTrack, login);
        }));
    }

    /** The names the phone screens call register by: the code is requested for the number. */
    public void requestCode(RegTrack regTrack, String phoneNumber) {
        register(regTrack, phoneNumber);
    }

    public void sendCode(RegTrack regTrack, String phoneNumber) {
        register(regTrack, phoneNumber);
    }

    private void processRegistrationError(RegTrack regTrack, Throwable throwable) {
        Logger.logError("processRegistrationError", throwable);
        loadingLiveData.postValue(false);
        Action action = errorMapper.toAction(throwable);
        errorLiveData.postValue(action);
    }

    /**
     * Phonish cases always disable flash call. For example, a filter with includePhonish true
     * returns false whatever the experiment says. With no phonish filter and an absent or
     * non-phonish account, the result is the experiment's isTurnSuperliteRegOn.
     */
    private boolean isFlashCallAllowed(RegTrack phoneTrack) {
        // handle 'only phonish' and 'include phonish' filters
        boolean isPhonish = phoneTrack.getAccount() != null
                && phoneTrack.getAccount().isPhonish();
        AccountFilter accountFilter = phoneTrack.getLoginProperties().getFilter();
        if (accountFilter.getOnlyPhonish() || accountFilter.getIncludePhonish() || isPhonish) {
            return false;
        }

        return phoneFilter.isTurnSuperliteRegOn();
    }

    public interface PhoneRegistrationCallback {

        void onPhoneConfirmed(RegTrack regTrack);

        void onCallRequested(RegTrack regTrack, CodeRequest codeRequest);

        void onSmsSent(RegTrack regTrack, CodeRequest codeRequest);
    }
}
