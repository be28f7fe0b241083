package com.rentarex.smartfuture.module.barcodeRecognizer;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module that BarcodeRecognizerPackage registers. Nothing in the tree calls a method of it, so it has none.
 */
public class LocalBarcodeRecognizerModule extends ReactContextBaseJavaModule {

    public LocalBarcodeRecognizerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "LocalBarcodeRecognizerModule";
    }
}
