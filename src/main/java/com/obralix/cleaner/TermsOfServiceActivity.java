package com.obralix.cleaner;

/**
 * The privacy screen showing the terms of service page.
 */
public class TermsOfServiceActivity extends PrivacyActivity {

    @Override
    protected String getPrivacyUrl() {
        return "file:///android_asset/Terms.html";
    }
}
