/*
 * The social sign-in screen of the sign-in host. It picks the sign-in method for the network
 * (BindingTaskFactory: the network's own app or SDK, the browser, or the web view) and shows a
 * progress while the method's activity signs in. The account it gets, or the end of the sign-in,
 * goes to the host's DomikRouter (a LoginCallback), which decides what comes next; an error is
 * shown by the host and the screen goes back.
 */
package com.yandex.passport.internal.ui.domik.observers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.core.ui.domik.Environment;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.domik.result.CommonViewModel;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.util.ViewUtils;
import com.yandex.passport.social.login.method.LoginViewModel;

import androidx.lifecycle.ViewModelProviders;

public class SocialFragment extends SelectionFragment {
    public static final String TAG = SocialFragment.class.getCanonicalName();

    private static final String KEY_PROVIDER = "social-provider";
    private static final String KEY_TYPE = "social-type";
    private static final String KEY_SCOPE = "social-scope";
    private static final String KEY_BROWSER_PREFERRED = "social-browser-preferred";
    private static final String KEY_USE_NATIVE = "use-native";

    private SocialConfiguration configuration;
    private LoginCallback callback;
    private LoginViewModel viewModel;
    private View progress;

    public static SocialFragment newInstance(LoginProperties loginProperties, SocialConfiguration configuration,
                                             boolean useNativeSocial, @Nullable MasterAccount masterAccount) {
        final Bundle arguments = new Bundle();
        arguments.putAll(loginProperties.toBundle());
        if (masterAccount != null) {
            arguments.putAll(MasterAccount.MasterAccountBundler.toBundle(masterAccount));
        }
        arguments.putString(KEY_PROVIDER, configuration.getProviderCode());
        arguments.putString(KEY_TYPE, configuration.getType().name());
        arguments.putString(KEY_SCOPE, configuration.getScope());
        arguments.putBoolean(KEY_BROWSER_PREFERRED, configuration.isBrowserPreferred());
        arguments.putBoolean(KEY_USE_NATIVE, useNativeSocial);
        final SocialFragment fragment = new SocialFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static void showProgress(SocialFragment host, boolean visible) {
        if (host.progress != null) {
            host.progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static LoginCallback getCallback(SocialFragment host) {
        return host.callback;
    }

    public static SocialConfiguration getConfiguration(SocialFragment host) {
        return host.configuration;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = requireArguments();
        final LoginProperties loginProperties = LoginProperties.fromBundle(arguments);
        final MasterAccount masterAccount = MasterAccount.MasterAccountBundler.fromBundleOrNull(arguments);
        configuration = new SocialConfiguration(arguments.getString(KEY_PROVIDER),
                SocialConfiguration.SocialType.valueOf(arguments.getString(KEY_TYPE)), arguments.getString(KEY_SCOPE),
                arguments.getBoolean(KEY_BROWSER_PREFERRED));
        callback = ((Environment) requireActivity()).getLoginComponent().getDomikRouter();

        final PassportProcessComponent component = DaggerWrapper.getComponent();
        viewModel = PassportViewModelFactory.getFragmentViewModel(this, () -> new BindingTaskFactory(loginProperties,
                configuration, component.getEnvironmentUrls(), component.getSocialReporter(), requireContext(),
                component.getLoginHelper(), arguments.getBoolean(KEY_USE_NATIVE), masterAccount, savedInstanceState)
                .startAuth());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.passport_fragment_social, container, false);
        progress = view.findViewById(R.id.progress);
        ViewUtils.tintIndeterminate((android.widget.ProgressBar) progress, R.color.passport_progress_bar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CommonViewModel commonViewModel = ViewModelProviders.of(requireActivity()).get(CommonViewModel.class);
        viewModel.getShowActivityLiveData().observeNonNull(getViewLifecycleOwner(), new ActivityResultObserver<>(this));
        viewModel.getResultLiveData().observeNonNull(getViewLifecycleOwner(), new SelectedAccountObserver<>(this));
        viewModel.getBusyLiveData().observeNonNull(getViewLifecycleOwner(), new ProgressObserver<>(this));
        viewModel.getFinishLiveData().observeNonNull(getViewLifecycleOwner(), new ResultObserver<>(this));
        viewModel.getAuthResult().observeNonNull(getViewLifecycleOwner(), action -> {
            commonViewModel.showError(action);
            new BackPressRunnable(this, true).run();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        viewModel.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAccountSelected(MasterAccount masterAccount) {
        callback.onSuccess(masterAccount);
    }
}
