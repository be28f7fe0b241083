package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

import app.cardview.CardViewPackage;
import app.randomvalues.RandomValuesPackage;
import com.google.recaptchaenterprisereactnative.RecaptchaEnterpriseReactNativePackage;
import me.ele.dodo.SystemLocationPackage;

/**
 * The autolinked packages, as React Native's Gradle autolinking generates this class: React Native's own
 * package first, then each native library package that the tree holds.
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new CardViewPackage(),
                new RandomValuesPackage(),
                new RecaptchaEnterpriseReactNativePackage(),
                new SystemLocationPackage()
        ));
    }
}
