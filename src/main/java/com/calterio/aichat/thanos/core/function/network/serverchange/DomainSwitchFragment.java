/*
 * Shows the current host environment and domain and lets the tester pick one of four preset
 * environments or scan a QR code for a custom one. Every pick goes through switchEnv: it stores
 * the environment with HostEnvHelper, copies that environment's domain into the domain-switch
 * preferences, refreshes the labels and refills the version list from the server's answer. A scan
 * comes back through onActivityResult, which stores the scanned address as the iterative
 * environment before taking the same path.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.calterio.aichat.thanos.core.databinding.MtFragmentDomainSwitchBinding;
import com.calterio.aichat.thanos.core.function.network.serverchange.request.SwitchEnvInfoRequest;
import com.calterio.aichat.thanos.core.function.network.serverchange.response.MicroVersionResponseInfo;
import com.calterio.aichat.thanos.core.function.scan.QRScanActivity;
import com.calterio.aichat.thanos.core.ui.base.BaseFragment;
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.exception.ApiException;

/**
 * Server change (page 12294 of the debug panel): the environments of HostEnvHelper, or one scanned
 * from a QR code; the one picked becomes the app's server (DomainHelper's switch, which the next
 * request goes to), and that server is asked for its version.
 */
public class DomainSwitchFragment extends BaseFragment<MtFragmentDomainSwitchBinding> {
    /**
     * Request code of the scan, checked again in onActivityResult so that any other result is
     * ignored.
     */
    private static final int REQUEST_SCAN = 1;
    /** Where a server tells its name and version (SwitchEnvInfoRequest). */
    private static final String VERSION_PATH = "/microservice/version";

    @Override
    public void init() {
        binding.devButton.setOnClickListener(v -> switchEnv(HostEnvHelper.IHostEnv.HOST_DEV));
        binding.testButton.setOnClickListener(v -> switchEnv(HostEnvHelper.IHostEnv.HOST_TEST));
        binding.preButton.setOnClickListener(v -> switchEnv(HostEnvHelper.IHostEnv.HOST_PRE_RELEASE));
        binding.onlineButton.setOnClickListener(v -> switchEnv(HostEnvHelper.IHostEnv.HOST_ONLINE));
        binding.scanButton.setOnClickListener(v -> QRScanActivity.open(getContext(), this, REQUEST_SCAN));
        showCurrent();
    }

    private void switchEnv(String env) {
        Context context = requireContext();
        HostEnvHelper.saveCurrentHostEnv(context, env);
        // Runs after saveCurrentHostEnv so that getCurrentDomain already returns the new
        // environment's domain; apply writes it in the background.
        context.getSharedPreferences(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_NAME, Context.MODE_PRIVATE).edit()
                .putString(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_KEY, HostEnvHelper.getCurrentDomain(context))
                .apply();
        showCurrent();
        // Empties the list before the request, so lines from an earlier pick do not mix with this
        // answer.
        binding.serviceVersions.removeAllViews();
        new SwitchEnvInfoRequest(VERSION_PATH).executeRequest(new CallBack<MicroVersionResponseInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                // A failure shows as a single line with the error's message, in the same list the
                // versions use.
                addVersionLine(e.getMessage());
            }

            @Override
            public void onSuccess(MicroVersionResponseInfo info) {
                for (MicroVersionResponseInfo.VersionsBean version : info.getVersions()) {
                    // One line per listed version, each led by the app's name and namespace, so
                    // two versions give two lines that differ only in the last word.
                    addVersionLine(info.getAppInfo().getName() + " " + info.getAppInfo().getNamespace() + " " + version.getVersion());
                }
            }
        });
    }

    private void addVersionLine(String text) {
        // The answer can arrive after the page's views or its context are gone, and then the line
        // is dropped.
        if (binding == null || getContext() == null) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        binding.serviceVersions.addView(line);
    }

    private void showCurrent() {
        binding.currentEnvTv.setText(HostEnvHelper.getCurHostEnv(requireContext()));
        binding.currentDomain.setText(DomainHelper.getCurrentDomain(requireContext()));
    }

    /**
     * A scanned domain-switch url (QRScanActivity): a server address (Uri) or the url of a
     * switcher:// code (String) becomes the custom environment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object scanned = data.getExtras().get(QRScanActivity.BUNDLE_DOMAIN_SWITCH_URL);
        String url = scanned instanceof Uri ? ((Uri) scanned).getScheme() + "://" + ((Uri) scanned).getAuthority()
                : scanned == null ? null : scanned.toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HostEnvHelper.saveIteratorHostEnv(requireContext(), url);
        switchEnv(HostEnvHelper.IHostEnv.HOST_ITERATIVE);
    }
}
